package unnamed;

import android.content.Context;

/**
 * Links and ad ids used by the splash screen.
 */
public class AppUtils {
    /** Where the more-apps list is fetched; the system property applist.url overrides it. */
    public static String appListUrl = System.getProperty("applist.url", "http://localhost:8765/apps.json");
    public static String privacyPolicyUrl = "https://example.com/privacy-policy";
    public static String interstitialUnitId = "YOUR_INTERSTITIAL_UNIT_ID";
    public static String facebookInterstitialId = "YOUR_PLACEMENT_ID";

    public static boolean isNetworkAvailable(Context context) {
        return AppConfig.isOnline(context);
    }
}
