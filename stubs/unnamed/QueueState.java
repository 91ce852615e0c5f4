// Stand-in for the Cast SDK's state of one queue item in a media status.
package unnamed;

public class QueueState {
    private final MediaQueueItem item;

    QueueState(MediaQueueItem item) {
        this.item = item;
    }

    public MediaQueueItem getItem() {
        return item;
    }
}
