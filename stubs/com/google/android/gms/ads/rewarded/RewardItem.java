// Stand-in for Google Mobile Ads (RewardItem): the ads SDK is not served on Maven Central.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
