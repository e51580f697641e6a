package com.applovin.mediation.adapter.listeners;

import app.mediation.reward.adapter.listeners.RewardedInterstitialAdapterListenerDefaults;

/**
 * Stand-in for AppLovin MAX 12.x's rewarded interstitial adapter listener (no adapter runs in this
 * build); its deprecated video callbacks default to the app's
 * RewardedInterstitialAdapterListenerDefaults.
 */
public interface MaxRewardedInterstitialAdapterListener {
    @Deprecated
    default void onRewardedInterstitialAdVideoStarted() {
        RewardedInterstitialAdapterListenerDefaults.onRewardedInterstitialAdVideoStarted(this);
    }

    @Deprecated
    default void onRewardedInterstitialAdVideoCompleted() {
        RewardedInterstitialAdapterListenerDefaults.onRewardedInterstitialAdVideoCompleted(this);
    }
}
