// Stand-in for Google Mobile Ads (shared part of the stand-in's full-screen ads; no such class in the SDK).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Delivers the stand-in's callbacks through the main looper, the way the SDK calls back. */
public final class FullScreenAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenAds() {
    }

    /** Hands the test's ad (or no fill when it is null) to the callback. */
    public static <T> void deliver(final T ad, final AdLoadCallback<T> callback) {
        post(() -> {
            if (ad != null) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
