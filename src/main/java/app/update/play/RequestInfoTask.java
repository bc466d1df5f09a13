package app.update.play;

import android.os.RemoteException;

final class RequestInfoTask extends N2.t_2 {

	final AppUpdateService manager;

	final String packageName;

	final q2.k_2 callback;

	RequestInfoTask(AppUpdateService manager, q2.k_2 completionSource,
			String packageName, q2.k_2 callback) {
		super(completionSource);
		this.manager = manager;
		this.packageName = packageName;
		this.callback = callback;
	}

	/**
	 * Sends the info request for packageName, with an InstallCallback receiving the reply.
	 */
	@Override
	protected final void a() {
		try {
			N2.l_2 service = (N2.l_2) this.manager.serviceConnection.e();
			InstallCallback installCallback = new InstallCallback(this.manager, this.callback, packageName);

			service.j1(AppUpdateService.getPackageName(manager),
				AppUpdateService.getRequestBundle(manager, packageName), installCallback);
		} catch (RemoteException e) {
			AppUpdateService.getLogger().c(e, "requestUpdateInfo(%s)", packageName);
			callback.d(new RuntimeException(e));
		}
	}
}
