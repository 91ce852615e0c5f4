// Stand-in for Play services' field-tagged parcel writer.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Layout: an object header, then each field as a header followed by its value. A header is one
 * int: the id in the low 8 bits (0 for the object header) and, above them, the length in bytes of
 * what follows (for the object header, the object's size). With writeNull a null is written as
 * Parcel writes one (a Parcelable's value starts with a 0/1 presence int); without it the field is
 * left out.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Reserves the size and returns where the object's fields start. */
    public static int beginObjectHeader(Parcel parcel) {
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        patchSize(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        int start = beginField(parcel, id);
        parcel.writeInt(value);
        patchSize(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value != null || writeNull) {
            int start = beginField(parcel, id);
            parcel.writeString(value);
            patchSize(parcel, start);
        }
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        if (value != null || writeNull) {
            int start = beginField(parcel, id);
            parcel.writeStrongBinder(value);
            patchSize(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value != null || writeNull) {
            int start = beginField(parcel, id);
            // SafeParcelWriter writes no presence int, and it gives a null an empty field.
            parcel.writeInt(value == null ? 0 : 1);
            if (value != null) {
                value.writeToParcel(parcel, flags);
            }
            patchSize(parcel, start);
        }
    }

    private static int beginField(Parcel parcel, int id) {
        // Ids stop at 255 here, while SafeParcelWriter takes 16-bit ids.
        if (id < 1 || id > 0xFF) {
            throw new IllegalArgumentException("Field id out of range: " + id);
        }
        parcel.writeInt(id);
        return parcel.dataPosition();
    }

    /** Puts the size of what follows start into the header int just before start. */
    private static void patchSize(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        int header = parcel.readInt() & 0xFF;
        parcel.setDataPosition(start - 4);
        parcel.writeInt(header | (end - start) << 8);
        parcel.setDataPosition(end);
    }
}
