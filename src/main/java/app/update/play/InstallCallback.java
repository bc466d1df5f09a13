package app.update.play;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.InstallException;

final class InstallCallback extends CallbackBase {

	final AppUpdateService manager2;

	private final String packageName;

	InstallCallback(AppUpdateService manager, TaskCompletionSource callback, String packageName) {
		super(manager, new PlayCoreLogger("OnRequestInstallCallback"), callback);
		this.manager2 = manager;
		this.packageName = packageName;
	}

	@Override
	public final void onRequestInfo(Bundle state) {
		// The base step runs first for every reply, including failures.
		super.onRequestInfo(state);
		int errorCode = AppUpdateService.getErrorCode(state);
		// A non-zero error code is passed to callback as an InstallException carrying that code, and no
		// AppUpdateInfo is built.
		if (errorCode != 0) {
			this.callback.trySetException(new InstallException(AppUpdateService.getErrorCode(state)));
			return;
		}
		AppUpdateInfo info = AppUpdateService.createAppUpdateInfo(manager2, state, packageName);
		this.callback.trySetResult(info);
	}

}
