package app.update.play;

import android.content.Context;

/**
 * Creates an instance of {@link AppUpdateManager}.
 */
public abstract class AppUpdateManagerFactory {

  /**
   * The component behind the manager is created once per process, on the first call; contexts
   * passed later are not used.
   */
  public static AppUpdateManager create(Context context) {
    return AppUpdateManagerHolder.getOrCreate(context).getAppUpdateManager();
  }
}
