package app.update.play;

import android.content.Context;

import javax.inject.Provider;

public final class PlayCoreManagerProvider implements Provider {

	private final Provider contextProvider;

	public PlayCoreManagerProvider(Provider contextProvider) {
		this.contextProvider = contextProvider;
	}

	/**
	 * Builds a new registry on each call. contextProvider must be a ContextProvider or the cast
	 * fails.
	 */
	@Override
	public final Object get() {
		Context context = ((ContextProvider) contextProvider).getContext();
		return new InstallStateListenerRegistry(context);
	}

}
