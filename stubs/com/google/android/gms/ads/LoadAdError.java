// Stand-in for Google Mobile Ads (LoadAdError): the ads SDK is not served on Maven Central.
package com.google.android.gms.ads;

public final class LoadAdError {
}
