// Stand-in for an ad network's full-screen ad listener.
package unnamed;

public interface FullScreenAdListener {
    void onLoaded();

    void onFailed(int errorCode);
}
