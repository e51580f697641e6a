package com.obtenia.sdk.rewarded;

import com.obtenia.sdk.common.callback.AdEventListener;

/**
 * Adds rewarded-specific callbacks on top of the common ad events.
 */
public interface ObteniaRewardedAdListener extends AdEventListener {
    /** Ad loaded callback with the bid price */
    void onAdLoaded(double price);

    void onAdRewarded();

    /**
     * Called once the video file is on disk, either already cached or freshly downloaded.
     */
    void onAdCached();
}
