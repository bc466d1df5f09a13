package app.update.play;

import android.os.Bundle;

final class InstallCallback extends CallbackBase {

	final AppUpdateService manager2;

	private final String packageName;

	InstallCallback(AppUpdateService manager, q2.k_2 callback, String packageName) {
		super(manager, new N2.s_2("OnRequestInstallCallback"), callback);
		this.manager2 = manager;
		this.packageName = packageName;
	}

	@Override
	public final void v3(Bundle state) {
		// The base step runs first for every reply, including failures.
		super.v3(state);
		int errorCode = AppUpdateService.getErrorCode(state);
		// A non-zero error code is passed to callback as a P2.a_2 carrying that code, and no
		// AppUpdateInfo is built.
		if (errorCode != 0) {
			this.callback.d(new P2.a_2(AppUpdateService.getErrorCode(state)));
			return;
		}
		AppUpdateInfo info = AppUpdateService.createAppUpdateInfo(manager2, state, packageName);
		this.callback.e(info);
	}

}
