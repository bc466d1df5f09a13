/*
 * Implements AppUpdateManager by delegation. Info requests go to AppUpdateService with this app's
 * package name, and listeners go to the registry. An update flow turns the type into default
 * options, wraps the activity as a launcher and lets startUpdateIntent fire the matching intent.
 */
package app.update.play;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.common.IntentSenderForResultStarter;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Manages app updates.
 */
final class AppUpdateManagerImpl implements AppUpdateManager {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final InstallStateListenerRegistry listenerRegistry;
	private final AppUpdateService updateService;
	private final Context context;

	AppUpdateManagerImpl(AppUpdateService updateService, InstallStateListenerRegistry listenerRegistry, Context context) {
		this.updateService = updateService;
		this.listenerRegistry = listenerRegistry;
		this.context = context;
	}

	@Override
	public final boolean startUpdateFlow(AppUpdateInfo appUpdateInfo, int appUpdateType,
			Activity activity, int requestCode) {
		// forUpdateType sets asset pack deletion to false, so canStartWithPolicy fails here and
		// only the primary immediate or flexible intent can ever be launched from this path.
		AppUpdateOptions options = AppUpdateOptions.forUpdateType(appUpdateType);

		// A null activity returns false before any launcher is built or the info is marked.
		if (activity == null) {
			return false;
		}
		return startUpdateIntent(appUpdateInfo, new ActivityIntentLauncher(this, activity), options,
			requestCode);
	}

	@Override
	public final Task<AppUpdateInfo> getAppUpdateInfo() {
		return updateService.requestUpdateInfo(context.getPackageName());
	}

	@Override
	public final synchronized void registerListener(InstallStateUpdatedListener listener) {
		listenerRegistry.register(listener);
	}

	public final boolean startUpdateIntent(
			AppUpdateInfo appUpdateInfo, IntentSenderForResultStarter launcher, AppUpdateOptions appUpdateOptions,
			int inAppUpdateRequestCode) {
		// Each AppUpdateInfo can launch at most one flow. Info with no intent for these options,
		// or info already used, returns false without side effects.
		if (appUpdateInfo == null
				|| launcher == null
				|| appUpdateOptions == null
				|| !appUpdateInfo.hasIntentFor(appUpdateOptions)
				|| appUpdateInfo.isIntentLaunched()) {
			return false;
		}
		// Marked before sending, so even a send that fails and returns false leaves this info
		// used. A retry needs a fresh AppUpdateInfo.
		appUpdateInfo.markIntentLaunched();
		try {
			// getIntentFor cannot return null here because hasIntentFor was checked with the same
			// options.
			launcher.startIntentSenderForResult(appUpdateInfo.getIntentFor(appUpdateOptions).getIntentSender(),
				inAppUpdateRequestCode, null, 0, 0, 0, null);
		} catch (IntentSender.SendIntentException e) {
			return false;
		}
		return true;
	}

}
