/*
 * Turns the info reply for one package into the result of the task that requested it. super
 * releases the connection first. The error code then decides between failing the task and building
 * an AppUpdateInfo from the bundle.
 */
package app.update.play;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.model.InstallErrorCode;

final class InstallCallback extends CallbackBase {

	private final String packageName;

	InstallCallback(AppUpdateService updateService, TaskCompletionSource completionSource, String packageName) {
		super(updateService, new PlayCoreLogger("OnRequestInstallCallback"), completionSource);
		this.packageName = packageName;
	}

	@Override
	public final void onRequestInfo(Bundle bundle) {
		super.onRequestInfo(bundle);
		int errorCode = AppUpdateService.getErrorCode(bundle);
		// Any code but NO_ERROR is passed to completionSource as an InstallException carrying that
		// code, and no AppUpdateInfo is built.
		if (errorCode != InstallErrorCode.NO_ERROR) {
			// trySetException does nothing if the source is already complete, so only the first
			// outcome counts.
			this.completionSource.trySetException(new InstallException(errorCode));
			return;
		}
		AppUpdateInfo info = AppUpdateService.createAppUpdateInfo(updateService, bundle, packageName);
		// Like the error path, a source that is already complete ignores this result.
		this.completionSource.trySetResult(info);
	}

}
