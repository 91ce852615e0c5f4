// Stand-in for the Cast SDK's binder interface of a session provider.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface SessionManagerProxy extends IInterface {
    String getSessionId() throws RemoteException;

    BinderHolder createSession(String sessionId) throws RemoteException;

    boolean isActive() throws RemoteException;

    /**
     * Unlike an AIDL-generated stub, this class overrides no onTransact, so calls arriving through
     * the binder get only Binder's default handling, not these methods.
     */
    abstract class SessionManagerStub extends Binder implements SessionManagerProxy {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
