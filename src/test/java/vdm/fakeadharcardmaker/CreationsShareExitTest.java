package vdm.fakeadharcardmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class CreationsShareExitTest {
    Application app = RuntimeEnvironment.getApplication();
    File dir;

    @Before
    public void setUp() throws Exception {
        TestApp.fresh();
        AppConfig.sharedBitmap = null;
        AppConfig.sharedPath = AppConfig.tempPath = null;
        dir = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        dir.mkdirs();
        for (File f : dir.listFiles()) f.delete();
    }

    /** A saved card: a real PNG known by its width. */
    File card(int width) throws Exception {
        File f = new File(dir, width + ".png");
        ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    MyCreationActivity myCreations() {
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get();
    }

    Share_activity tap(MyCreationActivity my, File card) {
        GridView grid = my.findViewById(R.id.grv_mycreation);
        for (int i = 0; i < grid.getCount(); i++) {
            if (card.getAbsolutePath().equals(grid.getItemAtPosition(i))) grid.performItemClick(null, i, i);
        }
        Intent open = next();
        assertEquals(Share_activity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(Share_activity.class, open).setup().get();
    }

    void install(String pkg, String cls) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ComponentName c = new ComponentName(pkg, cls);
        pm.addActivityIfNotPresent(c);
        pm.addIntentFilterForActivity(c, new IntentFilter(Intent.ACTION_SEND, "image/*"));
    }

    void fetchAppList() throws Exception {
        GridView grid = Robolectric.buildActivity(Splash.class).setup().get().findViewById(R.id.gridView1);
        TestApp.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        while (next() != null) ;
    }

    long closes() {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "ACTION_CLOSE".equals(i.getAction())).count();
    }

    @Test
    public void myCreationsListsSavedCardsAndOpensTheTappedOne() throws Exception {
        card(3);
        File b = card(5);
        MyCreationActivity my = myCreations();
        TestApp.shown(my, R.id.grv_mycreation);
        assertEquals(2, ((GridView) my.findViewById(R.id.grv_mycreation)).getCount());
        assertEquals(View.GONE, my.findViewById(R.id.img_mycreation).getVisibility());

        Share_activity share = tap(my, b);
        ImageView shown = share.findViewById(R.id.imgphoto);
        assertEquals(5, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        assertEquals(b.getAbsolutePath(), ((TextView) share.findViewById(R.id.text_path)).getText().toString());
        my.findViewById(R.id.back).performClick();
        assertTrue(my.isFinishing());
    }

    @Test
    public void shareSendsTheTappedCreationNotTheLastSaved() throws Exception {
        File a = card(3);
        AppConfig.tempPath = card(5).getAbsolutePath(); // saved last
        install("com.facebook.katana", "com.facebook.composer.ShareActivity");
        install("com.twitter.android", "com.twitter.composer.ShareActivity");
        install("com.instagram.android", "com.instagram.share.ShareHandler");
        Share_activity share = tap(myCreations(), a);
        TestApp.shown(share, R.id.back, R.id.home, R.id.img_fb, R.id.img_twitter, R.id.img_instagram, R.id.img_more);

        share.findViewById(R.id.img_more).performClick();
        Intent more = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, more.getAction());
        assertEquals(Uri.fromFile(a), more.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.img_fb).performClick();
        Intent fb = next();
        assertTrue(fb.getComponent().getClassName().contains("facebook"));
        assertNotNull(fb.getParcelableExtra(Intent.EXTRA_STREAM));
        for (String to : new String[] {"twitter", "instagram"}) {
            share.findViewById(to.equals("twitter") ? R.id.img_twitter : R.id.img_instagram).performClick();
            Intent sent = next();
            assertTrue(sent.getComponent().getClassName().contains(to));
            assertEquals(Uri.fromFile(a), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        for (int id : new int[] {R.id.home, R.id.back}) {
            share.findViewById(id).performClick();
            assertEquals(Splash.class.getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void exitShowsFetchedAppsOpensLinksAndCloses() throws Exception {
        fetchAppList();
        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        GridView grid = exit.findViewById(R.id.gridView1);
        assertEquals(SplashTest.REST, new HashSet<>(TestApp.names(grid)));
        grid.performItemClick(null, 1, 1);
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/apps/" + TestApp.names(grid).get(1).toLowerCase(), view.getDataString());

        exit.findViewById(R.id.imgstar).performClick();
        assertEquals(AppConfig.creatorName, next().getDataString());
        exit.findViewById(R.id.btnyes).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(1, closes());
        exit = Robolectric.buildActivity(Exit.class).setup().get();
        exit.findViewById(R.id.btnno).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(2, closes());
    }

    @Test
    public void myCreationsShowsEmptyTextWithoutCards() {
        MyCreationActivity my = myCreations();
        assertEquals(0, ((GridView) my.findViewById(R.id.grv_mycreation)).getCount());
        assertEquals(View.VISIBLE, my.findViewById(R.id.img_mycreation).getVisibility());
    }

    @Test
    public void shareToastsMissingAppsAndImageNotLoaded() throws Exception {
        AppConfig.tempPath = card(3).getAbsolutePath();
        Share_activity share = Robolectric.buildActivity(Share_activity.class).setup().get();
        int[] ids = {R.id.img_fb, R.id.img_twitter, R.id.img_instagram};
        String[] names = {"Facebook", "Twitter", "Instagram"};
        for (int i = 0; i < 3; i++) {
            share.findViewById(ids[i]).performClick();
            assertEquals(names[i] + " is not installed...", ShadowToast.getTextOfLatestToast());
        }
        assertNull(next());

        AppConfig.tempPath = null; // nothing saved or tapped
        share = Robolectric.buildActivity(Share_activity.class).setup().get();
        share.findViewById(R.id.img_more).performClick();
        assertEquals("Image Not Loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitOfflineShowsSavedAppsStarToastsAndBackStays() throws Exception {
        fetchAppList();
        Splash.gridApps.clear(); // offline restart: saved list only
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        GridView grid = exit.findViewById(R.id.gridView1);
        assertEquals(SplashTest.REST, new HashSet<>(TestApp.names(grid)));
        grid.performItemClick(null, 0, 0);
        assertEquals("https://example.com/apps/" + TestApp.names(grid).get(0).toLowerCase(), next().getDataString());

        exit.findViewById(R.id.imgstar).performClick();
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        assertNull(next());
    }
}
