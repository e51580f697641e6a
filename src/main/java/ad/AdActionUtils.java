/*
 * Static helpers that an ad host delegates to for rendering a video or HTML ad view, wiring its
 * playback, click and lifecycle listeners, sending analytics events and tracking links, installing
 * a downloaded APK and closing the ad. Each method takes the AdHost first and reads the ad, its
 * event-track URL lists and its listener from it. For video, renderVideoAdView creates one Timer
 * and three AtomicBoolean flags that the prepared, completion, error, lifecycle and progress
 * handlers all share. Whichever path ends playback first cancels the timer and sets the finished
 * flag for the others. Listener callbacks and host UI updates are posted to the shared
 * AdHost.HANDLER, which closeAd clears.
 */
package ad;

import com.google.protobuf.ProtocolStringList;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;

import com.obtenia.sdk.ObteniaSdk;
import com.obtenia.sdk.common.callback.AdError;
import com.obtenia.sdk.common.callback.AdEventListener;
import com.obtenia.sdk.common.widget.BrowserView;
import com.obtenia.sdk.interstitial.InterstitialAdActivity;
import com.obtenia.sdk.pb.ObteniaSdkResponse;
import com.obtenia.sdk.rewarded.RewardedAdActivity;
import com.safedk.android.utils.Logger;

import app.net.EventBean;
import app.net.EventConstants;
import app.net.EventFactory;
import app.net.MetricsBean;
import app.net.RevenueBean;
import app.track.AdTracker;

import app.util.FileUtils;
import app.util.FileValidator;

import check.NullChecks;

import app.log.Logger2;

import core.BannerAd;
import util.StringUtils;

import app.hash.HashUtil;

import java.io.File;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 收拢重复使用的工具类。
 * 覆盖：事件上报 / APK 安装 / 视频广告 View 构建 / 点击监听 / HTML 广告 View 构建 / 状态回调 / 关闭广告。
 */
public final class AdActionUtils {

    // ── 事件上报 ──────────────────────────────────────────────────────────────

    public static void reportAdEvent(AdHost host, int bannerEvent, int interstitialEvent, int rewardedEvent) {
        // Builds a base event from the code that matches the host's concrete kind and sends it
        // with the ad's price and id attached. Any host that is neither an interstitial nor a
        // rewarded activity is reported with bannerEvent, so a host of some other class still
        // sends an event.
        EventFactory instance = EventFactory.getInstance();
        double price = host.getAd().getPrice();
        String adId = host.getAd().getAdId();

        EventBean eventBean;
        if (host instanceof InterstitialAdActivity) {
            eventBean = instance.createBaseEvent(interstitialEvent);
            eventBean.setEventName(EventConstants.adTypeInterstitial);
        } else if (host instanceof RewardedAdActivity) {
            eventBean = instance.createBaseEvent(rewardedEvent);
            eventBean.setEventName(EventConstants.adTypeRewardedVideo);
        } else {
            eventBean = instance.createBaseEvent(bannerEvent);
            eventBean.setEventName(EventConstants.adTypeBanner);
        }
        // The price goes into the latitude field, a fixed network name into carrier and the ad id
        // into country.
        eventBean.setLatitude(price);
        eventBean.setCarrier("Obtenia");
        eventBean.setCountry(adId);
        instance.sendEvent(eventBean);
    }

    public static void reportEvent(AdHost host, int bannerEvent, int interstitialEvent, int rewardedEvent) {
        // This is the same kind dispatch as reportAdEvent, without price or ad id, but BannerAd is
        // checked explicitly. A host of any other kind reaches the return and nothing is sent.
        EventFactory instance = EventFactory.getInstance();
        EventBean eventBean;
        if (host instanceof BannerAd) {
            eventBean = instance.createBaseEvent(bannerEvent);
            eventBean.setEventName(EventConstants.adTypeBanner);
        } else if (host instanceof InterstitialAdActivity) {
            eventBean = instance.createBaseEvent(interstitialEvent);
            eventBean.setEventName(EventConstants.adTypeInterstitial);
        } else if (host instanceof RewardedAdActivity) {
            eventBean = instance.createBaseEvent(rewardedEvent);
            eventBean.setEventName(EventConstants.adTypeRewardedVideo);
        } else {
            return;
        }
        instance.sendEvent(eventBean);
    }

