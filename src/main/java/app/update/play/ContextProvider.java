package app.update.play;

import android.content.Context;

public final class ContextProvider implements N2.g_2 {

	private final ContextHolder contextHolder;

	public ContextProvider(ContextHolder contextHolder) {
		this.contextHolder = contextHolder;
	}

	@Override
	public final Object a() {
		Context context = contextHolder.getContext();
		N2.f_2.a(context);
		return context;
	}

	/**
	 * Gives the same result as a(), but typed as Context so other providers need no cast.
	 */
	public final Context getContext() {
		Context context = contextHolder.getContext();
		N2.f_2.a(context);
		return context;
	}

}
