package com.obtenia.sdk.interstitial;

import com.obtenia.sdk.common.callback.AdEventListener;

/**
 *  插屏广告事件监听
 */
public interface ObteniaInterstitialAdListener extends AdEventListener {

    /**
     * 广告加载成功
     * @param price 出价
     */
    void onAdLoaded(double price);

}
