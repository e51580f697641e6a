package ad;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.obtenia.sdk.common.callback.AdEventListener;
import com.obtenia.sdk.common.widget.BrowserView;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import app.net.MetricsBean;
import app.track.MacroProcessor;

/**
 * What shows an ad (the interstitial and rewarded screens, the banner view): the ad, its listener
 * and the hooks AdActionUtils calls while it plays. A host overrides the hooks it has; two names
 * for one hook lead to the same place.
 */
public interface AdHost {
    /**
     * One handler shared by every host; what is posted to it runs on the main thread, where views
     * may be touched.
     */
    Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Replaces the macros of the tracking links. */
    MacroProcessor TRACKING_CLIENT = new MacroProcessor();

    ObteniaSdkResponse.Ad getAd();

    AdEventListener getEventListener();

    void showCloseButton();

    /**
     * AdChromeClient and onVideoCompletion both close through here, so an override applies to
     * both.
     */
    default void closeAd() {
        AdActionUtils.closeAd(this);
    }

    default VideoView createVideoView(Context context) {
        return AdActionUtils.renderVideoAdView(this, context);
    }

    default BrowserView createBrowserView(Context context) {
        return AdActionUtils.renderHtmlAdView(this, context);
    }

    /**
     * Only forwards to setClickAreas. Overriding setClickAreas covers both names; overriding just
     * this one misses calls made to setClickAreas.
     */
    default void bindClickTracking(View view, MetricsBean... beans) {
        setClickAreas(view, beans);
    }

    default void setClickAreas(View view, MetricsBean... beans) {
        AdActionUtils.bindClickTracking(this, view, beans);
    }

    default void reportAdEvent(int bannerEvent, int interstitialEvent, int rewardedEvent) {
        AdActionUtils.reportAdEvent(this, bannerEvent, interstitialEvent, rewardedEvent);
    }

    default void reportEvent(int bannerEvent, int interstitialEvent, int rewardedEvent) {
        AdActionUtils.reportEvent(this, bannerEvent, interstitialEvent, rewardedEvent);
    }

    /**
     * Same as reportEvent, so a host overriding reportEvent changes this too.
     */
    default void reportAdShow(int bannerEvent, int interstitialEvent, int rewardedEvent) {
        reportEvent(bannerEvent, interstitialEvent, rewardedEvent);
    }

    default void onAdDisplayed() {
    }

    default void onAdRewardedStep(int step) {
    }

    /**
     * Started and prepared are one hook: override onVideoPrepared to catch both names.
     */
    default void onVideoStarted(MediaPlayer mediaPlayer) {
        onVideoPrepared(mediaPlayer);
    }

    default void onVideoPrepared(MediaPlayer mediaPlayer) {
    }

    /**
     * Forwards to updateCountdown, the one to override for both names.
     */
    default void updateRewardCountdown(int seconds) {
        updateCountdown(seconds);
    }

    default void updateCountdown(int seconds) {
    }

    default void onVideoStateChange(int position, int totalDuration, int playScene) {
    }

    default void onVideoProgress(int position, int totalDuration, int percent) {
    }

    /** The video played to its end: the screen closes unless it has an end card. */
    default void onVideoCompletion() {
        closeAd();
    }
}
