/*
 * Error codes for ad results, each pairing a number with a message, grouped by range: 100000s
 * placement, 101000s parameters, 102000s app, 300000s flow and channel, 500000s internal, 600000s
 * local checks, small codes for load results and 3000s for splash ads. getAdError maps a server
 * code back to a constant. Setters can change the fields, and since each constant is a single
 * shared instance, every user sees the change.
 */
package com.obtenia.sdk.common.callback;

import androidx.annotation.NonNull;

import app.text.TextBuilder;

/**
 * AdError
 * @apiNote 广告错误码
 */
public enum AdError
{
   PLACEMENT_ID_NOT_EXIT(100000, "AdPlacementId does not exist"),
   PLACEMENT_ID_BY_CLOSED(100001, "AdPlacementId has been closed"),
   PLACEMENT_ID_EMPTY_CHANNEL(100002, "AdPlacementId is not configured with channels."),

   // 全局
   PARAMETER_EXCEPTION(101002, "Invalid ad request (e.g. PublisherId or AdPlacementId is incorrect)."),
   PARAMETER_NOT_MATCH_OS_TYPE(101003, "Device type and app type do not match."),
   PARAMETER_VALIDATED_ERROR(101004, "Parameter validated error."),
   PARAMETER_BUNDLE_ERROR(101005, "BundleId verification failed."),

   APP_BY_CLOSED(102000, "The app has turned off advertising related services."),
   APP_NOT_EXIT(102001, "The app does not exist."),
   APP_INVALID_IMPRESSION(102002, "The screen-to-body ratio of the ad display portion needs to exceed 75%."),

   // 黑名单处理
   BLACK_IP(110000, "Black ip."),

   FLOW_EXCEPTION(300000, "Flow control exception."),

   FORWARD_FORBIDDEN_EXCEPTION(300001, "Traffic forwarding restrictions."),

   // 渠道
   CHANNEL_RESPONSE_ERROR(301000, "Channel response error."),
   CHANNEL_RESPONSE_TIMEOUT(301001, "Channel response timed out."),
   CHANNEL_RESPONSE_NULL(301002, "Channel response is empty."),

   UNKNOWN_ERROR(500000, "An internal error happened (e.g. the ad server responded with an invalid response)."),
   OBTENIA_NOT_SUPPORTED(500001, "Not supported exception"),

   // other
   REQUEST_TIMEOUT(600000, "Ad request timed out."),
   CONTEXT_ERROR(600003, "Context can't be empty."),
   APP_ID_ERROR(600004, "AppId can't be empty."),
   PLACEMENT_ID_ERROR(600005, "PlacementId can't be empty."),
   AD_PLAY_REPEAT(600006, "Don't play ads repeatedly."),

   // 返回广告结果
   AD_REQUEST_SUCCEEDED(0, "Ad request succeeded."),
   NETWORK_ERROR(1000, "The ad request has not been completed due to a network connectivity issue."),
   REQUEST_SERVER_ERROR(1001, "Request server error."),
   LOADING_AD_RESOURCE_ERROR(1002, "Loading ad resource error."),
   AD_PLAYBACK_FAILED(1003, "Ad playback failed."),
   NO_AD(1004, "No ad is currently available matching the requested parameters. Please try again later."),
   AD_NOT_READY(1005, "Ad not ready."),
   ILLEGAL_INFO(1006, "Illegal info."),
   AD_RESOURCE_CORRUPTION(1007, "Ad resource corruption."),

   REQUEST_MEDIATION_STRATEGY(2004, "Request mediation strategy."),
   NO_MEDIATION_AD(2005, "No mediation ad."),
   LOAD_TIMED_OUT(2008, "Load timed out."),
   NO_PLAYABLE_CHANNEL_FOUND(2009, "No playable channel found."),
   AD_STRATEGY_IS_EMPTY(2010, "Ad strategy is empty."),
   NO_MEDIATION_ADAPTER(2012, "No mediation adapter."),

   /* start
    *  Error codes specific to splash ads
    * */
   SPLASH_AD_LOADING_TIMED_OUT(3000, "Splash ad loading timed out."),
   UNSUPPORTED_APP_ORIENTATION(3001, "Unsupported app orientation."),
   SPLASH_AD_STRATEGY_IS_EMPTY(3002, "Splash ad strategy is empty."),
   REQUEST_API_ERROR(3003, "Request api error."),
   NOT_FOUND_SPLASH_AD_ADAPTER(3004, "Not found splash ad adapter."),
   UNSUPPORTED_RESOURCE(3006, "Unsupported resource."),
   NO_SPLASH_AD(3007, "No splash ad."),
   /* end
    *  Error codes specific to splash ads
    * */
   ;

   /**
    * These fields are not final, so setErrorCode and setErrorMessage change the shared constant
    * for the whole process.
    */
   private int    mErrorCode;
   private String mErrorMessage;

   AdError(int errorCode, String errorMessage)
   {
      mErrorCode = errorCode;
      mErrorMessage = errorMessage;
   }

   /**
    * Unknown codes return UNKNOWN_ERROR as it is: enum constants are singletons, so the given code
    * and message are not written into it.
    */
   public static AdError getAdError(int errorCode, String errorMessage)
   {
      // Scans values() in declaration order and returns the first code match: 1004 gives NO_AD, 42
      // gives UNKNOWN_ERROR. If setErrorCode has made two constants share a code, the
      // earlier-declared one wins.
      for (AdError error : AdError.values())
      {
         if (error.getErrorCode() == errorCode) {
            return error;
         }
      }
      return UNKNOWN_ERROR;
   }

   public int getErrorCode()
   {
      return mErrorCode;
   }

   public String getErrorMessage()
   {
      return mErrorMessage;
   }

   /**
    * Changing a code also changes lookups. After NO_AD.setErrorCode(7), getAdError(1004, m)
    * returns UNKNOWN_ERROR and getAdError(7, m) returns NO_AD. Returns this for chaining.
    */
   public AdError setErrorCode(int errorCode)
   {
      mErrorCode = errorCode;
      return this;
   }

   /**
    * Returns this; the new message shows everywhere the constant is used, including toString.
    */
   public AdError setErrorMessage(String errorMessage)
   {
      mErrorMessage = errorMessage;
      return this;
   }

   @NonNull
   @Override
   public String toString() {
      // For example, NO_AD prints as AdError{errorCode=1004, errorMessage='No ad is currently
      // available matching the requested parameters. Please try again later.'}.
      final StringBuilder sb = TextBuilder.create("AdError{");
      sb.append("errorCode=").append(mErrorCode);
      sb.append(", errorMessage='").append(mErrorMessage).append('\'');
      sb.append('}');
      return sb.toString();
   }


}
