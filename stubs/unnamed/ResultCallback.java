// Stand-in for Play services' ResultCallback.
package unnamed;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
