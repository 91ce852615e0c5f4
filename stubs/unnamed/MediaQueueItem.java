// Stand-in for the Cast SDK's queue item.
package unnamed;

public class MediaQueueItem {
    final int itemId;
    final long duration;

    public MediaQueueItem(int itemId, long duration) {
        this.itemId = itemId;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
