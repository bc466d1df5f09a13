// Stand-in for Google Mobile Ads (AdRequest): the ads SDK is not served on Maven Central.
package com.google.android.gms.ads;

/** An ad request carries no targeting here. */
public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
