package unnamed;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastMediaOptionsTest {
    static CastMediaOptions read(Parcel p) {
        p.setDataPosition(0);
        return (CastMediaOptions) CastMediaOptions.CREATOR.createFromParcel(p);
    }

    @Test
    public void roundTripsThroughCreator() {
        WrappedCastClient client = new WrappedCastClient();
        Parcel p = Parcel.obtain();
        new CastMediaOptions(3, "app", "label", client.getBinder(), new LaunchOptions()).writeToParcel(p, 0);
        CastMediaOptions back = read(p);
        assertEquals(3, back.getVersionCode());
        assertEquals("app", back.getAppId());
        assertEquals("label", back.getLabel());
        assertSame(client, back.getWrappedClientObject());
        assertNotNull(back.getLaunchOptions());
    }

    @Test
    public void skipsUnknownFieldsAndRejectsOverread() {
        Parcel p = Parcel.obtain();
        int start = ParcelWriter.beginObjectHeader(p);
        ParcelWriter.writeString(p, 9, "unknown", false);
        ParcelWriter.writeString(p, 2, "app", false);
        ParcelWriter.finishObjectHeader(p, start);
        assertEquals("app", read(p).getAppId());
        p.setDataPosition(0);
        p.writeInt(8 << 8);
        assertThrows(ParcelReader.ParcelReadException.class, () -> read(p));
    }
}
