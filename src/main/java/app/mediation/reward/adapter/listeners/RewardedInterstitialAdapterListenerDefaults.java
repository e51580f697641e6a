package app.mediation.reward.adapter.listeners;

import com.applovin.mediation.adapter.listeners.MaxRewardedInterstitialAdapterListener;

/**
 * Default no-op implementations of the deprecated {@link MaxRewardedInterstitialAdapterListener}
 * callbacks. Same shape as {@link RewardedAdapterListenerDefaults}.
 */
public final class RewardedInterstitialAdapterListenerDefaults {
    /**
     * Deprecated rewarded interstitial callbacks that ignore the listener, matching the plain
     * rewarded defaults.
     */
    @Deprecated
    public static void onRewardedInterstitialAdVideoCompleted(MaxRewardedInterstitialAdapterListener listener) {
        // No-op default.
    }

    @Deprecated
    public static void onRewardedInterstitialAdVideoStarted(MaxRewardedInterstitialAdapterListener listener) {
        // No-op default.
    }
}
