// Stand-in for the Cast SDK's receiver launch options (no options are modelled).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LaunchOptions> CREATOR = new Parcelable.Creator<LaunchOptions>() {
        @Override
        public LaunchOptions createFromParcel(Parcel parcel) {
            return new LaunchOptions();
        }

        @Override
        public LaunchOptions[] newArray(int size) {
            return new LaunchOptions[size];
        }
    };

    /**
     * This writes nothing, unlike the Cast SDK's LaunchOptions, which parcels its relaunch flag
     * and language.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
