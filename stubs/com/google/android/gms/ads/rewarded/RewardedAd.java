// Stand-in for Google Mobile Ads (RewardedAd): the ads SDK is not served on Maven Central.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * A rewarded ad. No ad is filled unless a test puts one in {@link #nextAd}; a load takes it (once).
 * Showing it grants its reward, then dismisses it; over a finishing activity it fails to show.
 * All callbacks come through the main looper.
 */
public class RewardedAd {
    /** Test hook: the ad the next load hands out; null gives "no fill". */
    public static RewardedAd nextAd;

    private final RewardItem reward = new RewardItem() { };
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        RewardedAd ad = nextAd;
        nextAd = null;
        FullScreenAds.deliver(ad, callback);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        FullScreenAds.post(() -> {
            // A full-screen ad can't be shown over an activity that is going away.
            if (activity.isFinishing() || activity.isDestroyed()) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError());
                }
                return;
            }
            listener.onUserEarnedReward(reward);
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
