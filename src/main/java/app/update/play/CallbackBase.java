package app.update.play;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

abstract class CallbackBase extends AppUpdateServiceCallback {

	final AppUpdateService manager;

	final PlayCoreLogger requestCallback;

	final TaskCompletionSource callback;

	CallbackBase(AppUpdateService manager, PlayCoreLogger requestCallback, TaskCompletionSource callback) {
		super();
		this.requestCallback = requestCallback;
		this.manager = manager;
		this.callback = callback;
	}

	/**
	 * Both replies first pass callback to serviceConnection.release, then give requestCallback a label
	 * naming the reply.
	 */
	@Override
	public void onRequestInfo(Bundle bundle) {
		this.manager.serviceConnection.release(this.callback);
		this.requestCallback.debug("onRequestInfo");
	}

	@Override
	public void onCompleteUpdate(Bundle bundle) {
		this.manager.serviceConnection.release(this.callback);
		this.requestCallback.debug("onCompleteUpdate");
	}

}
