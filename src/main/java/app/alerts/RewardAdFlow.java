package app.alerts;

public abstract class RewardAdFlow {
    /**
     * Result callback for showAd. onSuccess fires on reward; onFailure fires when no ad is ready,
     * showing throws or the ad fails to show.
     */
    public interface Listener {
        void onSuccess();
        void onFailure();
    }
}
