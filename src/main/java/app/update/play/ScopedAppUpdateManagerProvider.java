package app.update.play;

public final class ScopedAppUpdateManagerProvider implements N2.g_2 {

	private final N2.g_2 provider;

	public ScopedAppUpdateManagerProvider(N2.g_2 provider) {
		this.provider = provider;
	}

	@Override
	public final Object a() {
		// The wrapped provider must yield an AppUpdateManagerImpl or the cast fails.
		AppUpdateManagerImpl manager = (AppUpdateManagerImpl) provider.a();
		N2.f_2.a(manager);
		return manager;
	}

}
