/*
 * Common base for the reply callbacks of one AppUpdateService request. Each reply passes this
 * request's completion source to the service connection's release, then logs. InstallCallback
 * calls these first, so the release happens before the result is set.
 */
package app.update.play;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

abstract class CallbackBase extends AppUpdateServiceCallback {

	final AppUpdateService updateService;

	final PlayCoreLogger logger;

	final TaskCompletionSource completionSource;

	CallbackBase(AppUpdateService updateService, PlayCoreLogger logger, TaskCompletionSource completionSource) {
		super();
		this.logger = logger;
		this.updateService = updateService;
		this.completionSource = completionSource;
	}

	/**
	 * Both replies first pass completionSource to serviceConnection.release, then log a label
	 * naming the reply.
	 */
	@Override
	public void onRequestInfo(Bundle bundle) {
		this.updateService.serviceConnection.release(this.completionSource);
		this.logger.debug("onRequestInfo");
	}

	@Override
	public void onCompleteUpdate(Bundle bundle) {
		this.updateService.serviceConnection.release(this.completionSource);
		this.logger.debug("onCompleteUpdate");
	}

}
