// Stand-in for the Play services API client connection (no services process runs here).
package unnamed;

public class ApiClient implements RequestExecutor {
    /** Runs the request's body at once and hands the request back. */
    public <A extends ApiRequest<?>> A enqueue(A request) {
        request.doExecute(this);
        return request;
    }
}
