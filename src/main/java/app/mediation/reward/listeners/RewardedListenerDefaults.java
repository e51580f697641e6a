package app.mediation.reward.listeners;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * Default no-op implementations of the deprecated {@link MaxRewardedAdListener} callbacks.
 */
public final class RewardedListenerDefaults {
    /**
     * Kept so listeners need not implement these deprecated callbacks; calling either has no
     * effect.
     */
    @Deprecated
    public static void onRewardedVideoCompleted(@NonNull MaxRewardedAdListener listener, MaxAd ad) {
        // No-op default.
    }

    @Deprecated
    public static void onRewardedVideoStarted(@NonNull MaxRewardedAdListener listener, MaxAd ad) {
        // No-op default.
    }
}
