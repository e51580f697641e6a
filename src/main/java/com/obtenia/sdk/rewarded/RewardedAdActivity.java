/*
 * Shows a rewarded video ad taken from the first Ad of a BidResponse stored in the activity extras
 * under the key "ad". The layout is picked from the video template, initData fills the info panel,
 * adds the video view and binds click areas, and the player callbacks then drive the countdown,
 * the mute switch and event reporting. When the video completes, the content is swapped for an end
 * card built by createEndView, either native or HTML. The skip, end-card close and title-bar
 * buttons all end in closeAd, and the back key is ignored. getAd re-reads the extras bundle on
 * each call instead of caching the ad.
 */
package com.obtenia.sdk.rewarded;

import app.resources.text.DrawableRes;
import app.resources.text.IdRes;
import app.resources.text.LayoutRes2;
import app.resources.text.StringRes2;
import app.net.EventConstants;
import app.net.EventFactory;
import app.net.MetricsBean;
import app.ui.BaseActivity;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obtenia.sdk.common.callback.AdEventListener;
import com.obtenia.sdk.common.widget.BrowserView;
import com.obtenia.sdk.common.widget.ImageViewExt;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import java.util.ArrayList;
import java.util.List;

import ad.AdActionUtils;
import ad.AdHost;

import app.log.Logger2;

import util.CollectionUtils;
import util.DimenUtils;
import util.StringUtils;

/**
 * 激励视频广告Activity
 *
 * <p> 播放视频广告，倒计时结束后可跳过；视频播放完，显示视频结束页
 */
public final class RewardedAdActivity extends BaseActivity implements AdHost {

    private static final String K_TAG = "RewardedAdActivity";
    public static final int INITIAL_STATE = 0;

    /**
     * Returned unchanged by getEventListener; nothing in this class assigns it, so it is set only
     * from outside.
     */
    public AdEventListener eventListener;

    /**
     * Bound in bindViews; initData and the player callbacks dereference these, so they must run
     * after bindViews.
     */
    public ViewGroup adContainer;
    public ImageView adBackground;
    public ViewGroup adInfoContainer;
    public ImageViewExt adLogo;
    public TextView titleView;
    public TextView descView;
    public ViewGroup labelContainer;
    public TextView clickView;
    public TextView reminderView;
    public CheckBox volumeSwitch;
    public ImageView skipButton;

    /**
     * Only the HALF template selects the half layout; any other template value falls back to the
     * full layout.
     */
    @Override
    public int getLayoutId() {
        // 根据视频模板获取相应的布局文件
        ObteniaSdkResponse.Ad ad = getAd();
        ObteniaSdkResponse.AdAsset adAsset = ad.getAdAsset();
        ObteniaSdkResponse.VideoAsset videoAsset = adAsset.getVideo();
        ObteniaSdkResponse.VideoAsset.VideoTemplate videoTemplate = videoAsset.getVideoTemplate();
        return videoTemplate == ObteniaSdkResponse.VideoAsset.VideoTemplate.HALF
                ? LayoutRes2.layout_rewarded_half
                : LayoutRes2.layout_rewarded_full;
    }

    @Override
    public ObteniaSdkResponse.Ad getAd() {
        Logger2.log(K_TAG, "getAd");

        // A missing bundle or a missing "ad" entry yields a null response, and getAdList then
        // throws. An empty ad list throws at get(0), so callers rely on at least one ad being
        // present.
        Bundle bundle = getExtrasBundle();
        ObteniaSdkResponse.BidResponse bidResponse =
                (ObteniaSdkResponse.BidResponse) (bundle == null ? null : bundle.getSerializable("ad"));
        List<ObteniaSdkResponse.Ad> adList = bidResponse.getAdList();
        return adList.get(0);
    }

