package app.update.play;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Manages app updates: requests the current {@link AppUpdateInfo} and starts the corresponding
 * update intents.
 */
public interface AppUpdateManager {

  /**
   * Starts the update flow of the given type for the given {@link AppUpdateInfo}.
   *
   * @param appUpdateInfo The current app's {@link AppUpdateInfo}.
   * @param appUpdateType The update type to launch.
   * @param activity The {@link Activity} that launches the flow.
   * @param requestCode Request code to identify the update result.
   * @return whether an update flow is started.
   */
  boolean startUpdateFlow(
      AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode);

  /** Requests the current update info for this app. */
  Task<AppUpdateInfo> getAppUpdateInfo();

  /**
   * Registers a new listener to be notified on installations.
   *
   * @param listener A listener to register.
   */
  void registerListener(InstallStateUpdatedListener listener);
}