    // ── APK 安装 ──────────────────────────────────────────────────────────────

    public static void installDownloadedApk(AdHost host, Context context, File installFile) {
        // Delegates to installApk with the same arguments.
        installApk(host, context, installFile);
    }

    public static void installApk(AdHost host, Context context, File installFile) {
        // Starts the system installer for the downloaded file, reports install-start tracking
        // links, then reads the archive's package name and registers an InstallReceiver for it.
        // The installer starts before the archive is parsed, so install-start is reported even
        // when parsing fails. In that case no receiver is registered and install-finish is never
        // reported.
        ObteniaSdkResponse.EventTrack eventTrack = host.getAd().getEventTrack();

        Context appContext = ObteniaSdk.getContext();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri data;
        // From Android N on, the file is shared through a content URI from the FileProvider
        // authority (package name plus ".obtenia.provider"). Flag value 3 is
        // FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION, letting the installer
        // open it. Older versions take a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".obtenia.provider", installFile);
            intent.addFlags(3);
        } else {
            data = Uri.fromFile(installFile);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // Required because the installer is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(appContext, intent);

        ProtocolStringList list = eventTrack.getInstallStartList();
        AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, list, AdTracker.TrackEvent.INSTALL_START);

        String path = installFile.getAbsolutePath();
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        // A null result means the file could not be parsed as an APK; the method ends before any
        // receiver is registered.
        if (packageArchiveInfo == null) {
            Logger2.log("AdAction", "installApk: apkInfo is null");
            return;
        }

        PackageManager packageManager = context.getPackageManager();
        String appName = packageArchiveInfo.applicationInfo.loadLabel(packageManager) + "";
        String packageName = packageArchiveInfo.packageName;
        int versionCode = packageArchiveInfo.versionCode;
        Logger2.log("AdAction", "installApk: appName is " + appName + ", packageName is " + packageName + ", versionCode is " + versionCode);

