package app.update.play;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.model.InstallErrorCode;

import java.util.HashMap;

/**
 * Talks to the Play Store's update service: binds it, sends the info request for a package and
 * turns the answer Bundle into an {@link AppUpdateInfo}.
 */
final class AppUpdateService {

  private static final PlayCoreLogger logger = new PlayCoreLogger("AppUpdateService");

  final ServiceConnectionManager serviceConnection;
  private final Context context;
  private final String packageName;
  private final InstallManager installManager;

  AppUpdateService(Context context, InstallManager installManager) {
    this.context = context;
    this.packageName = context.getPackageName();
    this.installManager = installManager;
    this.serviceConnection = new ServiceConnectionManager(context, logger,
        new Intent("com.google.android.play.core.install.BIND_UPDATE_SERVICE")
            .setPackage("com.android.vending"));
  }

  final Task<AppUpdateInfo> requestUpdateInfo(String packageName) {
    logger.debug("requestUpdateInfo(%s)", packageName);
    TaskCompletionSource<AppUpdateInfo> completionSource = new TaskCompletionSource<>();
    serviceConnection.enqueue(
        new RequestInfoTask(this, completionSource, packageName, completionSource),
        completionSource);
    return completionSource.getTask();
  }

  /** NO_ERROR is success; an answer without a code counts as ERROR_UNKNOWN. */
  static int getErrorCode(Bundle bundle) {
    return bundle.getInt("error.code", InstallErrorCode.ERROR_UNKNOWN);
  }

  static String getPackageName(AppUpdateService service) {
    return service.packageName;
  }

  static PlayCoreLogger getLogger() {
    return logger;
  }

  /** Tells the service which version of the app asks. */
  static Bundle getRequestBundle(AppUpdateService service, String packageName) {
    Bundle bundle = new Bundle();
    try {
      bundle.putInt("app.version.code",
          service.context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      logger.error(e, "The current version of the app could not be retrieved");
    }
    return bundle;
  }

  /** Fills each parameter of {@link AppUpdateInfo#create} from the answer's key of that name. */
  static AppUpdateInfo createAppUpdateInfo(AppUpdateService service, Bundle bundle,
      String packageName) {
    int staleness = bundle.getInt("client.version.staleness", -1);
    return AppUpdateInfo.create(
        packageName,
        bundle.getInt("update.availability"),
        bundle.getInt("install.status"),
        // The answer has one status, so it serves as the update status too.
        bundle.getInt("install.status"),
        staleness == -1 ? null : staleness,
        bundle.getInt("in.app.update.priority"),
        bundle.getInt("version.code", -1),
        bundle.getLong("bytes.downloaded"),
        bundle.getLong("total.bytes.to.download"),
        service.installManager.assetPackStorageSize(),
        (PendingIntent) bundle.getParcelable("blocking.intent"),
        (PendingIntent) bundle.getParcelable("nonblocking.intent"),
        (PendingIntent) bundle.getParcelable("blocking.destructive.intent"),
        (PendingIntent) bundle.getParcelable("nonblocking.destructive.intent"),
        new HashMap<>());
  }
}
