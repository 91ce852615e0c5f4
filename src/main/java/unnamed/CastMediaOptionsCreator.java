/*
 * Serializes CastMediaOptions to a Parcel as five id-tagged fields inside an object header, and
 * rebuilds it by reading fields until the header's end position. CastMediaOptions.writeToParcel
 * and CREATOR both route here, so the field ids used for writing and reading must stay in step.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class CastMediaOptionsCreator implements Parcelable.Creator {

    static void writeCastMediaOptions(CastMediaOptions castMediaOptions, Parcel parcel, int flags) {
        // The value returned by beginObjectHeader must be handed back to finishObjectHeader after
        // the last field is written.
        int size = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, castMediaOptions.getVersionCode());
        ParcelWriter.writeString(parcel, 2, castMediaOptions.getAppId(), false);
        ParcelWriter.writeString(parcel, 3, castMediaOptions.getLabel(), false);
        ParcelWriter.writeIBinder(parcel, 4, castMediaOptions.getBinder(), false);
        ParcelWriter.writeParcelable(parcel, 5, castMediaOptions.getLaunchOptions(), flags, false);
        ParcelWriter.finishObjectHeader(parcel, size);
    }

    public CastMediaOptions readFromParcel(Parcel parcel) {
        int versionCode = 0;
        int end = ParcelReader.readHeader(parcel);
        IBinder binder = null;
        LaunchOptions launchOptions = null;
        String appId = null;
        String label = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            // Fields are matched by id, so their order in the parcel does not matter. Unknown ids
            // are skipped, and fields that are absent keep 0 or null.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    appId = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    label = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    binder = ParcelReader.readIBinder(parcel, header);
                    break;
                case 5:
                    launchOptions = ParcelReader.readParcelable(parcel, header, LaunchOptions.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop stops once the position reaches end. If the last field runs past end, the
        // position lands beyond it and reading fails. Example: with end 120 and the position at
        // 124, the exception message is Overread allowed size end=120.
        if (parcel.dataPosition() == end) {
            return new CastMediaOptions(versionCode, appId, label, binder, launchOptions);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=");
        stringBuilder.append(end);
        throw new ParcelReader.ParcelReadException(stringBuilder.toString(), parcel);
    }

    public CastMediaOptions[] createArray(int size) {
        return new CastMediaOptions[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
