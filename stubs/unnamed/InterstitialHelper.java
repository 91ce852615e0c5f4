// Stand-in for Google Mobile Ads' interstitial: no ad ever loads, nothing is shown.
package unnamed;

import android.content.Context;

public class InterstitialHelper {
    public InterstitialHelper(Context context) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void loadAd(AdRequestParams request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdLoadListener listener) {
    }
}
