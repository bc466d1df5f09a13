package app.update.play;

import android.content.Context;

public final class AppUpdateManagerProvider implements N2.g_2 {

	private final N2.g_2 managerProvider;
	private final N2.g_2 helperProvider;
	private final N2.g_2 contextProvider;

	public AppUpdateManagerProvider(N2.g_2 managerProvider, N2.g_2 helperProvider, N2.g_2 contextProvider) {
		this.managerProvider = managerProvider;
		this.helperProvider = helperProvider;
		this.contextProvider = contextProvider;
	}

	/**
	 * Builds a new AppUpdateManagerImpl on each call from the service, registry and context.
	 * contextProvider must be a ContextProvider or the cast fails.
	 */
	@Override
	public final Object a() {
		AppUpdateService playCoreManager = (AppUpdateService) managerProvider.a();
		InstallStateListenerRegistry installStateHelper = (InstallStateListenerRegistry) helperProvider.a();
		Context context = ((ContextProvider) contextProvider).getContext();
		AppUpdateManagerImpl result = new AppUpdateManagerImpl(playCoreManager, installStateHelper, context);
		return result;
	}

}
