// Stand-in for Google Mobile Ads' ad size.
package unnamed;

public enum BannerSize {
    BANNER
}
