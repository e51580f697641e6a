/*
 * Full-screen page that renders one interstitial ad from the bid response passed in its intent and
 * lets the user close it. initViews looks up the ad container and the volume switch, and initData
 * depends on those lookups: it takes the first ad and adds either a video view or an HTML browser
 * view. Display, click tracking, event reporting, reward steps and view creation are handed to
 * AdActionUtils with this activity as the host. Either title-bar icon closes the ad through
 * closeAd, while the back key is ignored.
 */
package com.obtenia.sdk.interstitial;

import app.resources.text.DrawableRes;
import app.resources.text.IdRes;
import app.resources.text.LayoutRes2;
import app.ui.BaseActivity;
import app.net.EventConstants;
import app.net.EventFactory;
import app.net.MetricsBean;

import ad.AdActionUtils;
import ad.AdHost;

import app.log.Logger2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.VideoView;

import com.obtenia.sdk.common.callback.AdEventListener;
import com.obtenia.sdk.common.widget.BrowserView;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

/**
 *  插屏广告页面
 */
public final class InterstitialAdActivity extends BaseActivity implements AdHost {

    /**
     * 默认标志
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * 广告容器
     */
    public ViewGroup adContainer;

    /**
     * 音量开关
     */
    public CheckBox volumeCheckBox;

    // 广告事件监听
    public AdEventListener adEventListener;

    /**
     * Stores the listener that getEventListener returns; until this is called that method returns
     * null.
     */
    public void setEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /**
     * 显示关闭按钮
     */
    @Override
    public void showCloseButton() {
        // Sets the close icon only when the title bar has no right icon yet, so repeated calls
        // keep the first icon. With no title bar nothing is set, but the log line is still
        // written.
        if ((getTitleBar() != null ? getTitleBar().getRightIcon() : null) == null) {
            int rightIcon = DrawableRes.ic_close_black_circle_white_cross;
            if (getTitleBar() != null) {
                getTitleBar().setRightIcon(rightIcon);
            }
            Logger2.info("InterstitialAdActivity", "showCloseButton: setRightIcon");
        }
    }

    /**
     * 获取广告
     */
    @Override
    public ObteniaSdkResponse.Ad getAd() {
        Logger2.info("InterstitialAdActivity", "getAd");
        // Reads the response put under "ad" by ObteniaInterstitialAd.showAd and renders only its
        // first ad.
        Bundle bundle = getIntentExtras();
        ObteniaSdkResponse.BidResponse bidResponse = bundle == null ? null
                : (ObteniaSdkResponse.BidResponse) bundle.getSerializable("ad");
        return bidResponse.getAdList().get(0);
    }

    /**
     * 布局 id
     */
    @Override
    public int getLayoutId() {
        return LayoutRes2.interstitial_activity;
    }

    /**
     *  初始化数据
     */
    @Override
    public void initData() {
        ObteniaSdkResponse.Ad ad = getAd();
        ObteniaSdkResponse.AdAsset adAsset = ad.getAdAsset();
        // When the asset has neither video nor HTML, nothing is added and the container stays
        // empty.
        boolean isHtml = adAsset.hasHtml();
        boolean isVideo = adAsset.hasVideo();

        // 渲染内容
        if (isVideo) {
            // Video is checked first, so an asset carrying both video and HTML is shown as video
            // only.
            VideoView videoView = createVideoView(this);
            adContainer.addView(videoView);
            Logger2.info("InterstitialAdActivity", "initData: add videoView");
        } else if (isHtml) {
            BrowserView browserView = createBrowserView(this);
            adContainer.addView(browserView);
            Logger2.info("InterstitialAdActivity", "initData: add browserView");
        }
    }

    /**
     *  初始化控件
     */
    @Override
    public void initViews() {
        // These lookups must run before initData and onVideoPrepared, which use adContainer and
        // volumeCheckBox directly.
        adContainer = findViewById(IdRes.rl_ad);
        volumeCheckBox = findViewById(IdRes.cb_ad_volume);
    }

    /**
     * 获取广告事件监听
     */
    @Override
    public AdEventListener getEventListener() {
        Logger2.info("InterstitialAdActivity", "getEventListener");
        return adEventListener;
    }

    /**
     * Does not call super, so the back key neither closes the ad nor finishes the activity; only
     * the title-bar icons lead to closeAd.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     *  关闭插屏
     */
    public void closeAd() {
        Logger2.info("InterstitialAdActivity", "closeAd");
        // AdActionUtils handles the close for this host first, then an interstitial event is sent,
        // and finish() ends the page last.
        AdActionUtils.closeAd(this);
        // 发送事件
        EventFactory eventFactory = EventFactory.getInstance();
        eventFactory.sendEvent(eventFactory.createInterstitialEvent(EventConstants.clickEvent));
        finish();
    }

    @Override
    public void onLeftClick(View view) {
        Logger2.info("InterstitialAdActivity", "onLeftClick");
        closeAd();
    }

    @Override
    public void onRightClick(View view) {
        Logger2.info("InterstitialAdActivity", "onRightClick");
        closeAd();
    }

    @Override
    public void onAdDisplayed() {
        AdActionUtils.onAdDisplayed(this);
    }

    @Override
    public void bindClickTracking(View view, MetricsBean... metrics) {
        AdActionUtils.bindClickTracking(this, view, metrics);
    }

    @Override
    public void reportAdEvent(int bannerEvent, int interstitialEvent, int rewardedEvent) {
        // Each report call takes one event code each for the banner, interstitial and rewarded
        // formats, and this host forwards all three unchanged.
        AdActionUtils.reportAdEvent(this, bannerEvent, interstitialEvent, rewardedEvent);
    }

    @Override
    public void reportAdShow(int bannerEvent, int interstitialEvent, int rewardedEvent) {
        AdActionUtils.reportEvent(this, bannerEvent, interstitialEvent, rewardedEvent);
    }

    @Override
    public void onAdRewardedStep(int step) {
        AdActionUtils.onAdRewardedStep(this, step);
    }

    @Override
    public VideoView createVideoView(Context context) {
        // Both render methods return a view built for this host, and initData attaches it to
        // adContainer.
        return AdActionUtils.renderVideoAdView(this, context);
    }

    @Override
    public void onVideoPrepared(MediaPlayer mp) {
        Logger2.info("InterstitialAdActivity", "onVideoPrepared");
        // Makes the volume switch visible once the player is ready, and leaves it unchanged if it
        // is already shown.
        if (volumeCheckBox.getVisibility() == View.VISIBLE) {
            Logger2.info("InterstitialAdActivity", "onVideoPrepared: volume switch is visible");
        } else {
            Logger2.info("InterstitialAdActivity", "onVideoPrepared: volume switch is invisible");
            volumeCheckBox.setVisibility(View.VISIBLE);
        }
        // setOnCheckedChangeListener keeps a single listener, so a later prepare replaces the
        // earlier player binding. Checked mutes both channels with volume 0; unchecked restores
        // full volume 1 on left and right.
        volumeCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (mp == null) {
                Logger2.info("InterstitialAdActivity", "onVideoPrepared: mp is null");
            } else {
                Logger2.info("InterstitialAdActivity", "onVideoPrepared: mp is available");
                // Any exception thrown by setVolume is caught and printed, so toggling the switch
                // does not end the page.
                try {
                    if (isChecked) {
                        mp.setVolume(0, 0);
                    } else {
                        mp.setVolume(1, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public BrowserView createBrowserView(Context context) {
        return AdActionUtils.renderHtmlAdView(this, context);
    }
}
