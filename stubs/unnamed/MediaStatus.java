// Stand-in for the Cast SDK's media status, read from the receiver's status JSON.
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaStatus {
    private final int playerState;
    private final int idleReason;
    private final int currentItemId;
    private final boolean playingAd;
    private final Map<Integer, QueueState> queue = new HashMap<>();
    private volatile boolean queueAvailable;

    MediaStatus(JSONObject status) {
        // Player state and idle reason are read as ints here; the Cast SDK's MediaStatus parses
        // them from names such as PLAYING and FINISHED.
        playerState = status.optInt("playerState", 1);
        idleReason = status.optInt("idleReason");
        currentItemId = status.optInt("currentItemId");
        playingAd = status.optBoolean("playingAd");
        JSONArray items = status.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                int id = item.optInt("itemId");
                queue.put(id, new QueueState(new MediaQueueItem(id, item.optLong("duration"))));
            }
        }
    }

    /** 1 idle, 2 playing, 3 paused, 4 buffering. */
    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    /** 0 when there is no current item. */
    public int getCurrentItemId() {
        return currentItemId;
    }

    public boolean isPlayingAd() {
        return playingAd;
    }

    /** Null when the status names no such item. */
    public QueueState getQueueState(int itemId) {
        return queue.get(itemId);
    }

    public void setQueueAvailable(boolean queueAvailable) {
        this.queueAvailable = queueAvailable;
    }
}
