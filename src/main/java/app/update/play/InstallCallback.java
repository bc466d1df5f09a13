package app.update.play;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.InstallException;

final class InstallCallback extends CallbackBase {

	private final String packageName;

	InstallCallback(AppUpdateService updateService, TaskCompletionSource completionSource, String packageName) {
		super(updateService, new PlayCoreLogger("OnRequestInstallCallback"), completionSource);
		this.packageName = packageName;
	}

	@Override
	public final void onRequestInfo(Bundle bundle) {
		// The base step runs first for every reply, including failures.
		super.onRequestInfo(bundle);
		int errorCode = AppUpdateService.getErrorCode(bundle);
		// A non-zero error code is passed to completionSource as an InstallException carrying that
		// code, and no AppUpdateInfo is built.
		if (errorCode != 0) {
			this.completionSource.trySetException(new InstallException(errorCode));
			return;
		}
		AppUpdateInfo info = AppUpdateService.createAppUpdateInfo(updateService, bundle, packageName);
		this.completionSource.trySetResult(info);
	}

}
