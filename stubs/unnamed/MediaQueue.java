// Stand-in for the Cast SDK's media queue.
package unnamed;

import java.util.List;

public class MediaQueue {
    private final List<MediaQueueItem> items;

    public MediaQueue(List<MediaQueueItem> items) {
        this.items = items;
    }

    public boolean hasItems() {
        return items != null && !items.isEmpty();
    }

    public List<MediaQueueItem> getItems() {
        return items;
    }
}
