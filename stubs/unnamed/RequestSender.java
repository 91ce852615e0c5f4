// Stand-in for the Cast SDK's outgoing-message sink of a channel.
package unnamed;

import java.io.IOException;

public interface RequestSender {
    long nextRequestId();

    void sendRequest(String namespace, String message, long requestId, String destinationId) throws IOException;
}
