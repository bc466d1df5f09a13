package app.alerts;

public abstract class RewardAdFlow {
    /**
     * Result callback for showAd. onSuccess fires on reward; onFailure fires when no ad is ready
     * or showing throws.
     */
    public interface Listener {
        void onSuccess();
        void onFailure();
    }
}
