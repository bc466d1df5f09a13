/*
 * Packs the four values one load request needs so the work can run wherever a Runnable is
 * accepted. run builds a br from the context and unit id, then calls its d with the request and
 * listener.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.br;
import com.google.android.gms.internal.ads.op;

import com.google.android.gms.ads.AdRequest;

/**
 * When run, this creates the ad object and passes adRequest and the listener to it.
 */
public final class RewardedInterstitialLoader implements Runnable {

	public final Context context;
	public final String adUnitId;
	public final AdRequest adRequest;
	public final RewardedLoadListener callback;

	public RewardedInterstitialLoader(Context context, String adUnitId, AdRequest adRequest, RewardedLoadListener callback) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.adRequest = adRequest;
		this.callback = callback;
	}

	@Override
	public final void run() {
		br ad = null;
		try {
			ad = new br(context, adUnitId);
			ad.d(adRequest, callback);
		} catch (IllegalStateException e) {
			// An IllegalStateException from building br or calling d is reported under this label
			// instead of leaving run. Any other exception still propagates to the caller.
			op.c(context).a(e, "RewardedInterstitialAd.load");
		}
	}

}
