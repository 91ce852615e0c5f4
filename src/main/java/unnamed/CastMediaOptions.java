/*
 * Parcelable options holding a version code, app id, label, launch options and a remote client
 * interface. The constructor turns the given binder into a CastClientProxy, getBinder turns that
 * proxy back into a binder for writing, and CastMediaOptionsCreator does the field-by-field parcel
 * work in both directions.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class CastMediaOptions extends AbstractSafeParcelable {
	private static final Logger logger = new Logger("CastMediaOptions");
    CastMediaOptions(int versionCode, String appId, String label, IBinder binder, LaunchOptions launchOptions) {
		this.versionCode = versionCode;
		this.appId = appId;
        this.label = label;
		this.wrappedClient = CastClientProxy.CastClientProxyStub.asInterface(binder);
		this.launchOptions = launchOptions;
	}
	public static final Parcelable.Creator<CastMediaOptions> CREATOR = new CastMediaOptionsCreator();
	private final int versionCode;
	int getVersionCode() { return versionCode; }

	public IBinder getBinder() {
        return wrappedClient == null ? null : wrappedClient.asBinder();
	}

	private final String appId;
	public String getAppId() {
		return appId;
	}
	private final CastClientProxy wrappedClient;
	/**
	 * Asks the proxy for its binder holder and unwraps that holder to a WrappedCastClient. Returns
	 * null when no client was given, or when the remote call throws a RemoteException, which is
	 * logged.
	 */
	public WrappedCastClient getWrappedClientObject() {
		if (this.wrappedClient != null) {
			try {
				return (WrappedCastClient) BinderWrappers.unwrap(this.wrappedClient.getBinderHolder());
			} catch(RemoteException e) {
				logger.e(e, "Unable to call %s on %s.", "getWrappedClientObject", CastClientProxy.class.getSimpleName());
				return null;
			}
		} else {
			return null;
		}
	}
	private final LaunchOptions launchOptions;
	public LaunchOptions getLaunchOptions() {
		return this.launchOptions;
	}
    final private String label;
    public String getLabel() { return label; }

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		CastMediaOptionsCreator.writeCastMediaOptions(this, parcel, flags);
		return;
	}
}
