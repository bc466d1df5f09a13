package app.update.play;

import android.os.Bundle;

abstract class CallbackBase extends N2.m_2 {

	final AppUpdateService manager;

	final N2.s_2 requestCallback;

	final q2.k_2 callback;

	CallbackBase(AppUpdateService manager, N2.s_2 requestCallback, q2.k_2 callback) {
		super();
		this.requestCallback = requestCallback;
		this.manager = manager;
		this.callback = callback;
	}

	/**
	 * Both replies first pass callback to serviceConnection.u, then give requestCallback a label
	 * naming the reply.
	 */
	@Override
	public void v3(Bundle bundle) {
		this.manager.serviceConnection.u(this.callback);
		this.requestCallback.d("onRequestInfo");
	}

	@Override
	public void z0(Bundle bundle) {
		this.manager.serviceConnection.u(this.callback);
		this.requestCallback.d("onCompleteUpdate");
	}

}
