package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.br;
import com.google.android.gms.internal.ads.op;

import q1.g_2;

/**
 * When run, this creates the ad object and passes adRequest.a() and the listener to it.
 */
public final class RewardedInterstitialLoader implements Runnable {

	public final Context context;
	public final String adUnitId;
	public final g_2 adRequest;
	public final RewardedLoadListener callback;

	public RewardedInterstitialLoader(Context context, String adUnitId, g_2 adRequest, RewardedLoadListener callback) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.adRequest = adRequest;
		this.callback = callback;
	}

	@Override
	public final void run() {
		Context context = this.context;
		String adUnitId = this.adUnitId;
		g_2 adRequest = this.adRequest;
		RewardedLoadListener callback = this.callback;

		br ad = null;
		try {
			ad = new br(context, adUnitId);
			ad.d(adRequest.a(), callback);
		} catch (IllegalStateException e) {
			op.c(context).a(e, "RewardedInterstitialAd.load");
		}
	}

}
