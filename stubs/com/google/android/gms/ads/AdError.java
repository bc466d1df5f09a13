// Stand-in for Google Mobile Ads (AdError): the ads SDK is not served on Maven Central.
package com.google.android.gms.ads;

public class AdError {
}
