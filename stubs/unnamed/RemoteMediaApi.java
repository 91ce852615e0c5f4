// Stand-in for the Cast SDK's session API that a media client is driven through.
package unnamed;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public interface RemoteMediaApi {
    interface ConnectionListener {
        void onConnected(CastDevice castDevice, String sessionId, String namespace);
    }

    /** Implemented by the library's caller, which owns the cast session. */
    interface SessionCallbacks {
        void attach(ApiClient apiClient, String namespace, ConnectionListener listener) throws IOException;

        void detach(ApiClient apiClient, String namespace) throws IOException;

        PendingResult<Status> sendMessage(ApiClient apiClient, String namespace, String message);
    }
}
