package app.alerts;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.belbera.apps.countereasy.AdActivity;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Eager singleton. The loaded ad sits in a static field, so every caller of instance shares the
 * same single ad.
 */
public final class RewardedAdManager extends RewardAdFlow{
    public static final RewardedAdManager instance = new RewardedAdManager();



    /**
     * Null until a load succeeds. It is set back to null when a load fails and in the callback set
     * up in showAd; showAd reads null as "no ad ready".
     */
    private static RewardedAd rewardedAd;

    // Private constructor to prevent direct instantiation
    private RewardedAdManager() {
    }


    public void initialize(Application context) {


        MobileAds.initialize(context); // Initialize Mobile Ads SDK


    }



    // Loads a rewarded ad and keeps it until showAd is called
    public void loadRewardedAd(Context context) {


        try {
            AdRequest rewardedAdRequest = new AdRequest.Builder().build();
            // The load is asynchronous and returns at once, so a showAd call straight after can
            // still find no ad and report failure.
            RewardedAd.load(context, AdActivity.Companion.getRewardedAdUnitId(), rewardedAdRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    rewardedAd = null;
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    // The parameter hides the static field of the same name, hence the
                    // class-qualified assignment.
                    RewardedAdManager.rewardedAd = rewardedAd;


                }
            });
        }catch (Exception e){
        }
    }


    /**
     * Starts the rewarded ad flow.
     *
     * @param activity The activity from which the rewarded ad will be shown.
     * @param listener An optional listener to handle the result of the ad.
     */
    public void showAd(final Activity activity, final Listener listener) {
        // Every failure path, including an exception from show, ends in exactly one onFailure call
        // when a listener is given.
        try {

            if (rewardedAd != null) {
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Drop the shown ad and load the next one.
                        rewardedAd = null;
                        // The showing activity serves as the context for loading the next ad.
                        instance.loadRewardedAd(activity);

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Drop the ad that failed, load the next one and report the failure.
                        rewardedAd = null;
                        instance.loadRewardedAd(activity);
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                });


                if (rewardedAd != null) {
                    rewardedAd.show(activity, rewardItem -> notifyRewardResult(listener, rewardItem));
                }



            } else {
                if(listener !=null){
                    listener.onFailure();
                }

            }
        }catch (Exception e){
            if(listener !=null){
                listener.onFailure();
            }
        }
    }

    /**
     * The reward item is ignored; any granted reward counts as success.
     */
    private static void notifyRewardResult(final Listener listener, RewardItem rewardItem) {
        if ( listener != null) {


                listener.onSuccess();

        }
    }


}
