/*
 * Local object exposed through a CastClientProxy stub, whose binder getBinder returns. The stub
 * forwards item lookups to this object. Its getBinderHolder wraps this object so that
 * CastMediaOptions.getWrappedClientObject can unwrap it back to a WrappedCastClient.
 */
package unnamed;

import android.os.IBinder;

public class WrappedCastClient {
    private final CastClientProxy stub = new WrappedCastClientStub();

    public WrappedCastClient() {}

    public IBinder getBinder() { return stub.asBinder(); }

    @Deprecated
    public MediaQueueItem getItem(MediaQueue queue, int itemId) {
        if (queue != null && queue.hasItems()) {
            return queue.getItems().get(0);
        }
        return null;
    }

    /**
     * Looks the item up by the options' item id through the int overload; options must not be
     * null.
     */
    public MediaQueueItem getItem(MediaQueue queue, RequestOptions options) {
        return getItem(queue, options.getItemId());
    }

    class WrappedCastClientStub extends CastClientProxy.CastClientProxyStub {
        private WrappedCastClientStub() {}

        @Override
        public int getVersionCode() { return 10084208; }

        @Override
        public MediaQueueItem getItem(MediaQueue queue, int itemId) {
            return WrappedCastClient.this.getItem(queue, itemId);
        }

        @Override
        public MediaQueueItem getItem(MediaQueue queue, RequestOptions options) {
            return WrappedCastClient.this.getItem(queue, options);
        }

        @Override
        public BinderHolder getBinderHolder() { return BinderWrappers.wrap(WrappedCastClient.this); }
    }
}
