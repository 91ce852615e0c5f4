package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Shared settings of the app and the values its screens hand to each other.
 */
public class AppConfig {
    public static String facebookPlacementId = "YOUR_PLACEMENT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_UNIT_ID";
    public static String bannerAdUnitId = "YOUR_BANNER_UNIT_ID";
    /** The store page of the app's maker; the exit screen's star opens it. */
    public static String creatorName = "market://search?q=pub:vdm";

    /** Saved cards go to this folder, and My Creations lists the same one. */
    public static String saveFolderName = "Card Maker";
    public static String folderName = saveFolderName;

    public static Bitmap savedBitmap;
    public static String savedImagePath;
    public static Uri savedImageUri;
    /** The image the share screen shows when it was not opened from My Creations. */
    public static String tempPath;
    public static Bitmap sharedBitmap;
    public static String sharedPath;

    /** Ads are requested only when a network is connected. */
    public static boolean canShowAds(Context context) {
        return isOnline(context);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
