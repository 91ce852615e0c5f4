// Stand-in for Google Mobile Ads' banner view: no ad ever loads, nothing is shown.
package unnamed;

import android.content.Context;
import android.view.View;

public class BannerView extends View {
    public BannerView(Context context) {
        super(context);
    }

    /** No ad ever loads, so it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(BannerSize size) {
    }

    public void setAdUnitId(String unitId) {
    }

    public void loadAd(AdRequestParams request) {
    }
}
