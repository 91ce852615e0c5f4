package vdm.fakeadharcardmaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import applist.AppListServer;

/** What the tests share: the app-list server, a clean start, waiting for the main looper. */
class TestApp {
    private static boolean serving;

    /** Starts the stub list server once for the whole run, and clears the app's saved state. */
    static void fresh() throws Exception {
        // Started only once per JVM: a second bind on the same fixed port would throw.
        if (!serving) {
            AppListServer.start(new File("stubs/applist"), AppListServer.PORT);
            serving = true;
        }
        // The static lists outlive each test, so they are emptied here.
        Splash.mainApps.clear();
        Splash.gridApps.clear();
        // commit() writes synchronously, so the next launch reads empty preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 passes of 50 ms, about 10 s. Each pass idles the main looper, so results
        // posted from other threads get delivered.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held within that time.
        assertTrue(condition.getAsBoolean());
    }

    /** Each view, once laid out, has a height and lies wholly inside the window. */
    static void shown(Activity a, int... ids) {
        // Runs pending layout first, so heights and positions are set.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        View decor = a.getWindow().getDecorView();
        for (int id : ids) {
            View v = a.findViewById(id);
            v.getLocationInWindow(at);
            // at[1] is the view's top within the window, so top plus height must not pass the
            // window's bottom.
            assertTrue(v.getHeight() > 0 && at[1] + v.getHeight() <= decor.getHeight());
            assertTrue(v.getWidth() > 0 && at[0] >= 0 && at[0] + v.getWidth() <= decor.getWidth());
        }
    }

    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        // A null adapter gives an empty list.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each item.
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.appname)).getText().toString());
        }
        return names;
    }
}
