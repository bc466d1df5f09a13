package app.update.play;

import injection.Preconditions;

import android.content.Context;

import javax.inject.Provider;

public final class ContextProvider implements Provider {

	private final ContextHolder contextHolder;

	public ContextProvider(ContextHolder contextHolder) {
		this.contextHolder = contextHolder;
	}

	@Override
	public final Object get() {
		Context context = contextHolder.getContext();
		Preconditions.checkNotNullValue(context);
		return context;
	}

	/**
	 * Gives the same result as get(), but typed as Context so other providers need no cast.
	 */
	public final Context getContext() {
		Context context = contextHolder.getContext();
		Preconditions.checkNotNullValue(context);
		return context;
	}

}
