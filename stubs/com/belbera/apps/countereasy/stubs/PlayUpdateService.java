package com.belbera.apps.countereasy.stubs;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Stand-in for the Play Store's in-app update service (package com.android.vending, action
 * com.google.android.play.core.install.BIND_UPDATE_SERVICE), which cannot be had here. It speaks
 * the protocol app.update.play uses: call 2 (package name, request Bundle, callback binder) is
 * answered through the callback's call 2 with a Bundle of update facts. The store offers
 * {@link #availableVersion} (from the system property update.version; 0, the default, offers no
 * update) and answers with {@link #errorCode}. Tests and the app start register it with
 * Robolectric for {@link #bindIntent()}.
 */
public class PlayUpdateService extends Service {

    public static final ComponentName COMPONENT =
            new ComponentName("com.android.vending", PlayUpdateService.class.getName());

    /** The version the store offers; an update is available when it is above the asking app's. */
    public static int availableVersion = Integer.getInteger("update.version", 0);
    /** NO_ERROR answers normally; anything else is an error answer with that code. */
    public static int errorCode = InstallErrorCode.NO_ERROR;

    public static Intent bindIntent() {
        return new Intent("com.google.android.play.core.install.BIND_UPDATE_SERVICE")
                .setPackage(COMPONENT.getPackageName());
    }

    /** Sends the install-state broadcast the store sends while it updates the given app. */
    public static void sendInstallState(Context context, int installStatus) {
        context.sendBroadcast(new Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
                .putExtra("package.name", context.getPackageName())
                .putExtra("install.status", installStatus));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new UpdateBinder();
    }

    private final class UpdateBinder extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
            String packageName = data.readString();
            Bundle request = data.readTypedObject(Bundle.CREATOR);
            IBinder callback = data.readStrongBinder();
            Parcel answer = Parcel.obtain();
            try {
                answer.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
                answer.writeTypedObject(answerFor(packageName, request.getInt("app.version.code")), 0);
                callback.transact(2, answer, null, IBinder.FLAG_ONEWAY);
            } finally {
                answer.recycle();
            }
            return true;
        }
    }

    private Bundle answerFor(String packageName, int appVersion) {
        Bundle answer = new Bundle();
        answer.putInt("error.code", errorCode);
        if (errorCode != InstallErrorCode.NO_ERROR) {
            return answer;
        }
        boolean available = availableVersion > appVersion;
        answer.putInt("version.code", available ? availableVersion : appVersion);
        answer.putInt("update.availability",
                available ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE);
        answer.putInt("install.status", InstallStatus.UNKNOWN);
        if (available) {
            // The store's update screen; here its details page for the app.
            Intent details = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            answer.putParcelable("blocking.intent",
                    PendingIntent.getActivity(this, 1, details, PendingIntent.FLAG_IMMUTABLE));
            answer.putParcelable("nonblocking.intent",
                    PendingIntent.getActivity(this, 0, details, PendingIntent.FLAG_IMMUTABLE));
        }
        return answer;
    }
}