    @Override
    public void bindViews() {

        adContainer = findViewById(IdRes.rl_ad);
        adBackground = findViewById(IdRes.iv_ad_bg);
        adInfoContainer = findViewById(IdRes.cl_ad_info);
        adLogo = findViewById(IdRes.iv_ad_logo);
        titleView = findViewById(IdRes.tv_ad_title);
        descView = findViewById(IdRes.tv_ad_desc);
        labelContainer = findViewById(IdRes.ll_ad_label);
        clickView = findViewById(IdRes.tv_ad_click);
        reminderView = findViewById(IdRes.tv_ad_reminder);
        volumeSwitch = findViewById(IdRes.cb_ad_volume);
        skipButton = findViewById(IdRes.iv_ad_skip);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initData() {

        ObteniaSdkResponse.Ad ad = getAd();
        ObteniaSdkResponse.AdAsset adAsset = ad.getAdAsset();
        ObteniaSdkResponse.Ad.TransferMode transferMode = ad.getTransferMode();
        ObteniaSdkResponse.MaterialMeta materialMeta = adAsset.getMaterialMeta();
        String title = materialMeta.getTitle();
        String desc = materialMeta.getDesc();
        String icon = materialMeta.getIcon();
        String cta = materialMeta.getCta();
        List<String> labelList = materialMeta.getLabelList();

        // 添加视频播放视图
        VideoView videoView = createVideoView(this);
        // The player comes from AdActionUtils and is appended after the children that adContainer
        // already holds.
        adContainer.addView(videoView);
        Logger2.log(K_TAG, "initData: add videoView");

        // 素材数据
        titleView.setText(title);
        descView.setText(desc);
        // The install string replaces cta whenever StringUtils.isNotEmpty reports cta as empty.
        clickView.setText(!StringUtils.isNotEmpty(cta) ? getString(StringRes2.obtenia_action_install) : cta);
        // Setting a listener makes the reminder clickable, so taps on it are consumed there and do
        // not reach the click areas behind it.
        reminderView.setOnClickListener(view -> {
            // 拦截点击
        });
        adLogo.loadImage(icon);

        // The button stays disabled until updateCountdown receives zero.
        skipButton.setEnabled(false);
        skipButton.setOnClickListener(this::onSkipClick);

        // 点击区域
        if (transferMode == ObteniaSdkResponse.Ad.TransferMode.TOUCH) {
            setClickAreas(adInfoContainer);
        } else {
            setClickAreas(clickView);
        }

        // 标签
        if (CollectionUtils.isEmpty(labelList)) {
            labelContainer.setVisibility(View.GONE);
        } else {
            labelContainer.setVisibility(View.VISIBLE);

            // 最多显示三个标签，如果有多于三个标签，那么选择前三个
            List<String> displayLabelList = new ArrayList<>();
            int labelSize = labelList.size();
            if (labelSize > 3) {
                // With more than three labels, only indexes 0, 1 and 2 are taken; for example,
                // five labels yield the first three.
                for (int i = 0; i < labelSize && i <= 2; i++) {
                    displayLabelList.add(labelList.get(i));
                }
            } else {
                displayLabelList.addAll(labelList);
            }

            // 逆序遍历
            for (int i = displayLabelList.size() - 1; i >= 0; i--) {
                String labelText = displayLabelList.get(i);
                TextView labelView = new TextView(getContext());
                labelView.setBackgroundResource(DrawableRes.bg_fillet_4dp_red);
                int verticalPadding = DimenUtils.dp2px(2);
                int horizontalPadding = DimenUtils.dp2px(4);
                labelView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                labelView.setGravity(Gravity.CENTER);
                labelView.setTextColor(Color.WHITE);
                labelView.setTextSize(11);
                labelView.setText(labelText);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i == 1) {
                    int margin = DimenUtils.dp2px(8);
                    layoutParams.setMargins(margin, 0, margin, 0);
                }
                labelView.setLayoutParams(layoutParams);
                // The count includes any child already in the container, so once it holds three
                // views the loop stops adding labels.
                int labelChildCount = labelContainer.getChildCount();
                if (labelChildCount >= 3) {
                    break;
                }
                labelContainer.addView(labelView);
            }
        }
    }

    @Override
    public VideoView createVideoView(Context context) {
        return AdActionUtils.renderVideoAdView(this, context);
    }

    @Override
    public BrowserView createBrowserView(Context context) {
        return AdActionUtils.renderHtmlAdView(this, context);
    }

    @Override
    public void setClickAreas(View clickAreas, MetricsBean... metricsBeans) {
        // 绑定点击区域
        AdActionUtils.bindClickTracking(this, clickAreas, metricsBeans);
    }

