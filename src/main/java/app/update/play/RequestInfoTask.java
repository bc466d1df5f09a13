package app.update.play;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

final class RequestInfoTask extends RemoteTask {

	final AppUpdateService manager;

	final String packageName;

	final TaskCompletionSource callback;

	RequestInfoTask(AppUpdateService manager, TaskCompletionSource completionSource,
			String packageName, TaskCompletionSource callback) {
		super(completionSource);
		this.manager = manager;
		this.packageName = packageName;
		this.callback = callback;
	}

	/**
	 * Sends the info request for packageName, with an InstallCallback receiving the reply.
	 */
	@Override
	protected final void execute() {
		try {
			IAppUpdateService service = (IAppUpdateService) this.manager.serviceConnection.getService();
			InstallCallback installCallback = new InstallCallback(this.manager, this.callback, packageName);

			service.requestUpdateInfo(AppUpdateService.getPackageName(manager),
				AppUpdateService.getRequestBundle(manager, packageName), installCallback);
		} catch (RemoteException e) {
			AppUpdateService.getLogger().error(e, "requestUpdateInfo(%s)", packageName);
			callback.trySetException(new RuntimeException(e));
		}
	}
}
