/*
 * A binder stub that the update service calls back on. onTransact checks the interface token,
 * reads one Bundle and routes it to the abstract method for that code. Any other code goes to
 * Binder's default handling.
 */
package app.update.play;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving end of the update service's answers: call 2 carries the update info, call 3 the
 * outcome of a completed update, each as one Bundle.
 */
public abstract class AppUpdateServiceCallback extends Binder {

  public static final String DESCRIPTOR =
      "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback";
  public static final int TRANSACTION_ON_REQUEST_INFO = 2;
  public static final int TRANSACTION_ON_COMPLETE_UPDATE = 3;

  public AppUpdateServiceCallback() {
    // With a null owner, queryLocalInterface on this binder returns null, while the descriptor is
    // still registered for interface checks.
    attachInterface(null, DESCRIPTOR);
  }

  public abstract void onRequestInfo(Bundle bundle);

  public abstract void onCompleteUpdate(Bundle bundle);

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    if (code == TRANSACTION_ON_REQUEST_INFO || code == TRANSACTION_ON_COMPLETE_UPDATE) {
      // enforceInterface throws if the caller wrote a different interface token.
      data.enforceInterface(DESCRIPTOR);
      // readTypedObject returns null when the sender wrote a null Bundle, so either callback may
      // receive null.
      Bundle bundle = data.readTypedObject(Bundle.CREATOR);
      if (code == TRANSACTION_ON_REQUEST_INFO) {
        onRequestInfo(bundle);
      } else {
        onCompleteUpdate(bundle);
      }
      return true;
    }
    return super.onTransact(code, data, reply, flags);
  }
}
