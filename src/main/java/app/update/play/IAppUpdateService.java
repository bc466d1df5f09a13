package app.update.play;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Play Store's in-app update service as the client sees it: one-way call 2 asks for the update
 * info of a package, and the answer comes back through the given callback.
 */
public interface IAppUpdateService extends IInterface {

  String DESCRIPTOR = "com.google.android.play.core.appupdate.protocol.IAppUpdateService";
  int TRANSACTION_REQUEST_UPDATE_INFO = 2;

  void requestUpdateInfo(String packageName, Bundle request, AppUpdateServiceCallback callback)
      throws RemoteException;

  /** The local object when the binder lives in this process, else a proxy that parcels the call. */
  static IAppUpdateService asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface local = binder.queryLocalInterface(DESCRIPTOR);
    if (local instanceof IAppUpdateService) {
      return (IAppUpdateService) local;
    }
    return new Proxy(binder);
  }

  final class Proxy implements IAppUpdateService {
    private final IBinder remote;

    Proxy(IBinder remote) {
      this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
      return remote;
    }

    @Override
    public void requestUpdateInfo(String packageName, Bundle request,
        AppUpdateServiceCallback callback) throws RemoteException {
      Parcel data = Parcel.obtain();
      try {
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(packageName);
        data.writeTypedObject(request, 0);
        data.writeStrongBinder(callback);
        remote.transact(TRANSACTION_REQUEST_UPDATE_INFO, data, null, IBinder.FLAG_ONEWAY);
      } finally {
        data.recycle();
      }
    }
  }
}
