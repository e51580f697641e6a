/*
 * Loads an interstitial ad through a bid request and later opens InterstitialAdActivity to show
 * it. loadAd checks the SDK app id and the placement id, stores the placement and listener, and
 * sends an asynchronous INTERSTITIAL bid. Its callbacks set mReady and mBidResponse and post
 * listener calls to the main thread through handler. showAd starts the page only while a response
 * is held and mReady is true, passing the response as the "ad" extra. destroy clears mReady, drops
 * posted callbacks and moves the lifecycle this object owns from CREATED to DESTROYED.
 */
package com.obtenia.sdk.interstitial;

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

import com.obtenia.sdk.ObteniaSdk;
import com.obtenia.sdk.common.callback.AdError;
import com.obtenia.sdk.common.callback.AdEventListener;
import com.obtenia.sdk.pb.ObteniaSdkFormat;
import com.obtenia.sdk.pb.ObteniaSdkRequest;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import app.listener.InterstitialLifecycleCallbacks;
import app.net.EventConstants;
import app.net.EventFactory;
import app.util.FileUtils;
import app.util.FileValidator;

import bid.BidRequestBuilder;

import download.FileDownloadListener;

import http.HttpMethod;

import request.DownloadRequest;

import check.NullChecks;

import ad.AdTextUtil;

import app.log.Logger2;

import click.ClickUtils;

import app.text.TextBuilder;

import util.StringUtils;

import app.hash.HashUtil;
import util.ProtoUtils;

import java.io.File;

/**
 *  插屏广告
 */
public class ObteniaInterstitialAd implements LifecycleOwner {

    public final String TAG = "ObteniaInterstitialAd";

    /**
     * handler
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 生命周期 观察者
     */
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    // 点位标识
    private String mAdPlacementId;
    // 广告事件回调
    private AdEventListener mAdEventListener;
    // 广告是否准备好
    private boolean mReady;
    // 广告应答
    private ObteniaSdkResponse.BidResponse mBidResponse;

