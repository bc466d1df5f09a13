// Stand-in for an internal class of Google Mobile Ads (the rewarded-interstitial ad under its shrunk
// name br): the ads SDK is not served on Maven Central. It fills no ad.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;

public final class br {
    public br(Context context, String adUnitId) {
    }

    /** Loads an ad for the request: the stand-in has none, so the callback hears "no fill". */
    public void d(AdRequest request, AdLoadCallback<br> callback) {
        FullScreenAds.deliver(null, callback);
    }
}
