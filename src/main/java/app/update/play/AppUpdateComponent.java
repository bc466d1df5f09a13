package app.update.play;

/**
 * Wires the app update object graph. Each provider is built from ones created above it, so the
 * construction order must stay as written.
 */
final class AppUpdateComponent implements ManagerProvider {
  private final AppUpdateComponent self;

  @Override
  public final AppUpdateManager getAppUpdateManager() {
    // The cast requires the scoped provider to yield an AppUpdateManager.
    return (AppUpdateManager) scopedAppUpdateManagerProvider.a();
  }

  private N2.g_2 contextProvider;

  private N2.g_2 installManagerProvider;

  private N2.g_2 updateManagerProvider;

  private N2.g_2 listenerRegistryProvider;

  private N2.g_2 appUpdateManagerProvider;

  private N2.g_2 scopedAppUpdateManagerProvider;

  /**
   * contextProvider must exist first, because every later provider reads its context through it.
   */
  AppUpdateComponent(ContextHolder contextComponent, ComponentMarker marker) {
    self = this;
    this.contextProvider = new ContextProvider(contextComponent);
    this.installManagerProvider = N2.e_2.b(new InstallManagerProvider(contextProvider));
    this.updateManagerProvider =
        N2.e_2.b(new AppUpdateServiceProvider(contextProvider, installManagerProvider));
    this.listenerRegistryProvider = N2.e_2.b(new PlayCoreManagerProvider(contextProvider));
    this.appUpdateManagerProvider =
        N2.e_2.b(new AppUpdateManagerProvider(updateManagerProvider, listenerRegistryProvider,
            contextProvider));
    this.scopedAppUpdateManagerProvider =
        N2.e_2.b(new ScopedAppUpdateManagerProvider(appUpdateManagerProvider));
  }
}
