/*
 * Keeps one ManagerProvider for the process and builds it on first use from the caller's
 * application context.
 */
package app.update.play;

import android.content.Context;

public abstract class AppUpdateManagerHolder {

  private static ManagerProvider instance;

  static synchronized ManagerProvider getOrCreate(Context context) {
    // Under the class lock, so concurrent first calls build only one component. After that, the
    // context argument is ignored and every caller gets the same instance.
    if (instance == null) {
      ComponentBuilder builder = new ComponentBuilder(null);
      builder.setContext(new ContextHolder(applicationContext(context)));

      instance = builder.build();
    }
    return instance;
  }

  /** The application context where there is one, so the component outlives the caller. */
  private static Context applicationContext(Context context) {
    Context application = context.getApplicationContext();
    return application != null ? application : context;
  }
}
