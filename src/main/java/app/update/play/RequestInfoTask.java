/*
 * Runs one update-info request once the service connection is up. completionSource goes to
 * RemoteTask, while resultSource is the one the new InstallCallback completes with the reply.
 */
package app.update.play;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

final class RequestInfoTask extends RemoteTask {

	final AppUpdateService updateService;

	final String packageName;

	final TaskCompletionSource resultSource;

	RequestInfoTask(AppUpdateService updateService, TaskCompletionSource completionSource,
			String packageName, TaskCompletionSource resultSource) {
		super(completionSource);
		this.updateService = updateService;
		this.packageName = packageName;
		this.resultSource = resultSource;
	}

	@Override
	protected final void execute() {
		try {
			IAppUpdateService service = this.updateService.serviceConnection.getService();
			InstallCallback installCallback = new InstallCallback(this.updateService, this.resultSource, packageName);

			// The first argument is the service's own package name. The requested packageName goes
			// only into the bundle and the callback.
			service.requestUpdateInfo(AppUpdateService.getPackageName(updateService),
				AppUpdateService.getRequestBundle(updateService, packageName), installCallback);
		} catch (RemoteException e) {
			AppUpdateService.getLogger().error(e, "requestUpdateInfo(%s)", packageName);
			// A failed remote call is logged with the package, then fails resultSource with the
			// RemoteException wrapped in a RuntimeException.
			resultSource.trySetException(new RuntimeException(e));
		}
	}
}
