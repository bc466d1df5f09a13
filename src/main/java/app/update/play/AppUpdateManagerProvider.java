/*
 * Builds a new AppUpdateManagerImpl on every get, from the service and registry its providers
 * yield and the context. contextProvider must be a ContextProvider or the cast throws.
 */
package app.update.play;

import android.content.Context;

import javax.inject.Provider;

public final class AppUpdateManagerProvider implements Provider {

	private final Provider serviceProvider;
	private final Provider registryProvider;
	private final Provider contextProvider;

	public AppUpdateManagerProvider(Provider serviceProvider, Provider registryProvider, Provider contextProvider) {
		this.serviceProvider = serviceProvider;
		this.registryProvider = registryProvider;
		this.contextProvider = contextProvider;
	}

	@Override
	public final Object get() {
		AppUpdateService updateService = (AppUpdateService) serviceProvider.get();
		InstallStateListenerRegistry listenerRegistry = (InstallStateListenerRegistry) registryProvider.get();
		// Uses the typed getContext, which checks the context is not null, so no cast of the
		// Context is needed.
		Context context = ((ContextProvider) contextProvider).getContext();
		return new AppUpdateManagerImpl(updateService, listenerRegistry, context);
	}

}
