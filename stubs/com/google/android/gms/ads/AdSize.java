// Stand-in for Google Mobile Ads (AdSize): the ads SDK is not served on Maven Central.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
