package app.update.play;

import injection.ScopedProvider;

import javax.inject.Provider;

/**
 * Wires the app update object graph. Each provider is built from ones created above it, so the
 * construction order must stay as written.
 */
final class AppUpdateComponent implements ManagerProvider {
  private final AppUpdateComponent self;

  @Override
  public final AppUpdateManager getAppUpdateManager() {
    // The cast requires the scoped provider to yield an AppUpdateManager.
    return (AppUpdateManager) scopedAppUpdateManagerProvider.get();
  }

  private Provider contextProvider;

  private Provider installManagerProvider;

  private Provider updateManagerProvider;

  private Provider listenerRegistryProvider;

  private Provider appUpdateManagerProvider;

  private Provider scopedAppUpdateManagerProvider;

  /**
   * contextProvider must exist first, because every later provider reads its context through it.
   */
  AppUpdateComponent(ContextHolder contextComponent, ComponentMarker marker) {
    self = this;
    this.contextProvider = new ContextProvider(contextComponent);
    this.installManagerProvider = ScopedProvider.of(new InstallManagerProvider(contextProvider));
    this.updateManagerProvider =
        ScopedProvider.of(new AppUpdateServiceProvider(contextProvider, installManagerProvider));
    this.listenerRegistryProvider = ScopedProvider.of(new PlayCoreManagerProvider(contextProvider));
    this.appUpdateManagerProvider =
        ScopedProvider.of(new AppUpdateManagerProvider(updateManagerProvider, listenerRegistryProvider,
            contextProvider));
    this.scopedAppUpdateManagerProvider =
        ScopedProvider.of(new ScopedAppUpdateManagerProvider(appUpdateManagerProvider));
  }
}
