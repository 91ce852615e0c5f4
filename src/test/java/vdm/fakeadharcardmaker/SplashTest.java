package vdm.fakeadharcardmaker;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    static final HashSet<String> FIRST_SIX = new HashSet<>(Arrays.asList("Notes", "Calculator", "Weather", "Flashlight", "Compass", "Stopwatch"));
    static final HashSet<String> REST = new HashSet<>(Arrays.asList("Calendar", "Recorder", "Translator", "Scanner"));

    @Before
    public void setUp() throws Exception {
        TestApp.fresh();
    }

    @Test
    public void onlineGridShowsTheFirstSixAppsAndSavesBothLists() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        GridView grid = splash.findViewById(R.id.gridView1);
        TestApp.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);

        assertEquals(FIRST_SIX, new HashSet<>(TestApp.names(grid)));
        assertEquals(6, Splash.loadAppList(splash, Splash.mainListKey).size());
        assertEquals(4, Splash.loadAppList(splash, Splash.gridListKey).size());
        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        assertEquals(REST, new HashSet<>(TestApp.names(exit.findViewById(R.id.gridView1))));
    }
}
