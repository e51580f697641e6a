/*
 * Receives the result of a rewarded-ad bid request and updates the owning ObteniaRewardedAd. On
 * success it stores the response, marks the ad ready, reports the first ad's price and sends an
 * event. It then caches the video asset: it reports cached at once if a valid file already exists,
 * otherwise it starts a download whose VideoCacheListener reports it later. On failure or timeout
 * the ad is marked not ready, and every listener call is posted to the ad's main-thread handler.
 */
package com.obtenia.sdk.rewarded;

import app.net.EventConstants;
import app.net.EventFactory;
import app.util.FileUtils;
import app.util.FileValidator;

import bid.BidRequestBuilder.BidListener;

import com.obtenia.sdk.common.callback.AdError;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import http.HttpMethod;

import request.DownloadRequest;

import check.NullChecks;

import app.log.Logger2;

import app.hash.HashUtil;
import util.ProtoUtils;

import java.io.File;

public class BidRequestCallback implements BidListener {

    /**
     * Public so VideoCacheListener can reach the ad's handler and TAG, and the listener, through
     * this callback.
     */
    public final ObteniaRewardedAd rewardedAd;
    public final ObteniaRewardedAdListener listener;
    public final String placementId;

    public BidRequestCallback(final ObteniaRewardedAd rewardedAd, final ObteniaRewardedAdListener listener, final String placementId) {
        this.rewardedAd = rewardedAd;
        this.listener = listener;
        this.placementId = placementId;
    }

    @Override
    public void onSuccess(ObteniaSdkResponse.BidResponse bidResponse) {
        String json = ProtoUtils.toText(bidResponse);
        Logger2.d(rewardedAd.TAG, "loadAd: bidResponse is " + json);
        // Storing the response before setting mReady lets showAd find a non-null response once it
        // sees the ad as ready.
        rewardedAd.mBidResponse = bidResponse;
        rewardedAd.mReady = true;
        if (NullChecks.isNotNull(listener)) {
            // Requires at least one ad in the response; the price of the first ad is the one
            // reported.
            double price = bidResponse.getAd(0).getPrice();
            // Posting moves the listener call onto the main thread, with the price captured as a
            // local for the lambda.
            rewardedAd.handler.post(() -> listener.onAdLoaded(price));
        }
        EventFactory factory = EventFactory.getInstance();
        factory.sendEvent(factory.createRewardedVideoEvent(EventConstants.requestStartEvent));
        ObteniaSdkResponse.Ad ad = bidResponse.getAdList().get(0);
        ObteniaSdkResponse.AdAsset adAsset = ad.getAdAsset();
        if (adAsset.hasVideo()) {
            // cache video
            String url = adAsset.getVideo().getUrl();
            // The file name is a hash of the URL, so the same video URL always maps to the same
            // cache file and can be reused across loads.
            String fileName = HashUtil.hash(url);
            File file = new File(FileUtils.defaultPath, fileName);
            // When a valid cached file already exists and a listener is set, onAdCached is posted
            // and no download starts.
            if (FileValidator.isValidFile(file) && NullChecks.isNotNull(listener)) {
                rewardedAd.handler.post(listener::onAdCached);
                return;
            }
            DownloadRequest request = new DownloadRequest(rewardedAd);
            request.setMethod(HttpMethod.GET);
            request.file = file;
            request.setUrl(url);
            // Completion is reported through VideoCacheListener, which posts onAdCached on this
            // callback's listener.
            request.listener = new VideoCacheListener(this);
            request.start();
        }
    }

    @Override
    public void onFailure(AdError error) {
        // Clearing mReady makes showAd refuse any response left over from an earlier load.
        rewardedAd.mReady = false;
        if (NullChecks.isNotNull(listener)) {
            rewardedAd.handler.post(() -> listener.onAdError(error, placementId));
        }
        EventFactory factory = EventFactory.getInstance();
        factory.sendEvent(factory.createRewardedVideoEvent(EventConstants.requestSuccessEvent));
    }


    @Override
    public void onTimeout() {
        // Unlike the success and failure paths, a timeout sends no event.
        rewardedAd.mReady = false;
        if (NullChecks.isNotNull(listener))
            rewardedAd.handler.post(listener::onAdLoadTimeout);
    }
}
