// Stand-in for Play services' queued API call: a PendingResult that completes once.
package unnamed;

public abstract class ApiRequest<R extends Result> implements PendingResult<R>, ResultFactory<R> {
    private R result;
    private ResultCallback<? super R> callback;

    /** The stand-in client needs no back-reference, so apiClient is not kept. */
    protected ApiRequest(ApiClient apiClient) {
    }

    protected abstract void doExecute(RequestExecutor executor);

    /** The first result wins; later ones are dropped. */
    public final void setResult(R result) {
        ResultCallback<? super R> target;
        synchronized (this) {
            if (this.result != null || result == null) {
                return;
            }
            this.result = result;
            target = callback;
        }
        // Called back at once here; Play services posts to a looper.
        if (target != null) {
            target.onResult(result);
        }
    }

    @Override
    public final void setResultCallback(ResultCallback<? super R> callback) {
        R done;
        synchronized (this) {
            this.callback = callback;
            done = result;
        }
        if (done != null && callback != null) {
            callback.onResult(done);
        }
    }
}
