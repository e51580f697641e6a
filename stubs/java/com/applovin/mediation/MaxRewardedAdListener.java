package com.applovin.mediation;

import app.mediation.reward.listeners.RewardedListenerDefaults;

/**
 * Stand-in for AppLovin MAX 12.x's rewarded ad listener; its deprecated video callbacks default to
 * the app's RewardedListenerDefaults.
 */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    @Deprecated
    default void onRewardedVideoStarted(MaxAd ad) {
        RewardedListenerDefaults.onRewardedVideoStarted(this, ad);
    }

    @Deprecated
    default void onRewardedVideoCompleted(MaxAd ad) {
        RewardedListenerDefaults.onRewardedVideoCompleted(this, ad);
    }
}
