// Stand-in for Play services' factory of failed results.
package unnamed;

import com.google.android.gms.common.api.Status;

public interface ResultFactory<R extends Result> {
    R createFailedResult(Status status);
}
