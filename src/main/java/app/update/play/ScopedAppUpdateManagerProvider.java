/*
 * Narrows the inner provider's value to AppUpdateManagerImpl and checks it is not null before
 * handing it on. Any other type makes the cast throw.
 */
package app.update.play;

import injection.Preconditions;

import javax.inject.Provider;

public final class ScopedAppUpdateManagerProvider implements Provider {

	private final Provider provider;

	public ScopedAppUpdateManagerProvider(Provider provider) {
		this.provider = provider;
	}

	@Override
	public final Object get() {
		AppUpdateManagerImpl manager = (AppUpdateManagerImpl) provider.get();
		Preconditions.checkNotNullValue(manager);
		return manager;
	}

}
