package com.applovin.mediation.adapter.listeners;

import app.mediation.reward.adapter.listeners.RewardedAdapterListenerDefaults;

/**
 * Stand-in for AppLovin MAX 12.x's rewarded adapter listener (no adapter runs in this build); its
 * deprecated video callbacks default to the app's RewardedAdapterListenerDefaults.
 */
public interface MaxRewardedAdapterListener {
    @Deprecated
    default void onRewardedAdVideoStarted() {
        RewardedAdapterListenerDefaults.onRewardedAdVideoStarted(this);
    }

    @Deprecated
    default void onRewardedAdVideoCompleted() {
        RewardedAdapterListenerDefaults.onRewardedAdVideoCompleted(this);
    }
}
