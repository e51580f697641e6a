/*
 * Loads a banner ad. loadAd checks that the SDK has an app id and that a placement id is given,
 * builds a banner bid request and sends it through BidRequestBuilder. Results are posted to a
 * main-thread handler, where showBanner builds and renders a BannerAdView and passes it with its
 * price to onAdLoaded. Analytics events mark the page load, a successful bid and a failed one;
 * destroy drops results not yet delivered.
 */
package com.obtenia.sdk.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.obtenia.sdk.ObteniaSdk;
import com.obtenia.sdk.common.callback.AdError;
import com.obtenia.sdk.pb.ObteniaSdkFormat;
import com.obtenia.sdk.pb.ObteniaSdkRequest;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import app.net.EventConstants;
import app.net.EventFactory;

import bid.BidRequestBuilder;

import check.NullChecks;

import app.log.Logger2;

import widget.BannerAdView;

import util.ProtoUtils;
import util.StringUtils;

/**
 * ObteniaBannerAd
 * @apiNote Banner 广告
 */
public class ObteniaBannerAd
{
   public final String TAG = "ObteniaBannerAd";

   /**
    * Bound to the main looper so that listener calls and view creation coming from bid callbacks
    * run on the UI thread.
    */
   private final Handler handler;

   public ObteniaBannerAd()
   {
      super();

      handler = new Handler(Looper.getMainLooper());
   }

   /**
    * 加载 Banner 广告
    * @param activity        Activity
    * @param placementId     Ad 位置标识 ID
    * @param adEventListener ObteniaBannerAdListener 事件监听器
    */
   public void loadAd(@NonNull Activity activity, @NonNull String placementId, ObteniaBannerAdListener adEventListener)
   {
      // Requires a prior successful ObteniaSdk.init, since only that sets the app id.
      if (StringUtils.isEmpty(ObteniaSdk.getAppId())) {
         // Validation errors reach the listener directly on the caller's thread, not through the
         // handler.
         Logger2.error(TAG, AdError.APP_ID_ERROR.getErrorMessage());
         if (NullChecks.isNotNull(adEventListener)) {
            adEventListener.onAdError(AdError.APP_ID_ERROR, placementId);
         }
         return;
      }

      if (StringUtils.isEmpty(placementId)) {
         Logger2.error(TAG, AdError.PLACEMENT_ID_ERROR.getErrorMessage());
         if (NullChecks.isNotNull(adEventListener)) {
            adEventListener.onAdError(AdError.PLACEMENT_ID_ERROR, placementId);
         }
         return;
      }

      BidRequestBuilder builder = new BidRequestBuilder();
      ObteniaSdkRequest.BidRequest bidRequest = builder.buildRequest(placementId, ObteniaSdkFormat.AdFormat.BANNER, 0, 0);
      String jsonRequest = ProtoUtils.toText(bidRequest);
      Logger2.debug(TAG, StringUtils.concat("loadAd: bidRequest is ", jsonRequest));
      builder.call(bidRequest, ObteniaSdkFormat.AdFormat.BANNER, new BidRequestBuilder.BidListener() {

         @Override
         public void onSuccess(ObteniaSdkResponse.BidResponse response) {
            String jsonResponse = ProtoUtils.toText(response);
            Logger2.debug(TAG, StringUtils.concat("loadAd: bidResponse is ", jsonResponse));
            if (NullChecks.isNotNull(adEventListener)) {
               // Without a listener no view is built, though the session start event is still
               // sent.
               handler.post(() -> showBanner(activity, response, adEventListener));
            }
            EventFactory eventFactory = EventFactory.getInstance();
            eventFactory.sendEvent(eventFactory.createBannerEvent(EventConstants.sessionStartEvent));
         }

         @Override
         public void onFailure(AdError adError) {
            if (NullChecks.isNotNull(adEventListener)) {
               handler.post(() -> adEventListener.onAdError(adError, placementId));
            }
            EventFactory eventFactory = EventFactory.getInstance();
            eventFactory.sendEvent(eventFactory.createBannerEvent(EventConstants.sessionEndEvent));
         }

         @Override
         public void onTimeout() {
            if (NullChecks.isNotNull(adEventListener)) {
               // A timeout sends no analytics event, unlike success and failure.
               handler.post(adEventListener::onAdLoadTimeout);
            }
         }

      });

      // The page load event is sent as soon as call returns, whatever the bid outcome.
      EventFactory eventFactory = EventFactory.getInstance();
      eventFactory.sendEvent(eventFactory.createBannerEvent(EventConstants.pageLoadEvent));
   }

   public void destroy()
   {
      Logger2.debug(TAG, "destroy");
      // A null token removes every callback posted to this handler, so a pending showBanner or
      // onAdError is dropped; the bid request itself is not touched here.
      handler.removeCallbacksAndMessages(null);
   }

   private static void showBanner(Activity activity, ObteniaSdkResponse.BidResponse bidResponse, ObteniaBannerAdListener adEventListener)
   {
      BannerAdView mBannerAdView = new BannerAdView(activity);
      Logger2.debug("BannerAdView",
                    "BannerAdView: "
                    + (null == bidResponse ? "bidResponse is null" : "bidResponse is not null")
                    + ", "
                    + (null == adEventListener ? "adEventListener is null" : "adEventListener is not null"));
      mBannerAdView.bidResponse = bidResponse;
      mBannerAdView.adEventListener = adEventListener;
      mBannerAdView.render();
      // The response needs at least one ad, since the price comes from the first one. The listener
      // is non-null here because showBanner is only posted when one was given.
      adEventListener.onAdLoaded(mBannerAdView, bidResponse.getAd(0).getPrice());
   }

}
