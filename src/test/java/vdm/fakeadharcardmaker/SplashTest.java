/*
 * Drives the Splash activity against the loopback app-list server that TestApp.fresh starts, and
 * checks what it does online, offline, with the server down, on permission results and on button
 * taps. Splash fetches ten apps. It shows six in its grid and saves a main list and a grid list,
 * and Exit later reads the grid list. The static Splash.mainApps and gridApps lists, the default
 * preferences and AppUtils.appListUrl are shared across tests. Each test therefore starts from
 * fresh() and ends by restoring the URL.
 */
package vdm.fakeadharcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * These six names must be exactly the grid's contents and the main list. REST holds the four
     * names that only Exit shows, so the served list needs all ten.
     */
    static final HashSet<String> FIRST_SIX = new HashSet<>(Arrays.asList("Notes", "Calculator", "Weather", "Flashlight", "Compass", "Stopwatch"));
    static final HashSet<String> REST = new HashSet<>(Arrays.asList("Calendar", "Recorder", "Translator", "Scanner"));
    /**
     * The URL is read once when the class loads, so tearDown can put it back after the down-server
     * test overwrites the static field.
     */
    static final String LIST_URL = AppUtils.appListUrl;
    ConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        // This clears the static app lists and the saved preferences, so a list saved by an
        // earlier test cannot fill the grid of this one.
        TestApp.fresh();
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @After
    public void tearDown() {
        AppUtils.appListUrl = LIST_URL;
    }

    /**
     * waitFor polls up to 200 times at 50 ms, about ten seconds in all, and idles the main looper
     * on each pass so results posted from the fetch get applied.
     */
    Splash launchOnline() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        GridView grid = splash.findViewById(R.id.gridView1);
        TestApp.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        return splash;
    }

    @Test
    public void onlineGridShowsTheFirstSixAppsAndSavesBothLists() throws Exception {
        Splash splash = launchOnline();

        assertEquals(FIRST_SIX, new HashSet<>(TestApp.names(splash.findViewById(R.id.gridView1))));
        // The six saved under the main key plus the four under the grid key account for all ten
        // served apps.
        assertEquals(6, Splash.loadAppList(splash, Splash.mainListKey).size());
        assertEquals(4, Splash.loadAppList(splash, Splash.gridListKey).size());
        // Exit is built only after Splash has saved the grid list, because it shows that saved
        // list.
        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        assertEquals(REST, new HashSet<>(TestApp.names(exit.findViewById(R.id.gridView1))));
    }

    @Test
    public void offlineShowsTheSavedListAndRefetchesWhenTheNetworkReturns() throws Exception {
        // This first launch runs online only to get the list saved into preferences for the
        // offline launch that follows.
        ActivityController<Splash> earlier = Robolectric.buildActivity(Splash.class).setup();
        TestApp.waitFor(() -> Splash.mainApps.size() == 6);
        earlier.destroy();
        // Destroying the activity must unregister its connectivity receiver, or the broadcasts
        // sent later would also reach the dead activity.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        // With the in-memory list emptied, only the saved preferences can fill the offline grid,
        // and the size of 6 awaited at the end can only come from a new fetch.
        Splash.mainApps.clear();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // no mobile radio, wifi off
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the sticky one on registering
        // Idling runs the receiver's work on the main looper before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = splash.findViewById(R.id.gridView1);
        assertEquals(FIRST_SIX, new HashSet<>(TestApp.names(grid)));
        // While offline, tapping an app must toast and open nothing.
        shadowOf(grid).performItemClick(0);
        assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // This moves the main looper's clock on five seconds, so work posted with a delay after
        // the network returns gets run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestApp.waitFor(() -> Splash.mainApps.size() == 6);
    }

    @Test
    public void aListServerThatIsDownLeavesTheGridEmpty() throws Exception {
        // No list server listens on this loopback port, so the fetch fails.
        AppUtils.appListUrl = "http://localhost:1/apps.json";
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        GridView grid = splash.findViewById(R.id.gridView1);
        // Even after a failed fetch an adapter is set, and it has zero items.
        TestApp.waitFor(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void permissionsAreAskedAndTheAnswerToasted() throws Exception {
        Splash splash = launchOnline();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(asked, request.requestedPermissions);
        int granted = PackageManager.PERMISSION_GRANTED;

        // The result is handed in directly. The toast reads "Permission Granted" only when all
        // three answers are granted, and a single denial gives "Permission Denied".
        splash.onRequestPermissionsResult(1, asked, new int[]{granted, granted, granted});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        splash.onRequestPermissionsResult(1, asked, new int[]{granted, PackageManager.PERMISSION_DENIED, granted});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsOpenTheirScreensAndBackOpensExit() throws Exception {
        Splash splash = launchOnline();
        ShadowActivity shadow = shadowOf(splash);
        // getNextStartedActivity takes intents from the queue in order, so each assertion checks
        // the intent from the click just before it.
        splash.findViewById(R.id.iv_start).performClick();
        assertEquals(AadharCardCreateActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        splash.findViewById(R.id.iv_create).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        splash.findViewById(R.id.txtpolicy).performClick();
        // The policy link starts an activity whose data is the policy URL.
        assertEquals(AppUtils.privacyPolicyUrl, shadow.getNextStartedActivity().getDataString());
        splash.onBackPressed();
        assertEquals(Exit.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // With no active network, the same link shows a toast instead of opening the URL.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        splash.findViewById(R.id.txtpolicy).performClick();
        assertEquals("Check Internet", ShadowToast.getTextOfLatestToast());
    }
}
