package app.update.play;

import N2.F_2;

import android.content.Context;

public abstract class AppUpdateManagerHolder {

  private static ManagerProvider instance;

  /**
   * Synchronized so concurrent first calls build only one component. The context from that first
   * call is kept for the process.
   */
  static synchronized ManagerProvider getOrCreate(Context context) {
    if (instance == null) {
      ComponentBuilder builder = new ComponentBuilder(null);
      builder.setContext(new ContextHolder(F_2.a(context)));

      instance = builder.build();
    }
    return instance;
  }
}
