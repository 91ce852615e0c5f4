// Stand-in for the Cast SDK's media channel (the receiver device is not rebuilt here).
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends {"type", "requestId", "mediaSessionId", "args", "customData"} messages through its
 * RequestSender. The receiver answers with {"requestId", "code", "status"}, where status holds
 * mediaSessionId, playerState, idleReason, currentItemId, playingAd, streamType, duration,
 * position and items [{itemId, duration}].
 */
public class MediaChannel {
    public static final String TAG = "MediaChannel";
    public static final String DEFAULT_NAMESPACE = "urn:x-cast:com.google.cast.media";
    private static final Logger logger = new Logger(TAG);

    private final List<MediaChannelListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Long, RequestCallbacks> pending = new ConcurrentHashMap<>();
    private volatile String namespace = DEFAULT_NAMESPACE;
    private volatile RequestSender sender;
    private volatile JSONObject status;
    private volatile MediaStatus mediaStatus;
    private volatile MediaInfo mediaInfo;
    private volatile long statusTime;

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void addListener(MediaChannelListener listener) {
        listeners.add(listener);
    }

    public void setRequestSender(RequestSender sender) {
        this.sender = sender;
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public long getStreamDuration() {
        JSONObject s = status;
        return s == null ? 0 : s.optLong("duration");
    }

    /** The reported position, moved on by the time since the status came while playing. */
    public long getApproximateStreamPosition() {
        JSONObject s = status;
        if (s == null) {
            return 0;
        }
        long position = s.optLong("position");
        if (s.optInt("playerState") == 2) {
            // Elapsed time is added at 1x here, while the Cast SDK scales it by the status's
            // playback rate. For example, a position of 10000 with 3000 ms since the status gives
            // 13000, then capped at the duration.
            position += SystemClock.elapsedRealtime() - statusTime;
            long duration = s.optLong("duration");
            if (duration > 0) {
                position = Math.min(position, duration);
            }
        }
        return position;
    }

    public void play(RequestCallbacks callbacks, JSONObject customData) throws IOException, MediaChannelException {
        send(callbacks, "PLAY", requireSession(), customData);
    }

    public void pause(RequestCallbacks callbacks, JSONObject customData) throws IOException, MediaChannelException {
        send(callbacks, "PAUSE", requireSession(), customData);
    }

    public void seek(RequestCallbacks callbacks, long position, int resumeState, JSONObject customData)
            throws IOException, MediaChannelException {
        // The Cast media protocol's SEEK takes currentTime and a named resumeState such as
        // PLAYBACK_START, not position and an int.
        send(callbacks, "SEEK", requireSession(), customData, "position", position, "resumeState", resumeState);
    }

    public void requestStatus(RequestCallbacks callbacks) throws IOException {
        JSONObject s = status;
        send(callbacks, "GET_STATUS", s != null && s.has("mediaSessionId") ? s.optLong("mediaSessionId") : null, null);
    }

    /** 0, -1, null, 0 and null each mean "leave unchanged" and are left out of the message. */
    public void queueUpdate(RequestCallbacks callbacks, int currentItemId, long currentTime, MediaQueueItem[] items,
            int jump, Integer repeatMode, JSONObject customData) throws IOException, MediaChannelException {
        JSONArray list = null;
        if (items != null) {
            list = new JSONArray();
            for (MediaQueueItem item : items) {
                list.put(new JSONObject(Map.of("itemId", item.itemId, "duration", item.duration)));
            }
        }
        send(callbacks, "QUEUE_UPDATE", requireSession(), customData, "currentItemId",
                currentItemId == 0 ? null : currentItemId, "currentTime", currentTime < 0 ? null : currentTime,
                "items", list, "jump", jump == 0 ? null : jump, "repeatMode", repeatMode);
    }

    /** Fails the callbacks of requestId; they report their own failure status. */
    public void requestFailed(long requestId, int statusCode) {
        RequestCallbacks callbacks = pending.remove(requestId);
        if (callbacks != null) {
            callbacks.onRequestFailed(requestId);
        }
    }

    /** Fails every request still waiting for a reply. */
    public void detach() {
        for (Long requestId : pending.keySet()) {
            requestFailed(requestId, 2100);
        }
    }

    /** Takes one receiver message: completes its request, then stores and announces its status. */
    public void onMessageReceived(String message) {
        try {
            JSONObject reply = new JSONObject(message);
            // Status is read as a single object here, but the Cast media protocol sends it as an
            // array of media statuses, which optJSONObject returns as null, so this stub treats it
            // as no status.
            JSONObject newStatus = reply.optJSONObject("status");
            if (newStatus != null) {
                statusTime = SystemClock.elapsedRealtime();
                mediaInfo = newStatus.has("streamType") ? new MediaInfo(newStatus.optInt("streamType")) : null;
                mediaStatus = new MediaStatus(newStatus);
                status = newStatus;
            }
            long requestId = reply.optLong("requestId");
            RequestCallbacks callbacks = pending.remove(requestId);
            if (callbacks != null) {
                callbacks.onRequestCompleted(requestId, reply.optInt("code"), reply);
            }
            if (newStatus != null) {
                for (MediaChannelListener listener : listeners) {
                    listener.onStatusUpdated();
                }
            }
        } catch (JSONException e) {
            logger.e(e, "Dropped a malformed message: %s", message);
        }
    }

    private long requireSession() throws MediaChannelException {
        JSONObject s = status;
        if (s == null || !s.has("mediaSessionId")) {
            throw new MediaChannelException("No current media session");
        }
        return s.optLong("mediaSessionId");
    }

    /** args holds name/value pairs; a null value is left out. */
    private void send(RequestCallbacks callbacks, String type, Long sessionId, JSONObject customData, Object... args)
            throws IOException {
        RequestSender target = sender;
        if (target == null) {
            throw new IOException("No request sender");
        }
        long requestId = target.nextRequestId();
        String message;
        try {
            JSONObject body = new JSONObject();
            for (int i = 0; i < args.length; i += 2) {
                body.put((String) args[i], args[i + 1]);
            }
            // Arguments go in a nested args object here, whereas the Cast media protocol puts them
            // beside type and requestId.
            message = new JSONObject().put("type", type).put("requestId", requestId).put("mediaSessionId", sessionId)
                    .put("args", body).put("customData", customData).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        for (MediaChannelListener listener : listeners) {
            listener.onSendingRequest();
        }
        // Kept before sending, since a send failure may be reported from inside sendRequest.
        pending.put(requestId, callbacks);
        try {
            target.sendRequest(namespace, message, requestId, null);
        } catch (IOException e) {
            pending.remove(requestId);
            throw e;
        }
    }

    public interface MediaChannelListener {
        void onConnected();

        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueUpdated();

        void onSendingRequest();
    }

    public static class MediaChannelException extends Exception {
        public MediaChannelException(String message) {
            super(message);
        }
    }
}
