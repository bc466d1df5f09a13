// Stand-in for Google Mobile Ads (InterstitialAd): the ads SDK is not served on Maven Central.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;

/**
 * An interstitial ad. No ad is filled unless a test puts one in {@link #nextAd}; a load takes it
 * (once). Showing it shows nothing.
 */
public class InterstitialAd {
    /** Test hook: the ad the next load hands out; null gives "no fill". */
    public static InterstitialAd nextAd;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        InterstitialAd ad = nextAd;
        nextAd = null;
        FullScreenAds.deliver(ad, callback);
    }

    public void show(Activity activity) {
    }
}
