// Stand-in for Google Mobile Ads' ad request: no ad ever loads here.
package unnamed;

public class AdRequestParams {
    public static final String DEFAULT_TEST_DEVICE = "TEST_DEVICE";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequestParams build() {
            return new AdRequestParams();
        }
    }
}
