package unnamed;

import static org.junit.Assert.*;

import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RemoteMediaClient.MediaResult;

@RunWith(RobolectricTestRunner.class)
public class RemoteMediaClientTest {
    final List<String> sent = new ArrayList<>(), calls = new ArrayList<>();
    int sendCode;
    boolean failAttach;
    final MediaChannel channel = new MediaChannel();
    final RemoteMediaClient client = new RemoteMediaClient(channel, new RemoteMediaApi.SessionCallbacks() {
        public void attach(ApiClient c, String ns, RemoteMediaApi.ConnectionListener l) throws IOException {
            calls.add("attach " + c);
            if (failAttach) throw new IOException();
        }

        public void detach(ApiClient c, String ns) {
            calls.add("detach " + c);
        }

        public PendingResult<Status> sendMessage(ApiClient c, String ns, String message) {
            assertEquals(channel.getNamespace(), ns);
            sent.add(message);
            return cb -> cb.onResult(new Status(sendCode));
        }
    });

    void status(String fields) {
        channel.onMessageReceived("{\"status\":{" + fields + "}}");
    }

    JSONObject last() throws Exception {
        return new JSONObject(sent.get(sent.size() - 1));
    }

    static int code(PendingResult<MediaResult> r) {
        int[] c = {-1};
        r.setResultCallback(m -> c[0] = m.getStatus().getStatusCode());
        return c[0];
    }

    List<Supplier<PendingResult<MediaResult>>> commands() {
        return List.of(client::play, client::pause, () -> client.seek(5), () -> client.queueNext(null),
                () -> client.queueUpdate(null), client::requestStatusUpdate);
    }

    @Test
    public void commandsSendAndTakeTheReply() throws Exception {
        client.setApiClient(new ApiClient());
        status("\"mediaSessionId\":7");
        String types = "";
        for (Supplier<PendingResult<MediaResult>> command : commands()) {
            PendingResult<MediaResult> r = command.get();
            JSONObject m = last();
            assertEquals(sent.size(), m.getLong("requestId"));
            assertEquals(7, m.getLong("mediaSessionId"));
            assertEquals(-1, code(r));
            channel.onMessageReceived("{\"requestId\":" + sent.size() + ",\"code\":0}");
            assertEquals(0, code(r));
            types += m.getString("type") + " ";
        }
        assertEquals("PLAY PAUSE SEEK QUEUE_UPDATE QUEUE_UPDATE GET_STATUS ", types);
    }

    @Test
    public void commandFailures() throws Exception {
        for (Supplier<PendingResult<MediaResult>> command : commands()) {
            assertEquals("No connection", assertThrows(IllegalStateException.class, command::get).getMessage());
        }
        client.setApiClient(new ApiClient());
        for (Supplier<PendingResult<MediaResult>> command : commands().subList(0, 5)) {
            assertEquals(2100, code(command.get()));
        }
        status("\"mediaSessionId\":1");
        sendCode = 2;
        assertEquals(2103, code(client.play()));
        failAttach = true;
        assertThrows(IOException.class, () -> client.setApiClient(new ApiClient()));
        assertEquals(2100, code(client.requestStatusUpdate()));
    }

    @Test
    public void stateFromStatus() {
        assertEquals(1, client.getPlayerState());
        assertFalse(client.isMediaActive() || client.isPaused() || client.isPlayingAd());
        assertNull(client.getCurrentItem());
        assertEquals(0, client.getIdleReason());
        status("\"playerState\":2,\"playingAd\":true,\"currentItemId\":3,\"items\":[{\"itemId\":3,\"duration\":900}]");
        assertTrue(client.isPlaying() && client.isPlayingAd() && client.hasCurrentItem());
        assertEquals(900, client.getCurrentItem().getItem().getDuration());
        status("\"playerState\":4");
        assertTrue(client.isBuffering() && client.isMediaActive());
        status("\"playerState\":3");
        assertTrue(client.isPaused());
        status("\"playerState\":1,\"idleReason\":2,\"streamType\":2");
        assertTrue(client.isPaused() && client.isLiveStream());
        assertEquals(2, client.getIdleReason());
    }

    @Test
    public void togglePausesWhatPlays() throws Exception {
        client.setApiClient(new ApiClient());
        String types = "";
        for (int state : new int[] {2, 4, 3}) {
            status("\"mediaSessionId\":1,\"playerState\":" + state);
            client.togglePlayback();
            types += last().getString("type") + " ";
        }
        assertEquals("PAUSE PAUSE PLAY ", types);
    }

    @Test
    public void listenersHearStatusAfterMetadata() throws Exception {
        List<QueueEntry> entries = List.of(new QueueEntry());
        client.setMetadataProvider(new RemoteMediaClient.MetadataProvider() {
            public List<QueueEntry> getQueueItems(MediaStatus s) { return entries; }
            public boolean isQueueAvailable(MediaStatus s) { return true; }
        });
        client.addListener(new RemoteMediaClient.MediaListener() {
            public void onConnected() {}
            public void onStatusUpdated() { calls.add("status " + (client.getMediaInfo().getEntries() == entries)); }
            public void onMetadataUpdated() {}
            public void onQueueUpdated() {}
            public void onPreloadStatusUpdated() {}
            public void onSendingRequest() {}
        });
        status("\"streamType\":1");
        assertEquals(List.of("status true"), calls);
    }

    @Test
    public void setApiClientSwapsAttachment() throws Exception {
        ApiClient a = new ApiClient(), b = new ApiClient();
        client.setApiClient(a);
        client.setApiClient(b);
        assertEquals(List.of("attach " + a, "detach " + a, "attach " + b), calls);
    }
}
