// Stand-in for an ad network's full-screen ad: no ad ever loads, nothing is shown.
package unnamed;

import android.content.Context;

public class FullScreenAd {
    public FullScreenAd(Context context) {
    }

    public void setUnitId(String unitId) {
    }

    public void load(AdLoadRequest request) {
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void setListener(FullScreenAdListener listener) {
    }
}