        // The filter matches every package-added broadcast with the package scheme, and the
        // receiver filters by package name itself. It stays registered on the given context until
        // the matching package arrives.
        InstallReceiver installReceiver = new InstallReceiver(host, packageName, eventTrack);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        context.registerReceiver(installReceiver, intentFilter);
        Logger2.log("AdAction", "installApk: registerReceiver");
    }

    // ── 视频广告 VideoView 构建 ───────────────────────────────────────────────

    public static VideoView renderVideoAdView(AdHost host, Context context) {
        // Builds and starts the VideoView for the ad's video asset and returns it for the caller
        // to place. The one MetricsBean, Timer and videoFinished, rewarded and adShown flags made
        // here are handed to every listener, so all handlers see the same state.
        Logger2.log("AdAction", "renderVideoAdView");
        MetricsBean tracker = new MetricsBean();
        AdEventListener listener = host.getEventListener();
        ObteniaSdkResponse.Ad ad = host.getAd();
        ObteniaSdkResponse.VideoAsset videoAsset = ad.getAdAsset().getVideo();
        int rewardPercent = videoAsset.getRewardPercent();
        // 奖励进度最多为 99%
        if (rewardPercent >= 100) rewardPercent = 99;
        Logger2.log("AdAction", AdTextUtil.concat("renderVideoAdView: rewardPercent is ", rewardPercent));
        ObteniaSdkResponse.EventTrack eventTrack = ad.getEventTrack();
        String videoUrl = videoAsset.getUrl();
        String materialUrl = videoAsset.getCover();
        int videoW = videoAsset.getW();
        int videoH = videoAsset.getH();
        float videoDuration = videoAsset.getDuration();
        Timer timer = new Timer();
        AtomicBoolean videoFinished = new AtomicBoolean(false);
        AtomicBoolean rewarded = new AtomicBoolean(false);
        AtomicBoolean adShown = new AtomicBoolean(false);
        Logger2.log("AdAction", "renderVideoAdView: videoW is " + videoW + ", videoH is " + videoH + ", videoDuration is " + videoDuration);

        VideoView videoView = new VideoView(context);
        ViewGroup.LayoutParams videoParams;
        // Landscape or square video (width >= height, e.g. 1280x720) fills the width. Portrait
        // video (e.g. 720x1280) fills the height, and the other side wraps.
        if (videoW >= videoH) {
            videoParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            videoParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        videoView.setLayoutParams(videoParams);
        videoView.setOnPreparedListener(new AdPreparedListener(host, videoFinished, listener, adShown, tracker, eventTrack, videoView, timer, rewardPercent, rewarded));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
        }
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoCompletion(host, eventTrack, tracker, timer, videoFinished, mp);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return onVideoError(host, listener, ad, timer, videoFinished, mp, what, extra);
            }
        });

        // A cached copy under FileUtils.defaultPath, named by the hash of the video URL, is played
        // if it passes validation. Otherwise the URL is streamed.
        File file = new File(FileUtils.defaultPath, HashUtil.hash(videoUrl));
        if (FileValidator.isValidFile(file)) {
            videoView.setVideoPath(file.getAbsolutePath());
            Logger2.log("AdAction", "renderVideoAdView: file is exist");
        } else {
            videoView.setVideoPath(videoUrl);
            Logger2.log("AdAction", "renderVideoAdView: videoUrl is " + videoUrl);
        }

        Context applicationContext = context.getApplicationContext();
        // The lifecycle callbacks pause and resume playback with the activity. Registering them
        // casts context to Activity, so this path requires an Activity context.
        if (NullChecks.isNotNull(applicationContext) && (applicationContext instanceof Application)) {
            Activity activity = (Activity) context;
            Application application = (Application) applicationContext;
            application.registerActivityLifecycleCallbacks(new VideoLifecycleCallbacks(host, tracker, activity, videoFinished, videoView, application, timer));
        }
        // Impression links are reported right after start() is called, before the player has
        // prepared, so an impression is counted even if playback later errors.
        videoView.start();
        ProtocolStringList list = eventTrack.getImpressionList();
        AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, list, AdTracker.TrackEvent.IMPRESSION);
        // Click tracking is routed through the host, passing the shared MetricsBean.
        host.bindClickTracking(videoView, tracker);
        return videoView;
    }

    public static void bindClickTracking(@NonNull AdHost host, View view, MetricsBean... beans) {
        // Sets a touch listener that carries a RevenueBean named "click" plus any metric beans
        // given. A View holds one touch listener, so this replaces any listener already set.
        RevenueBean revenueBean = new RevenueBean();
        revenueBean.setName("click");
        view.setOnTouchListener(new AdTouchListener(host, revenueBean, beans, view));
    }

    // ── HTML 广告 View 构建 ───────────────────────────────────────────────────

    public static BrowserView renderHtmlAdView(AdHost host, Context context) {
        // Builds a transparent, full-width BrowserView for the HTML asset. A URL is loaded when
        // present; otherwise the inline markup (adm) is loaded as UTF-8 HTML with no base URL.
        // When both are empty, the view is returned blank and no web-start-loading links are
        // reported. The stopped flag is shared only with the web view client.
        Logger2.log("AdAction", "renderHtmlAdView");
        AdEventListener listener = host.getEventListener();
        ObteniaSdkResponse.Ad ad = host.getAd();
        ObteniaSdkResponse.HtmlAsset htmlAsset = ad.getAdAsset().getHtml();
        String htmlUrl = htmlAsset.getUrl();
        String adm = htmlAsset.getAdm();
        ObteniaSdkResponse.EventTrack eventTrack = ad.getEventTrack();
        AtomicBoolean stopped = new AtomicBoolean(false);

        BrowserView browserView = new BrowserView(context);
        browserView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebSettings settings = browserView.getSettings();
        // A wide viewport with overview mode scales the creative to fit the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        browserView.setBackgroundColor(Color.TRANSPARENT);
        if (context instanceof LifecycleOwner) {
            browserView.setLifecycleOwner((LifecycleOwner) context);
        }
        browserView.setBrowserViewClient(new AdWebViewClient(host, browserView, listener, ad, eventTrack, stopped));
        browserView.setBrowserChromeClient(new AdChromeClient(host, browserView));

        if (NullChecks.isNotEmpty(htmlUrl)) {
            browserView.loadUrl(htmlUrl);
        } else if (NullChecks.isNotEmpty(adm)) {
            browserView.loadDataWithBaseURL(null, adm, "text/html", "utf-8", null);
        } else {
            return browserView;
        }

        ProtocolStringList list = eventTrack.getWebStartLoadingList();
        AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, list, AdTracker.TrackEvent.WEB_START_LOADING);
        return browserView;
    }

    // ── 状态回调 ──────────────────────────────────────────────────────────────

    public static void onAdDisplayed(AdHost host) {
    }

    public static void onAdRewardedStep(AdHost host, int step) {
    }

    public static void onVideoStarted(AdHost host, MediaPlayer mediaPlayer) {
    }

    // ── 关闭广告 ─────────────────────────────────────────────────────────────

    public static void closeAd(AdHost host) {
        // Notifies the listener, then removes every pending callback and message from the static
        // AdHost.HANDLER. This includes the delayed completion callback and any queued reward,
        // countdown or close-button posts. Because the handler is shared, this also drops work
        // posted for any other ad that uses it.
        Logger2.log("AdAction", StringUtils.concat("closeAd thread is ", Thread.currentThread().getName()));
        AdEventListener listener = host.getEventListener();
        if (NullChecks.isNotNull(listener)) {
            listener.onAdClosed();
        }
        AdHost.HANDLER.removeCallbacksAndMessages(null);
    }

    public static void dispatchVideoPrepared(AdHost host, AtomicBoolean playCompleted,
            AdEventListener listener, AtomicBoolean adShown, MetricsBean tracker,
            ObteniaSdkResponse.EventTrack eventTrack, VideoView videoView, Timer timer,
            int rewardPercent, AtomicBoolean rewarded, MediaPlayer mediaPlayer) {
        // Forwards its arguments unchanged to onVideoPrepared.
        onVideoPrepared(host, playCompleted, listener, adShown, tracker, eventTrack, videoView,
                timer, rewardPercent, rewarded, mediaPlayer);
    }

    public static void onVideoCompletion(AdHost host, ObteniaSdkResponse.EventTrack eventTrack,
            MetricsBean tracker, Timer timer, AtomicBoolean videoFinished, MediaPlayer mediaPlayer) {
        // Reports completion links, sets the MetricsBean page size to 1, cancels the progress
        // timer and sets videoFinished. After that the lifecycle callbacks stop pausing and
        // resuming, and a later prepare is ignored. The host's own completion handling runs 500 ms
        // later on the shared handler, so a closeAd within that window cancels it.
        Logger2.log("AdAction", "onCompletion: play completed report");
        AdHost.HANDLER.postDelayed(() -> host.onVideoCompletion(), 500L);
        ProtocolStringList completeList = eventTrack.getCompleteList();
        AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, completeList, AdTracker.TrackEvent.COMPLETE);
        tracker.setPageSize(1);
        timer.cancel();
        videoFinished.set(true);
    }

    public static void onVideoPrepared(AdHost host, AtomicBoolean playingCompleted,
            AdEventListener listener, AtomicBoolean adShown, MetricsBean tracker,
            ObteniaSdkResponse.EventTrack eventTrack, VideoView videoView, Timer timer,
            int rewardPercent, AtomicBoolean rewarded, MediaPlayer mediaPlayer) {
        // The flag is set by completion, error or activity destruction, so a prepare arriving
        // after any of those does nothing.
        if (playingCompleted.get()) {
            Logger2.log("AdAction", "onPrepared: play complete");
            return;
        }
        Logger2.log("AdAction", "onPrepared: the timer is working");
        // Posted so the host reacts to the started player on the handler thread.
        AdHost.HANDLER.post(() -> startVideoPlayback(host, mediaPlayer));
        // adShown limits onAdShown and the two analytics events to the first prepare. The start
        // and autoplay links below are reported on every prepare that gets this far.
        if (NullChecks.isNotNull(listener) && !adShown.get()) {
            AdHost.HANDLER.post(listener::onAdShown);
        }
        if (!adShown.get()) {
            host.reportAdEvent(EventConstants.pageViewEvent, EventConstants.loadFailedEvent, EventConstants.requestFailedEvent);
            host.reportEvent(EventConstants.bannerShowEvent, EventConstants.showFailedEvent, EventConstants.fillFailedEvent);
        }
        adShown.set(true);
        // Marks playback as started in the shared MetricsBean. The buffering listener below sets
        // count to 1 once buffering reaches 100 percent.
        tracker.setDuration(1);
        tracker.setRetryCount(1);
        ProtocolStringList list = eventTrack.getStartList();
        AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, list, AdTracker.TrackEvent.START);
        ProtocolStringList autoplayList = eventTrack.getAutoplayList();
        AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, autoplayList, AdTracker.TrackEvent.AUTOPLAY);
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public final void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (percent == 100) {
                    tracker.setCount(1);
                }
            }
        });
        // The timer ticks about once per percent of the video: a 30000 ms video gives a 300 ms
        // period, and anything under 100 ms gives 1 ms. A duration of 0 or less, which VideoView
        // returns as -1 when not ready, starts no timer. In that case no reward, countdown or
        // quartile events follow.
        int duration = videoView.getDuration();
        long period = Math.max(duration / 100, 1);
        Logger2.log("AdAction", "onPrepared: duration is " + duration + ", period is " + period);
        if (duration > 0) timer.scheduleAtFixedRate(new VideoProgressTask(host, videoView, duration, rewardPercent, rewarded, listener, eventTrack), 0L, period);
    }

    public static boolean onVideoError(AdHost host, AdEventListener listener,
            ObteniaSdkResponse.Ad ad, Timer timer, AtomicBoolean playingCompleted,
            MediaPlayer mediaPlayer, int what, int extra) {
        // Posts a playback-failed error with the ad id to the listener, shows the host's close
        // button and sends the error analytics event. It then cancels the timer and sets the
        // shared finished flag. Returning false tells VideoView the error was not handled, so its
        // default error handling still runs.
        Logger2.log("AdAction", "onError: video failed to play");
        if (NullChecks.isNotNull(listener)) {
            AdHost.HANDLER.post(() -> listener.onAdError(AdError.AD_PLAYBACK_FAILED, ad.getAdId()));
        }
        AdHost.HANDLER.post(() -> host.showCloseButton());
        host.reportAdEvent(EventConstants.pageCloseEvent, EventConstants.showStartEvent, EventConstants.fillStartEvent);
        timer.cancel();
        playingCompleted.set(true);
        return false;
    }

    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed to the context.
        if (intent == null) return;
        context.startActivity(intent);
    }

    public static void startVideoPlayback(AdHost host, MediaPlayer mediaPlayer) {
        // Runs on the handler thread, posted from onVideoPrepared.
        host.onVideoStarted(mediaPlayer);
    }
}
