package com.obtenia.sdk.banner;

import android.view.View;

import com.obtenia.sdk.common.callback.AdEventListener;

/**
 * ObteniaBannerAdListener
 * @apiNote Banner Ad 接口回调事件监听器
 */
public interface ObteniaBannerAdListener extends AdEventListener {

   /**
    * onAdLoaded
    * @param adView Ad View
    * @param price  Ad price
    */
   void onAdLoaded(View adView, double price);

}
