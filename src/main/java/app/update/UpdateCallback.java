/*
 * Receives the AppUpdateInfo result as a Kotlin Function1 and updates UpdateManager's shared
 * static state from it. When an update is available and the immediate type is allowed, it stores
 * the version code, registers an install-state listener and starts the immediate flow on the
 * activity. Otherwise it only clears the flag. The flag is persisted after either branch. The
 * registered listener later clears and persists both values once installation begins.
 */
package app.update;

import app.update.play.AppUpdateInfo;
import app.update.play.AppUpdateManager;

import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UpdateCallback extends Lambda implements Function1 {

	final FragmentActivity activity;
	final AppUpdateManager manager;

	UpdateCallback(AppUpdateManager manager, FragmentActivity activity) {
		// The argument 1 is the arity Lambda records, matching the single parameter of invoke.
		super(1);
		this.manager = manager;
		this.activity = activity;
	}

	/**
	 * On INSTALLING both values are cleared and the cleared values persisted, so later launches see
	 * no pending update.
	 */
	private static final void onInstallState(InstallState state) {
		Intrinsics.checkNotNullParameter(state, "it");

		if (state.installStatus() == InstallStatus.INSTALLING) {
			UpdateManager.setUpdateAvailable(false);
			UpdateManager.setLatestVersion(0);
			UpdateManager.storeUpdateAvailable(UpdateManager.instance, UpdateManager.isUpdateAvailable());
			UpdateManager.storeAvailableVersion(UpdateManager.instance, UpdateManager.getLatestVersion());
		}
	}

	public final void onAppUpdateInfo(AppUpdateInfo info) {
		// An immediate flow starts only for an available update with that type allowed. Each such
		// result registers one more listener.
		if (info.getUpdateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
				&& info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
			// The long version code is narrowed to int to fit UpdateManager's int field and the
			// int preference it is saved to.
			UpdateManager.setLatestVersion((int) info.getAvailableVersionCode());
			UpdateManager.storeAvailableVersion(UpdateManager.instance, UpdateManager.getLatestVersion());
			manager.registerListener(state -> onInstallState(state));
			// Request code 111 is what the activity receives with the flow's result.
			manager.startUpdateFlow(info, AppUpdateType.IMMEDIATE, activity, 111);
			UpdateManager.setUpdateAvailable(true);
		} else {
			UpdateManager.setUpdateAvailable(false);
		}
		// Runs after both branches, so after each result the stored flag matches the in-memory
		// one.
		UpdateManager.storeUpdateAvailable(UpdateManager.instance, UpdateManager.isUpdateAvailable());
	}

	@Override
	public Object invoke(Object info) {
		// The argument must be an AppUpdateInfo or the cast throws. Unit.INSTANCE is the value
		// Function1 expects from a Kotlin Unit-returning lambda.
		onAppUpdateInfo((AppUpdateInfo) info);
		return Unit.INSTANCE;
	}
}
