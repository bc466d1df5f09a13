package app.update;

import app.update.play.AppUpdateInfo;
import app.update.play.AppUpdateManager;

import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.install.InstallState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the update info requested by UpdateManager and records whether an update flow was
 * started.
 */
final class UpdateCallback extends Lambda implements Function1 {

	final FragmentActivity activity;
	final AppUpdateManager manager;

	UpdateCallback(AppUpdateManager manager, FragmentActivity activity) {
		super(1);
		this.manager = manager;
		this.activity = activity;
	}

	/**
	 * On status 3 both values are cleared and the cleared values persisted, so later launches see
	 * no pending update.
	 */
	private static final void onInstallState(InstallState state) {
		Intrinsics.checkNotNullParameter(state, "it");

		if (state.installStatus() == 3) {
			UpdateManager.setUpdateAvailable(false);
			UpdateManager.setLatestVersion(0);
			UpdateManager.storeUpdateAvailable(UpdateManager.instance, UpdateManager.isUpdateAvailable());
			UpdateManager.storeAvailableVersion(UpdateManager.instance, UpdateManager.getLatestVersion());
		}
	}

	public final void onAppUpdateInfo(AppUpdateInfo info) {
		// A flow of type 1 starts only for an available update (availability 2) with that type
		// allowed. Each such result registers one more listener.
		if (info.getUpdateAvailability() == 2 && info.isUpdateTypeAllowed(1)) {
			UpdateManager instance = UpdateManager.instance;
			UpdateManager.setLatestVersion((int) info.getAvailableVersionCode());
			UpdateManager.storeAvailableVersion(UpdateManager.instance, UpdateManager.getLatestVersion());
			manager.registerListener(state -> onInstallState((InstallState) state));
			manager.startUpdateFlow(info, 1, activity, 111);
			UpdateManager.setUpdateAvailable(true);
		} else {
			UpdateManager.setUpdateAvailable(false);
		}
		// The flag is persisted for every result, including the false case.
		UpdateManager.storeUpdateAvailable(UpdateManager.instance, UpdateManager.isUpdateAvailable());
	}

	@Override
	public Object invoke(Object p1) {
		onAppUpdateInfo((AppUpdateInfo) p1);
		return Unit.INSTANCE;
	}
}
