/*
 * The one method AppUpdateManagerHolder caches and AppUpdateManagerFactory calls.
 * AppUpdateComponent implements it with its outermost provider.
 */
package app.update.play;

public interface ManagerProvider {

  AppUpdateManager getAppUpdateManager();
}
