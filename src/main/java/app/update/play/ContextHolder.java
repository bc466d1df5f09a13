/*
 * Holds the one Context the provider graph reads; the field never changes after construction.
 */
package app.update.play;

import android.content.Context;

final class ContextHolder {

	private final Context context;

	ContextHolder(Context context) {
		this.context = context;
	}

	final Context getContext() {
		return context;
	}

}
