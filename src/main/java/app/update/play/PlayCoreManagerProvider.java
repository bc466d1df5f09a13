package app.update.play;

import android.content.Context;

import javax.inject.Provider;

public final class PlayCoreManagerProvider implements Provider {

	private final Provider provider;

	public PlayCoreManagerProvider(Provider provider) {
		this.provider = provider;
	}

	/**
	 * Builds a new registry on each call. The provider must be a ContextProvider or the cast
	 * fails.
	 */
	@Override
	public final Object get() {
		Context context = ((ContextProvider) provider).getContext();
		InstallStateListenerRegistry result = new InstallStateListenerRegistry(context);
		return result;
	}

}
