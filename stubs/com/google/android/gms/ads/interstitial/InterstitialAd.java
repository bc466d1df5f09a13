// Stand-in for Google Mobile Ads (InterstitialAd): the ads SDK is not served on Maven Central.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * An interstitial ad. No ad is filled unless a test puts one in {@link #nextAd}; a load takes it
 * (once). Showing it opens and dismisses it at once; callbacks come through the main looper.
 */
public class InterstitialAd {
    /** Test hook: the ad the next load hands out; null gives "no fill". */
    public static InterstitialAd nextAd;

    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        InterstitialAd ad = nextAd;
        nextAd = null;
        FullScreenAds.deliver(ad, callback);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        FullScreenAds.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
