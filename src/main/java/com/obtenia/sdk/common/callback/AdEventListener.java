/*
 * Callbacks shared by ad formats; banner loading reports errors and timeouts through them.
 */
package com.obtenia.sdk.common.callback;

/**
 * AdEventListener
 * @apiNote 事件监听器
 */
public interface AdEventListener
{
   void onAdError(AdError adError, String placementId);

   void onAdLoadTimeout();

   void onAdShown();

   void onAdClicked();

   void onAdClosed();

}
