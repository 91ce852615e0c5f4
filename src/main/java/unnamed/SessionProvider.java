/*
 * Base for session providers. Subclasses decide whether a session is active and create sessions by
 * id, while a SessionStub binder forwards getSessionId, createSession and isActive calls to this
 * provider. The constructor keeps the application context of the given context and requires a
 * non-empty session id.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;

abstract public class SessionProvider {
    public final String getSessionId() { return sessionId; }
    abstract public SessionInfo createSession(String sessionId);
    abstract public boolean isActive();
    public IBinder getBinder() { return stub;  }
    public final Context getContext()  { return context; }

    protected SessionProvider(Context context, String sessionId) {
        this.context = CastUtils.checkNotNull(context).getApplicationContext();
        this.sessionId = CastUtils.checkNotEmpty(sessionId);
    }

    private final Context context;
    private final String sessionId;
    private final SessionStub stub = new SessionStub();

    class SessionStub extends SessionManagerProxy.SessionManagerStub {
        private SessionStub() {}

        @Override
        public String getSessionId() {  return SessionProvider.this.getSessionId();      }

        @Override
        public BinderHolder createSession(String sessionId) {
            SessionInfo sessionObject = SessionProvider.this.createSession(sessionId);
            return sessionObject == null ? null : sessionObject.getStub();
        }

        @Override
        public boolean isActive() {     return SessionProvider.this.isActive();   }
    }
}
