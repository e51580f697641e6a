package app.mediation.reward.adapter.listeners;

import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;

/**
 * Default no-op implementations of the deprecated {@link MaxRewardedAdapterListener} callbacks.
 */
public final class RewardedAdapterListenerDefaults {
    /**
     * Deprecated adapter callbacks; both ignore the listener and do nothing.
     */
    @Deprecated
    public static void onRewardedAdVideoCompleted(MaxRewardedAdapterListener listener) {
        // No-op default.
    }

    @Deprecated
    public static void onRewardedAdVideoStarted(MaxRewardedAdapterListener listener) {
        // No-op default.
    }
}
