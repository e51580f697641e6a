/*
 * Wraps one Obtenia rewarded ad as an AdProvider with a single shared instance. showOrLoad stores
 * the caller's AdConfig and listener, then shows a ready ad under half an hour old or starts a
 * load whose success callback shows it. The load callbacks share the revenue, loadTime, adInfo and
 * listener fields: failure or close clears the waiting listener, and close also starts the next
 * load. Each load keeps its own reward flag, which decides what onAdCompleted reports on close,
 * and release destroys the ad so the next call builds a new one.
 */
package com.game.sdk.ad.obtenia;

import android.app.Activity;
import android.util.Log;

import com.obtenia.sdk.common.callback.AdError;
import com.obtenia.sdk.rewarded.ObteniaRewardedAd;
import com.obtenia.sdk.rewarded.ObteniaRewardedAdListener;

import java.util.Date;

import ad.sdk.AdPlayer;
import ads.core.AdConfig;
import ads.core.AdIds;
import ads.core.AdManager;
import ads.core.AdProvider;
import app.adreport.AdIdReporter;
import app.adreport.ReportHelper;
import app.ads.tracking.AdCounter;

import org.json.JSONObject;

public class KwaiRewardManager implements AdProvider {
    public static KwaiRewardManager instance;
    public static KwaiRewardManager getInstance() {
        if(instance == null){
            instance = new KwaiRewardManager();
        }
        return instance;
    }

    public ObteniaRewardedAd rewardedAd;
    public AdConfig adInfo;
    public AdPlayer.AdListener listener;

    /**
     * Epoch milliseconds of the last successful load; 0 after any reset, which isExpired treats as
     * long expired, so getRevenue then reports 0.
     */
    public long loadTime;
    /**
     * Last load price divided by 1000, set in onAdLoaded; for example a price of 4 gives 0.004.
     */
    public double revenue = 0.0;

    @Override
    public double getRevenue() {
        if (isExpired(0.5f)){
            return 0;
        }
        return revenue;
    }

    @Override
    public void load(Activity context, AdConfig config, AdPlayer.AdListener listener) {
        showOrLoad(context, config, listener);
    }

    public final void loadAd(){
        rewardedAd.loadAd(AdIds.getAppKey(), new ObteniaRewardedAdListener() {
            // Each loadAd call builds a new listener object, so this flag starts false for every
            // load and only onAdRewarded sets it.
            boolean rewarded;

            @Override
            public void onAdCached() {
            }

            @Override
            public void onAdLoaded(double price) {
                revenue = price/1000.0;
                loadTime = new Date().getTime();
                Log.d("FTW", "kwai reward onAdLoaded" + revenue);
                // A caller waiting in showOrLoad gets the ad now.
                if (listener != null && AdManager.activityRef.get() != null) {
                    // Shows on the activity in AdManager.activityRef, not on the context passed to
                    // showOrLoad; with no waiting listener, as after preload, the ad just stays
                    // cached.
                    rewardedAd.showAd(AdManager.activityRef.get());
                }
            }

            @Override
            public void onAdError(AdError err, String errMsg) {
                int errCode = err.getErrorCode();
                String errorMessage = err.getErrorMessage();
                Log.d("FTW", "kwai reward onAdError: errCode is " + errCode + ", errMsg is " + errorMessage);
                revenue = 0;
                loadTime = 0;
                if (KwaiRewardManager.this.listener != null) {
                    KwaiRewardManager.this.listener.onAdFailed(String.valueOf(errCode), KwaiRewardManager.this.adInfo);
                    // The caller has its answer: a later load must not show it an ad.
                    KwaiRewardManager.this.listener = null;
                }

                try {
                    JSONObject object = new JSONObject();
                    object.put("ad_load_errorcode", String.valueOf(errCode));
                    // The error is reported as Reward2_ERROR with a JSON body holding the code as
                    // a string, even when no caller was waiting.
                    ReportHelper.reportWithParams(getAdName() + "_ERROR", object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoadTimeout() {
                Log.d("FTW", "kwai reward onAdLoadTimeout");
                revenue = 0;
                loadTime = 0;
                if (listener != null) {
                    listener.onAdFailed("Timeout", adInfo);
                    listener = null;
                }
            }

            @Override
            public void onAdShown() {
                ReportHelper.reportAction(getAdName()+"_LOAD_SHOW_SUCESS");
                if (listener != null) {
                    // The listener hears onAdLoaded and then onAdShown, with adInfo carrying the
                    // app key as level and the revenue as a string value.
                    listener.onAdLoaded(adInfo);
                }
                if (listener != null) {
                    adInfo.setLevel(AdIds.getAppKey());
                    adInfo.setValue(revenue + "");
                    listener.onAdShown(adInfo);
                }
                // Impression tracking and revenue reporting are skipped while revenue is 0, as
                // after a reset with no fresh load since.
                if(revenue > 0){
                    AdCounter.getInstance().trackAdImpressions();
                    try {
                        AdIdReporter.reportAdRevenue(String.valueOf(revenue), "Kwai","rewarded_video");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                revenue = 0;
                loadTime = 0;
                // Starts the next load before the caller is told; since listener is cleared just
                // after, that ad waits cached until the next showOrLoad.
                loadAd();
                if (listener != null) {
                    // Completion is reported as true only once onAdRewarded was called.
                    listener.onAdCompleted(rewarded, adInfo);
                }
                adInfo = null;
                listener = null;
            }

            @Override
            public void onAdRewarded() {
                rewarded = true;
            }
        });
    }

    // true when the last load is older than the given number of hours
    public final boolean isExpired(float hour) {
        // The limit is in milliseconds: 0.5 gives 60*60*1000*0.5 = 1,800,000, so an ad loaded 31
        // minutes ago counts as expired.
        return new Date().getTime() - loadTime > 60 * 60 * 1000 * hour;
    }

    public void showOrLoad(Activity context, AdConfig config, AdPlayer.AdListener listener) {
        if (rewardedAd == null) {
            rewardedAd = new ObteniaRewardedAd();
        }
        this.adInfo = config;
        this.listener = listener;
        // A fresh ready ad is shown at once on the given activity; otherwise state is reset and
        // loadAd shows the ad when it arrives.
        if (rewardedAd.isReady() && !isExpired(0.5f)) {
            rewardedAd.showAd(context);
        }else {
            revenue = 0;
            loadTime = 0;
            loadAd();
        }
    }

    /**
     * The first call builds the ad and clears any caller state; later calls reload only when the
     * ad is not ready or over half an hour old, and leave listener as it is.
     */
    public void preload() {
        if (rewardedAd == null) {
            rewardedAd = new ObteniaRewardedAd();
            adInfo = null;
            listener = null;
            revenue = 0;
            loadTime = 0;
            loadAd();
        }else {
            if(!rewardedAd.isReady() || isExpired(0.5f)){
                revenue = 0;
                loadTime = 0;
                loadAd();
            }
        }
    }

    @Override
    public String getAdName() {
        return "Reward2";
    }

    public void release() {
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
        adInfo = null;
        listener = null;
        // loadTime is not reset; the next preload or showOrLoad creates a new ad.
        revenue = 0;
    }
}
