// Stand-in for an ad network's ad request: no ad ever loads here.
package unnamed;

public class AdLoadRequest {
    public static final String EMULATOR_DEVICE_ID = "EMULATOR";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
