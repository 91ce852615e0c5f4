// Stand-in for Google Mobile Ads' ad listener: no ad ever loads here.
package unnamed;

public interface AdLoadListener {
    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();
}
