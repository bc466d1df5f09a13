// Stand-in for Google Mobile Ads (AdView): the ads SDK is not served on Maven Central.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: a plain box that shows "Ad" once an ad is requested. */
public final class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
