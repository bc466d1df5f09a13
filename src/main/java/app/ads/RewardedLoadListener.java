package app.ads;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.internal.ads.br;

/** Told whether a rewarded-interstitial ad was loaded. */
public abstract class RewardedLoadListener extends AdLoadCallback<br> {
}
