/*
 * Public entry point for a rewarded video ad. loadAd validates the app id and placement id, resets
 * state, then builds a REWARD_VIDEO bid request and hands it to BidRequestBuilder with a
 * BidRequestCallback, which later fills mBidResponse and mReady. showAd launches
 * RewardedAdActivity with the stored response and registers activity lifecycle callbacks on the
 * Application to forward ad events. mPlayed allows one show per load, since only loadAd resets it.
 * The object is its own LifecycleOwner: it enters ON_CREATE in the constructor and ON_DESTROY in
 * destroy.
 */
package com.obtenia.sdk.rewarded;

import core.ad.activity.lifecycle.AdActivityLifecycleCallbacks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import bid.BidRequestBuilder;

import app.net.EventConstants;
import app.net.EventFactory;

import com.obtenia.sdk.ObteniaSdk;
import com.obtenia.sdk.common.callback.AdError;
import com.obtenia.sdk.common.callback.AdEventListener;
import com.obtenia.sdk.pb.ObteniaSdkFormat;
import com.obtenia.sdk.pb.ObteniaSdkRequest;
import com.obtenia.sdk.pb.ObteniaSdkResponse;
import com.safedk.android.utils.Logger;

import check.NullChecks;

import app.log.Logger2;

import click.ClickUtils;

import util.ProtoUtils;
import util.StringUtils;

public class ObteniaRewardedAd implements LifecycleOwner {
    /**
     * Also read by BidRequestCallback and VideoCacheListener as their log tag.
     */
    public final String TAG = "ObteniaRewardedAd";
    private final LifecycleRegistry mLifecycle;
    /**
     * Package-private so the callback classes can post listener calls to the main thread; destroy
     * removes everything still pending on it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by BidRequestCallback from the bid result and cleared by loadAd and destroy; showAd
     * requires it to be true.
     */
    boolean mReady;
    /**
     * Set once an ad has been shown and reset only by loadAd, so showing the same load twice is
     * refused.
     */
    private boolean mPlayed;
    private String mAdPlacementId;
    private AdEventListener mAdEventListener;
    /**
     * Written by BidRequestCallback on success and read by showAd.
     */
    ObteniaSdkResponse.BidResponse mBidResponse;


    public ObteniaRewardedAd() {
        // The registry is owned by this object and moved straight to the created state.
        mLifecycle = new LifecycleRegistry(this);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }


    /**
     * Load ad
     *
     * @param adPlacementId   ad placement id
     * @param adEventListener listener for the ad's callbacks
     */
    public void loadAd(@NonNull String adPlacementId, ObteniaRewardedAdListener adEventListener) {
        // These validation errors are delivered directly on the calling thread, not posted through
        // the handler.
        if (StringUtils.isEmpty(ObteniaSdk.getAppId())) {
            AdError adError = AdError.APP_ID_ERROR;
            Logger2.e(TAG, adError.getErrorMessage());
            if (NullChecks.isNotNull(adEventListener))
                adEventListener.onAdError(adError, adPlacementId);
            return;
        }
        if (StringUtils.isEmpty(adPlacementId)) {
            AdError adError = AdError.PLACEMENT_ID_ERROR;
            Logger2.e(TAG, adError.getErrorMessage());
            if (NullChecks.isNotNull(adEventListener))
                adEventListener.onAdError(adError, adPlacementId);
            return;
        }
        // Resetting mReady first means showAd returns early until this new request succeeds, even
        // though an older mBidResponse is still held.
        mReady = false;
        mPlayed = false;
        mAdPlacementId = adPlacementId;
        mAdEventListener = adEventListener;
        BidRequestBuilder requestBuilder = new BidRequestBuilder();
        ObteniaSdkRequest.BidRequest bidRequest = requestBuilder.buildRequest(adPlacementId, ObteniaSdkFormat.AdFormat.REWARD_VIDEO, 0, 0);

        String json = ProtoUtils.toText(bidRequest);
        Logger2.d(TAG, "loadAd: bidRequest is " + json);
        // The callback gets the listener and placement id passed to this call, and uses them for
        // its own events.
        requestBuilder.call(bidRequest, ObteniaSdkFormat.AdFormat.REWARD_VIDEO, new BidRequestCallback(this, adEventListener, adPlacementId));
        EventFactory factory = EventFactory.getInstance();
        factory.sendEvent(factory.createRewardedVideoEvent(EventConstants.videoCompleteEvent));

    }

    /**
     * Show Ad
     *
     * @param context context that starts the ad activity
     */
    public void showAd(Context context) {
        // A second show of the same load is reported as AD_PLAY_REPEAT instead of starting another
        // activity.
        if (mPlayed) {
            if (mAdEventListener != null) {
                mAdEventListener.onAdError(AdError.AD_PLAY_REPEAT, mAdPlacementId);
            }
            return;
        }
        // A rapid repeat returns without setting mPlayed, so a later call can still show the ad.
        if (ClickUtils.isRapidClick()) {
            Logger2.d(TAG, "rapid click occurs");
            return;
        }
        EventFactory factory = EventFactory.getInstance();
        factory.sendEvent(factory.createRewardedVideoEvent(EventConstants.videoErrorEvent));
        ObteniaSdkResponse.BidResponse bidResponse = mBidResponse;
        // When nothing has loaded, or a reload has not (yet) succeeded, this returns before mPlayed
        // is set, so showAd can be called again later.
        if (bidResponse == null || !mReady) {
            Logger2.d(TAG, "ad did not load successfully");
            return;
        }
        // The listener is copied to a local so the one handed to the lifecycle callbacks stays
        // fixed for this show.
        AdEventListener adEventListener = mAdEventListener;
        Logger2.d("RewardedAdActivity",
                "start: " + (bidResponse == null ? "bidResponse is null" : "bidResponse is not null") + ", "
                + (adEventListener == null ? "adEventListener is null" : "adEventListener is not null"));
        // When context is null nothing is started, but mPlayed is still set below, so this load
        // can no longer be shown.
        if (context != null && bidResponse != null) {
            Intent intent = new Intent(context, RewardedAdActivity.class);
            intent.putExtra("ad", bidResponse);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            safedkStartActivity(context, intent);
            Logger2.d("RewardedAdActivity", "start: startActivity");
            Context appContext = ObteniaSdk.getContext();
            // Event forwarding is set up only when the SDK context is an Application; each
            // successful show registers a new callbacks object.
            if (appContext instanceof Application) {
                Application application = (Application) appContext;
                application.registerActivityLifecycleCallbacks(new AdActivityLifecycleCallbacks(adEventListener, application));
                Logger2.d("RewardedAdActivity", "startAdEventListener: registerActivityLifecycleCallbacks");
            }
        } else {
            Logger2.d("RewardedAdActivity", "start: context is null or bidResponse is null");
        }
        mPlayed = true;
    }

    /**
     * Starts the activity, logging the call through SafeDK first.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Destroy Ad
     */
    public void destroy() {
        // Clearing mReady and mBidResponse makes showAd return early, removing handler callbacks
        // drops listener calls that are still pending, and the lifecycle moves to destroyed.
        Logger2.d(TAG, "destroy");
        mReady = false;
        mBidResponse = null;
        handler.removeCallbacksAndMessages(null);
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    /**
     * Check to if it can be displayed
     *
     * @return true-good to go
     */
    public boolean isReady() {
        // True only after a successful bid response since the last loadAd or destroy; it does not
        // reflect whether the video has been cached.
        return mReady;
    }
}