    /**
     * 构造
     */
    public ObteniaInterstitialAd() {
        // 通知事件之创建
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /**
     * 加载广告
     * @param adPlacementId 广告点位标识
     */
    public void loadAd(@NonNull final String adPlacementId, final ObteniaInterstitialAdListener listener) {
        // appId
        String appId = ObteniaSdk.getAppId();
        // Validation failures report to the listener directly on the calling thread. They return
        // before mReady or any stored field changes, so a response from an earlier successful load
        // stays showable.
        if (StringUtils.isEmpty(appId)) {
            Logger2.error(TAG, AdError.APP_ID_ERROR.getErrorMessage());
            if (NullChecks.isNotNull(listener)) {
                listener.onAdError(AdError.APP_ID_ERROR, adPlacementId);
            }
            return;
        }

        // 如果广告位为空的话
        if (StringUtils.isEmpty(adPlacementId)) {
            Logger2.error(TAG, AdError.PLACEMENT_ID_ERROR.getErrorMessage());
            if (NullChecks.isNotNull(listener)) {
                listener.onAdError(AdError.PLACEMENT_ID_ERROR, adPlacementId);
            }
            return;
        }

        // 标识
        mReady = false;
        // 广告位赋值
        this.mAdPlacementId = adPlacementId;
        // 赋值
        this.mAdEventListener = listener;

        // 初始化数据
        BidRequestBuilder bidRequestBuilder = new BidRequestBuilder();

        // 请求体
        ObteniaSdkRequest.BidRequest bidRequest = bidRequestBuilder.buildRequest(adPlacementId,
                ObteniaSdkFormat.AdFormat.INTERSTITIAL, 0, 0);
        // 日志输出
        String bidRequestText = ProtoUtils.toText(bidRequest);
        Logger2.info(TAG, StringUtils.concat("loadAd: bidRequest is ", bidRequestText));

        // 发起竞价请求
        bidRequestBuilder.call(bidRequest, ObteniaSdkFormat.AdFormat.INTERSTITIAL, new BidRequestBuilder.BidListener() {
            // Runs when the bid succeeds. The response is stored before mReady is set, and showAd
            // needs both.
            @Override
            public void onSuccess(ObteniaSdkResponse.BidResponse bidResponse) {
                // 日志输出
                String bidResponseText = ProtoUtils.toText(bidResponse);
                Logger2.info(TAG, StringUtils.concat("loadAd: bidResponse is ", bidResponseText));
                mBidResponse = bidResponse;
                mReady = true;
                if (NullChecks.isNotNull(listener)) {
                    // The price of the first ad is read here, so the posted Runnable carries a
                    // plain value. onAdLoaded then runs on the main looper, and it is dropped if
                    // destroy clears the queue first.
                    double price = bidResponse.getAd(0).getPrice();
                    handler.post(()-> listener.onAdLoaded(price));
                }
                // 发送事件
                EventFactory eventFactory = EventFactory.getInstance();
                eventFactory.sendEvent(eventFactory.createInterstitialEvent(EventConstants.loadStartEvent));

                // 视频广告素材下载
                ObteniaSdkResponse.Ad ad = bidResponse.getAdList().get(0);
                ObteniaSdkResponse.AdAsset adAsset = ad.getAdAsset();
                // Only video assets trigger a download. The file name is a hash of the video URL,
                // so every load of the same URL maps to one file in FileUtils.defaultPath.
                if (adAsset.hasVideo()) {
                    // 根据 url 得到文件名
                    final String url = adAsset.getVideo().getUrl();
                    final String fileName = HashUtil.hash(url);
                    final File file = new File(FileUtils.defaultPath, fileName);
                    // When a valid copy already exists, the download is skipped. Returning here
                    // ends onSuccess after the listener notification and the event above have
                    // already run.
                    if (FileValidator.isValidFile(file)) {
                        return;
                    }

                    // 下载请求
                    DownloadRequest downloadRequest = new DownloadRequest(ObteniaInterstitialAd.this);
                    // A GET request saves the video to the hashed file. Its listener callbacks
                    // only write log lines and change no state, so the load result does not wait
                    // for the download.
                    downloadRequest.setMethod(HttpMethod.GET);
                    // 保存位置
                    downloadRequest.file = file;
                    // 下载地址
                    downloadRequest.setUrl(url);
                    // 添加监听
                    downloadRequest.listener = new FileDownloadListener() {
                        @Override
                        public void onStart(File file) {
                            Logger2.info(TAG, TextBuilder.begin("onStart: file is ")
                                    .append(file.getPath()).toString());
                        }

                        @Override
                        public void onComplete(File file) {
                            Logger2.info(TAG, TextBuilder.begin("onComplete: file is ")
                                    .append(file.getParentFile()).toString());
                        }

                        @Override
                        public void onError(File file, Exception e) {
                            Logger2.info(TAG, TextBuilder.begin("onError: file is ")
                                    .append(file.getParentFile())
                                    .append(", error is ")
                                    .append(e.getMessage())
                                    .toString());
                        }

                        @Override
                        public void onProgress(File file, int progress) {
                            Logger2.info(TAG, AdTextUtil.format("onProgress: progress is ", progress));
                        }

                        @Override
                        public void onEnd(File file) {
                            Logger2.info(TAG, TextBuilder.begin("onEnd: file is ")
                                    .append(file.getParentFile()).toString());
                        }
                    };
                    // Starts the download after the method, the file, the URL and the listener
                    // have all been set.
                    downloadRequest.start();
                }
            }

            @Override
            public void onTimeout() {
                mReady = false;
                if (NullChecks.isNotNull(listener)) {
                    // A timeout is reported through onAdLoadTimeout, a separate path from
                    // onAdError, and is posted to the main thread like the other callbacks.
                    handler.post(listener::onAdLoadTimeout);
                }
            }

            @Override
            public void onFailure(AdError error) {
                mReady = false;
                if (NullChecks.isNotNull(listener)) {
                    // The placement id from loadAd's parameter is sent with the error, so a caller
                    // sharing one listener can tell its loads apart.
                    handler.post(()-> listener.onAdError(error, adPlacementId));
                }
                // 发送事件
                EventFactory eventFactory = EventFactory.getInstance();
                eventFactory.sendEvent(eventFactory.createInterstitialEvent(EventConstants.loadSuccessEvent));
            }
        });

        // 发送事件
        EventFactory eventFactory = EventFactory.getInstance();
        // This event is sent right after the bid call is issued, before any result arrives,
        // whatever the outcome.
        eventFactory.sendEvent(eventFactory.createInterstitialEvent(EventConstants.impressionEvent));
    }

    /**
     * 显示广告
     */
    public void showAd(Context context) {
        // 快速点击判断
        if (ClickUtils.isRapidClick()) {
            // Repeated taps that ClickUtils reports as rapid are ignored before anything else
            // happens, so no event is sent for them.
            Logger2.info(TAG,"rapid click occurs");
            return;
        }

        // This event is sent for every call that is not a rapid click, including calls that then
        // return because no ad is ready.
        EventFactory eventFactory = EventFactory.getInstance();
        eventFactory.sendEvent(eventFactory.createInterstitialEvent(EventConstants.closeEvent));

        // A response kept from an earlier load is not shown once a reload or destroy has cleared
        // isReady().
        if (mBidResponse == null || !mReady) {
            Logger2.info(TAG, "ad did not load successfully");
            return;
        }

        // 打开插屏广告页面
        Logger2.info("InterstitialAdActivity", "start: "
                + (mBidResponse == null ? "bidResponse is null" : "bidResponse is not null") + ", "
                + (mAdEventListener == null ? "adEventListener is null" : "adEventListener is not null"));
        // A null context ends the call without starting the page or registering callbacks. mReady
        // stays true, so a later showAd can still succeed.
        if (context == null || mBidResponse == null) {
            Logger2.info("InterstitialAdActivity", "start: context is null or bidResponse is null");
            return;
        }
        Intent intent = new Intent(context, InterstitialAdActivity.class);
        // The whole BidResponse is stored as a serializable extra under "ad", the key that
        // InterstitialAdActivity.getAd reads.
        intent.putExtra("ad", mBidResponse);
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        Logger2.info("InterstitialAdActivity", "start: startActivity");

        Context application = ObteniaSdk.getContext();
        // Lifecycle callbacks carrying mAdEventListener are registered only when the SDK context
        // is an Application. Otherwise the page still opens, but no such callbacks are attached.
        // Each call that reaches this point registers a new instance.
        if (application instanceof Application) {
            ((Application) application).registerActivityLifecycleCallbacks(new InterstitialLifecycleCallbacks(mAdEventListener
                    , (Application) application));
            Logger2.info("InterstitialAdActivity", "startAdEventListener: registerActivityLifecycleCallbacks");
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Pending posted Runnables such as onAdLoaded or onAdError are removed, so the listener
        // gets no load result that was queued but has not yet run.
        Logger2.info(TAG, "destroy");
        // 是否准备好
        mReady = false;
        // 移除 Runnable 对象
        handler.removeCallbacksAndMessages(null);
        // 通知事件之销毁
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * 获取生命周期
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Returns the registry that the constructor moved to CREATED and that destroy moves to
        // DESTROYED.
        return mLifecycle;
    }

    /**
     * 是否准备好
     */
    public boolean isReady() {
        // True only between a successful bid and the next loadAd that passes validation, a
        // timeout, a failure or destroy.
        return mReady;
    }
}
