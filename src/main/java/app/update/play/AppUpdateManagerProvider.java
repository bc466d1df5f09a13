package app.update.play;

import android.content.Context;

import javax.inject.Provider;

public final class AppUpdateManagerProvider implements Provider {

	private final Provider managerProvider;
	private final Provider helperProvider;
	private final Provider contextProvider;

	public AppUpdateManagerProvider(Provider managerProvider, Provider helperProvider, Provider contextProvider) {
		this.managerProvider = managerProvider;
		this.helperProvider = helperProvider;
		this.contextProvider = contextProvider;
	}

	/**
	 * Builds a new AppUpdateManagerImpl on each call from the service, registry and context.
	 * contextProvider must be a ContextProvider or the cast fails.
	 */
	@Override
	public final Object get() {
		AppUpdateService playCoreManager = (AppUpdateService) managerProvider.get();
		InstallStateListenerRegistry installStateHelper = (InstallStateListenerRegistry) helperProvider.get();
		Context context = ((ContextProvider) contextProvider).getContext();
		AppUpdateManagerImpl result = new AppUpdateManagerImpl(playCoreManager, installStateHelper, context);
		return result;
	}

}
