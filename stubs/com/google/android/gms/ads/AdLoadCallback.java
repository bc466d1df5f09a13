// Stand-in for Google Mobile Ads (AdLoadCallback): the ads SDK is not served on Maven Central.
package com.google.android.gms.ads;

/** Told on the main thread whether a full-screen ad came. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
