// Stand-in for Play services' PendingResult.
package unnamed;

public interface PendingResult<R extends Result> {
    /** Called at once when the result is already in, else when it comes. */
    void setResultCallback(ResultCallback<? super R> callback);
}
