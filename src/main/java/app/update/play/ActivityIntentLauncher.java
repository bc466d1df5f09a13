/*
 * Lets AppUpdateManagerImpl fire an update intent sender through an Activity by forwarding every
 * argument unchanged to the activity's own startIntentSenderForResult.
 */
package app.update.play;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.play.core.common.IntentSenderForResultStarter;

final class ActivityIntentLauncher implements IntentSenderForResultStarter {

	final Activity activity;

	ActivityIntentLauncher(AppUpdateManagerImpl impl, Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void startIntentSenderForResult(IntentSender intentSender, int requestCode, Intent intent,
			int flagsMask, int flagsValues, int extraFlags, Bundle options) {
		try {
			activity.startIntentSenderForResult(intentSender, requestCode, intent, flagsMask,
				flagsValues, extraFlags, options);
		} catch (Throwable throwable) {
			// Any throwable, including the checked IntentSender.SendIntentException, leaves
			// unwrapped, so startUpdateIntent can catch it. sneakyThrow throws on its own; the
			// outer throw only tells the compiler that the method ends here.
			throw sneakyThrow(throwable);
		}
	}

	/** Rethrows the given throwable unchanged, including checked exceptions. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
