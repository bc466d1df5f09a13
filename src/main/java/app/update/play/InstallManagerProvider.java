/*
 * A raw Provider that makes a new InstallManager on every get, from the Context its own provider
 * returns.
 */
package app.update.play;

import android.content.Context;

import javax.inject.Provider;

public final class InstallManagerProvider implements Provider {

	private final Provider contextProvider;

	public InstallManagerProvider(Provider contextProvider) {
		this.contextProvider = contextProvider;
	}

	@Override
	public final Object get() {
		return new InstallManager((Context) contextProvider.get());
	}

}
