// Stand-in for the Cast SDK's options of a queue-item request.
package unnamed;

public class RequestOptions {
    private final int itemId;

    public RequestOptions(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }
}