    /**
     * 倒计时更新，倒计时结束后跳过按钮可用
     */
    @Override
    public void updateCountdown(int seconds) {
        // Zero switches the text to the earned message, enables skip and sends the reward event,
        // and does so again on every call with zero. A negative value changes no text but still
        // makes both views visible.
        if (seconds == 0) {
            reminderView.setText(getString(StringRes2.obtenia_reward_video_earn_rewards));
            skipButton.setEnabled(true);

            EventFactory eventFactory = EventFactory.getInstance();
            eventFactory.sendEvent(eventFactory.createRewardedVideoEvent(EventConstants.rewardEvent));
        } else if (seconds > 0) {
            reminderView.setText(getString(StringRes2.obtenia_reward_video_countdown_reminder, seconds));
        }

        // The first tick reveals the reminder and the skip button; later ticks find them visible
        // already.
        if (reminderView.getVisibility() != View.VISIBLE) {
            reminderView.setVisibility(View.VISIBLE);
        }

        if (skipButton.getVisibility() != View.VISIBLE) {
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoPrepared(MediaPlayer mp) {

        Logger2.log(K_TAG, "onVideoPrepared");

        // Makes the mute switch visible once the player is ready, since it only becomes usable at
        // that point.
        int volumeSwitchVisibility = volumeSwitch.getVisibility();
        if (volumeSwitchVisibility == View.VISIBLE) {
            Logger2.log(K_TAG, "onVideoPrepared: volume switch is visible");
        } else {
            Logger2.log(K_TAG, "onVideoPrepared: volume switch is invisible");
            volumeSwitch.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each prepare, so it always acts on the latest player.
        // Checked mutes both channels (0, 0) and unchecked restores full volume (1, 1). Any
        // exception from setVolume is printed and ignored.
        volumeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mp == null) {
                Logger2.log(K_TAG, "onVideoPrepared: mp is null");
            } else {
                Logger2.log(K_TAG, "onVideoPrepared: mp is available");
                try {
                    if (isChecked) {
                        mp.setVolume(0f, 0f);
                    } else {
                        mp.setVolume(1f, 1f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onVideoStateChange(int position, int totalDuration, int playScene) {
        // Playback state changes are forwarded as ad events together with the position, duration
        // and scene.
        AdActionUtils.reportAdEvent(this, position, totalDuration, playScene);
    }

    @Override
    public void onVideoProgress(int position, int totalDuration, int percent) {
        // Progress is forwarded with the percentage so that AdActionUtils can report playback
        // milestones.
        AdActionUtils.reportEvent(this, position, totalDuration, percent);
    }

    @Override
    public void onVideoCompletion() {
        // 视频页播放完成
        Logger2.log(K_TAG, "onVideoCompletion");
        // showEndCard replaces views, so it is run through runOnUiThread, which executes
        // immediately when the call is already on the UI thread.
        runOnUiThread(this::showEndCard);
    }

    @Override
    public void onLeftClick(View view) {
        // 点击了左侧按钮
        Logger2.log(K_TAG, "onLeftClick");
        closeAd();
    }

    @Override
    public void onRightClick(View view) {
        // 点击了右侧按钮
        Logger2.log(K_TAG, "onRightClick");
        closeAd();
    }

    /**
     * Without a call to super, the back key never finishes the activity; only the paths through
     * closeAd do.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    private void onSkipClick(View view) {
        closeAd();
    }

    private void onCloseClick(View view) {
        closeAd();
    }

    @Override
    public void showCloseButton() {
        // A null title bar also counts as having no icon, so in that case the method logs but sets
        // nothing.
        boolean shouldShowCloseButton =
                (getTitleBar() != null ? getTitleBar().getRightIcon() : null) == null;
        if (shouldShowCloseButton) {
            int rightIcon = DrawableRes.ic_close_black_circle_white_cross;
            if (getTitleBar() != null) {
                getTitleBar().setRightIcon(rightIcon);
            }
            Logger2.log(K_TAG, "showCloseButton: setRightIcon");
        }
    }

    /**
     * Reports the close, sends the reward-granted event and then finishes, in that order, on every
     * call regardless of whether the video reached its end.
     */
    public void closeAd() {
        Logger2.log(K_TAG, "closeAd");
        AdActionUtils.closeAd(this);
        EventFactory eventFactory = EventFactory.getInstance();
        eventFactory.sendEvent(eventFactory.createRewardedVideoEvent(EventConstants.rewardGrantedEvent));
        finish();
    }

    private void showEndCard() {

        // 替换为视频结束页
        ViewGroup childContainer = getContentContainer();
        // Everything in the content container is discarded before the end card is added, so
        // exactly one end view remains.
        int childCount = childContainer.getChildCount();
        if (childCount > 0) {
            childContainer.removeAllViews();
        }
        View childLayout = createEndView();
        childContainer.addView(childLayout);
    }

    public final View createEndView() {

        // The container is passed only to supply layout params; attachToRoot is false because
        // showEndCard adds the view itself.
        View endView = LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_rewarded_end, getContentContainer(), false);
        ImageViewExt videoCoverView = endView.findViewById(IdRes.iv_after_ad_bg);
        View infoContainer = endView.findViewById(IdRes.cl_after_ad_info);
        ImageViewExt logoView = endView.findViewById(IdRes.iv_after_ad_logo);
        TextView titleView = endView.findViewById(IdRes.tv_after_ad_title);
        TextView descView = endView.findViewById(IdRes.tv_after_ad_desc);
        TextView labelView = endView.findViewById(IdRes.tv_after_ad_label);
        ImageView closeView = endView.findViewById(IdRes.iv_after_ad_close);
        TextView clickView = endView.findViewById(IdRes.tv_after_ad_click);
        TextView tagView = endView.findViewById(IdRes.tv_after_ad_tag);
        BrowserView browserView = endView.findViewById(IdRes.wv_browser_view);

        ObteniaSdkResponse.Ad ad = getAd();
        ObteniaSdkResponse.Ad.TransferMode transferMode = ad.getTransferMode();
        ObteniaSdkResponse.AdAsset adAsset = ad.getAdAsset();
        ObteniaSdkResponse.VideoAsset videoAsset = adAsset.getVideo();
        String videoCoverUrl = videoAsset.getCover();
        ObteniaSdkResponse.VideoAsset.HtmlInteraction htmlInteraction = videoAsset.getHtmlInteraction();
        ObteniaSdkResponse.MaterialMeta materialMeta = adAsset.getMaterialMeta();
        String title = materialMeta.getTitle();
        String desc = materialMeta.getDesc();
        String icon = materialMeta.getIcon();
        String cta = materialMeta.getCta();
        List<String> labelList = materialMeta.getLabelList();
        String afterHtml = videoAsset.getAfterHtml();

        // 判断是否有视频结束页HTML文档资源
        if (StringUtils.isEmpty(afterHtml)) {
            videoCoverView.setVisibility(View.VISIBLE);
            browserView.setVisibility(View.INVISIBLE);
            infoContainer.setVisibility(View.VISIBLE);
            // The cover is shown at 25% opacity behind the info panel, or removed when there is no
            // cover URL.
            if (StringUtils.isEmpty(videoCoverUrl)) {
                videoCoverView.setVisibility(View.GONE);
            } else {
                videoCoverView.setVisibility(View.VISIBLE);
                videoCoverView.setAlpha(0.25f);
                videoCoverView.loadImage(videoCoverUrl);
            }
        } else {
            // The HTML string is passed to loadUrl as is. The lifecycle owner and the client setup
            // are applied only on KitKat and above.
            videoCoverView.setVisibility(View.INVISIBLE);
            browserView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                browserView.setLifecycleOwner(this);
                browserView.setBrowserViewClient(new BrowserView.DefaultViewClient());
                browserView.setBrowserChromeClient(new BrowserView.DefaultChromeClient(browserView));
            }
            browserView.loadUrl(afterHtml);
            // An interactive page handles its own taps, so the info panel and the tag are hidden;
            // otherwise the page itself becomes a click area beneath the visible panel.
            if (htmlInteraction == ObteniaSdkResponse.VideoAsset.HtmlInteraction.ENABLED) {
                // 网页可交互时隐藏信息区域和标记
                infoContainer.setVisibility(View.GONE);
                tagView.setVisibility(View.GONE);
            } else {
                // 显示信息区域，网页作为点击区域
                infoContainer.setVisibility(View.VISIBLE);
                setClickAreas(browserView);
            }
        }
        closeView.setOnClickListener(this::onCloseClick);

        // This is true for the native end card and for a non-interactive HTML one; the panel is
        // filled only in those cases.
        if (infoContainer.getVisibility() == View.VISIBLE) {

            logoView.loadImage(icon);
            titleView.setText(title);
            descView.setText(desc);
            clickView.setText(!StringUtils.isNotEmpty(cta) ? getString(StringRes2.obtenia_action_install) : cta);
            if (CollectionUtils.isEmpty(labelList)) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setVisibility(View.VISIBLE);
                // The end card has a single label view, so only the first label is shown.
                labelView.setText(labelList.get(0));
            }
            // In TOUCH mode the whole end view reports clicks, in addition to the browser view
            // that may already have been bound above.
            if (transferMode == ObteniaSdkResponse.Ad.TransferMode.TOUCH) {
                setClickAreas(endView);
            } else {
                setClickAreas(clickView);
            }
        }

        return endView;
    }

    @Override
    public AdEventListener getEventListener() {
        Logger2.log(K_TAG, "getEventListener");
        return eventListener;
    }

}
