package unnamed;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrappedCastClientTest {
    @Test
    public void stubGivesFirstItemAndOptionsGiveClientBack() throws Exception {
        WrappedCastClient client = new WrappedCastClient();
        CastClientProxy proxy = CastClientProxy.CastClientProxyStub.asInterface(client.getBinder());
        MediaQueueItem first = new MediaQueueItem(1, 10);
        MediaQueue queue = new MediaQueue(List.of(first, new MediaQueueItem(2, 20)));
        assertSame(first, proxy.getItem(queue, new RequestOptions(2)));
        assertNull(proxy.getItem(new MediaQueue(List.of()), new RequestOptions(1)));
        CastMediaOptions options = new CastMediaOptions(1, "app", null, client.getBinder(), null);
        assertSame(client, options.getWrappedClientObject());
    }
}
