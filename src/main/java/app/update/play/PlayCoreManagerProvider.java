package app.update.play;

import android.content.Context;

public final class PlayCoreManagerProvider implements N2.g_2 {

	private final N2.g_2 provider;

	public PlayCoreManagerProvider(N2.g_2 provider) {
		this.provider = provider;
	}

	/**
	 * Builds a new registry on each call. The provider must be a ContextProvider or the cast
	 * fails.
	 */
	@Override
	public final Object a() {
		Context context = ((ContextProvider) provider).getContext();
		InstallStateListenerRegistry result = new InstallStateListenerRegistry(context);
		return result;
	}

}
