/*
 * A raw javax.inject Provider that builds a new AppUpdateService on every get. It casts the
 * objects taken from its two providers, so a wrong type fails with ClassCastException.
 */
package app.update.play;

import android.content.Context;

import javax.inject.Provider;

public final class AppUpdateServiceProvider implements Provider {

	private final Provider contextProvider;
	private final Provider installManagerProvider;

	public AppUpdateServiceProvider(Provider contextProvider, Provider installManagerProvider) {
		this.contextProvider = contextProvider;
		this.installManagerProvider = installManagerProvider;
	}

	@Override
	public final Object get() {
		return new AppUpdateService((Context) contextProvider.get(),
			(InstallManager) installManagerProvider.get());
	}

}
