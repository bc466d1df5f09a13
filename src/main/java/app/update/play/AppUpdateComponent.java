/*
 * Wires the providers that build an AppUpdateManager. The context feeds the install manager, the
 * install manager feeds the update service, and the context also feeds the listener registry. The
 * service, registry and context together feed the manager, and each provider is wrapped by
 * ScopedProvider.of. The assignments must stay in this order because each constructor takes
 * providers built before it.
 */
package app.update.play;

import injection.ScopedProvider;

import javax.inject.Provider;

final class AppUpdateComponent implements ManagerProvider {
  @Override
  public final AppUpdateManager getAppUpdateManager() {
    // Returns whatever the outermost wrapped provider yields, cast to the interface.
    return (AppUpdateManager) scopedAppUpdateManagerProvider.get();
  }

  private Provider contextProvider;

  private Provider installManagerProvider;

  private Provider updateServiceProvider;

  private Provider listenerRegistryProvider;

  private Provider appUpdateManagerProvider;

  private Provider scopedAppUpdateManagerProvider;

  AppUpdateComponent(ContextHolder contextHolder, ComponentMarker marker) {
    this.contextProvider = new ContextProvider(contextHolder);
    this.installManagerProvider = ScopedProvider.of(new InstallManagerProvider(contextProvider));
    this.updateServiceProvider =
        ScopedProvider.of(new AppUpdateServiceProvider(contextProvider, installManagerProvider));
    this.listenerRegistryProvider = ScopedProvider.of(new PlayCoreManagerProvider(contextProvider));
    this.appUpdateManagerProvider =
        ScopedProvider.of(new AppUpdateManagerProvider(updateServiceProvider, listenerRegistryProvider,
            contextProvider));
    this.scopedAppUpdateManagerProvider =
        ScopedProvider.of(new ScopedAppUpdateManagerProvider(appUpdateManagerProvider));
  }
}
