// Stand-in for the Cast SDK's binder interface of a wrapped cast client.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface CastClientProxy extends IInterface {
    String DESCRIPTOR = "unnamed.CastClientProxy";

    int getVersionCode() throws RemoteException;

    MediaQueueItem getItem(MediaQueue queue, int itemId) throws RemoteException;

    MediaQueueItem getItem(MediaQueue queue, RequestOptions options) throws RemoteException;

    BinderHolder getBinderHolder() throws RemoteException;

    abstract class CastClientProxyStub extends Binder implements CastClientProxy {
        protected CastClientProxyStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local CastClientProxy behind binder; null for null or for a binder of another process. */
        public static CastClientProxy asInterface(IBinder binder) {
            return binder == null ? null : (CastClientProxy) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
