// Stand-in for the Cast SDK's per-request completion callbacks.
package unnamed;

public interface RequestCallbacks {
    void onRequestCompleted(long requestId, int statusCode, Object data);

    void onRequestFailed(long requestId);
}
