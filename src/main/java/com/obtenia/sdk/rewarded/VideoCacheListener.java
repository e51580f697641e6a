/*
 * Listens to the download of the rewarded video cache file started by BidRequestCallback, logging
 * each stage under the ad's TAG. Only completion reaches the ad listener, as an onAdCached call
 * posted to the ad's main-thread handler. A failed download is only logged, so the ad listener is
 * not told about it.
 */
package com.obtenia.sdk.rewarded;

import download.FileDownloadListener;

import app.log.Logger2;

import check.NullChecks;

import java.io.File;

public class VideoCacheListener implements FileDownloadListener {
    public final BidRequestCallback callback;

    public VideoCacheListener(final BidRequestCallback callback) {this.callback = callback;}

    @Override
    public void onStart(File file) {
        Logger2.d(callback.rewardedAd.TAG, "onStart: file is " + file.getPath());
    }

    @Override
    public void onProgress(File file, int progress) {
        Logger2.d(callback.rewardedAd.TAG, "onProgress: progress is " + progress);
    }

    @Override
    public void onError(File file, Exception e) {
        Logger2.d(callback.rewardedAd.TAG, "onError: file is " + file.getParentFile() + ", error is " + e.getMessage());
    }

    @Override
    public void onEnd(File file) {
        Logger2.d(callback.rewardedAd.TAG, "onEnd: file is " + file.getParentFile());
    }

    @Override
    public void onComplete(File file) {
        Logger2.d(callback.rewardedAd.TAG, "onComplete: file is " + file.getParentFile());
        // The null check is needed because the ad listener is optional; without one the completion
        // is only logged.
        if (NullChecks.isNotNull(callback.listener))
            callback.rewardedAd.handler.post(callback.listener::onAdCached);
    }
}
