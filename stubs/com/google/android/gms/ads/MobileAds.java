// Stand-in for Google Mobile Ads (MobileAds): the ads SDK is not served on Maven Central.
package com.google.android.gms.ads;

import android.content.Context;

/** Nothing to set up: the stand-in serves no ads of its own. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
