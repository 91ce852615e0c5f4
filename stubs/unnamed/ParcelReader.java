// Stand-in for Play services' field-tagged parcel reader (the layout is ParcelWriter's).
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReader {
    private ParcelReader() {
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        if (getFieldId(header) != 0) {
            throw new ParcelReadException("Expected an object header but got field " + getFieldId(header), parcel);
        }
        return checkedEnd(parcel, header);
    }

    public static int readFieldHeader(Parcel parcel) {
        return parcel.readInt();
    }

    /**
     * Ids take the low 8 bits here; Play services' SafeParcelReader takes the low 16 and reads a
     * separate size int when the high 16 bits are all ones.
     */
    public static int getFieldId(int header) {
        return header & 0xFF;
    }

    public static int readInt(Parcel parcel, int header) {
        int end = checkedEnd(parcel, header);
        if (end - parcel.dataPosition() != 4) {
            throw new ParcelReadException("Expected an int field but got size " + (header >>> 8), parcel);
        }
        int value = parcel.readInt();
        parcel.setDataPosition(end);
        return value;
    }

    public static String readString(Parcel parcel, int header) {
        int end = checkedEnd(parcel, header);
        String value = parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }

    public static IBinder readIBinder(Parcel parcel, int header) {
        int end = checkedEnd(parcel, header);
        IBinder value = parcel.readStrongBinder();
        parcel.setDataPosition(end);
        return value;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = checkedEnd(parcel, header);
        T value = parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        parcel.setDataPosition(checkedEnd(parcel, header));
    }

    /** Where the value after this header ends; past the parcel's data is an overread. */
    private static int checkedEnd(Parcel parcel, int header) {
        int end = parcel.dataPosition() + (header >>> 8);
        if (end > parcel.dataSize()) {
            throw new ParcelReadException("Overread: size " + (header >>> 8) + " passes the end of the data", parcel);
        }
        return end;
    }

    public static class ParcelReadException extends RuntimeException {
        public ParcelReadException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}
