package vdm.fakeadharcardmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import applist.AppListServer;

/**
 * The host's part, for the README's start command: serves the app list, launches the launcher
 * activity that the manifest names, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppListServer.start(new File("stubs/applist"), AppListServer.PORT);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        GridView grid = activity.findViewById(R.id.gridView1);
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Started " + main.getSimpleName() + "; more apps:");
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.appname);
            System.out.println("  " + name.getText());
        }
        System.out.println("Buttons: Start (iv_start), My Creation (iv_create), "
                + ((TextView) activity.findViewById(R.id.txtpolicy)).getText() + " (txtpolicy)");
    }
}
