/*
 * Polls the video position on the Timer's thread about once per percent, drives the reward
 * countdown and grants the reward, and sends quartile tracking. Listener and host calls are posted
 * to AdHost.HANDLER rather than made from the timer thread. The rewarded flag is shared across
 * ticks, so the reward is granted on the first tick whose percent exactly equals rewardPercent and
 * not again.
 */
package ad;

import com.google.protobuf.ProtocolStringList;

import android.widget.VideoView;

import com.obtenia.sdk.common.callback.AdEventListener;
import com.obtenia.sdk.pb.ObteniaSdkResponse;
import com.obtenia.sdk.rewarded.ObteniaRewardedAdListener;

import app.track.AdTracker;

import check.NullChecks;

import app.log.Logger2;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoProgressTask extends TimerTask {

    public final AdHost host;
    public final VideoView videoView;
    public final int duration;
    public final int rewardPercent;
    public final AtomicBoolean rewarded;
    public final AdEventListener listener;
    public final ObteniaSdkResponse.EventTrack track;

    public VideoProgressTask(AdHost host, VideoView videoView, int duration, int rewardPercent,
                             AtomicBoolean rewarded, AdEventListener listener,
                             ObteniaSdkResponse.EventTrack track) {
        this.host = host;
        this.videoView = videoView;
        this.duration = duration;
        this.rewardPercent = rewardPercent;
        this.rewarded = rewarded;
        this.listener = listener;
        this.track = track;
    }

    @Override
    public void run() {
        int currentPosition;
        try {
            // If the player throws IllegalStateException, the tick is skipped with nothing
            // reported.
            currentPosition = videoView.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        // Rounded up: a position of 7400 ms in a 30000 ms video is 24.67, giving 25. Ticks at 100
        // stop here, which is why renderVideoAdView caps the reward percent at 99.
        int percent = (int) Math.ceil((currentPosition * 100.0d) / this.duration);
        if (percent == 100) {
            Logger2.log("AdAction", AdTextUtil.concat("scheduleAtFixedRate: repeat percent is ", percent));
            return;
        }
        Logger2.log("AdAction", AdTextUtil.concat("scheduleAtFixedRate: percent is ", percent));
        // The listener is told only when it is a rewarded listener, on a tick whose percent equals
        // rewardPercent, and only while rewarded is still false.
        if (this.rewardPercent == percent && !this.rewarded.get() && NullChecks.isNotNull(this.listener) && this.listener instanceof ObteniaRewardedAdListener) {
            AdHost.HANDLER.post(((ObteniaRewardedAdListener) this.listener)::onAdRewarded);
        }
        // Both values are truncated to whole seconds. For rewardPercent 80 of a 30000 ms video,
        // rewardedSecond is 24; at percent 50, currentSecond is 15, so the host countdown gets 9.
        int rewardedSecond = (int) (((this.rewardPercent / 100.0f) * this.duration) / 1000.0f);
        int currentSecond = (int) (((percent / 100.0f) * this.duration) / 1000.0f);
        Logger2.log("AdAction", "scheduleAtFixedRate: rewardedSecond is " + rewardedSecond + ", currentSecond is " + currentSecond);
        // Once past the reward point or already rewarded, only quartile reporting remains.
        if (rewardedSecond < currentSecond || this.rewarded.get()) {
            report(percent);
            return;
        }
        int remainingSeconds = rewardedSecond - currentSecond;
        if (this.rewardPercent == percent) {
            Logger2.log("AdAction", "scheduleAtFixedRate: awarded");
            AdHost.HANDLER.post(() -> rewardUser());
            this.rewarded.set(true);
        } else {
            Logger2.log("AdAction", "scheduleAtFixedRate: not yet rewarded");
            AdHost.HANDLER.post(() -> rewardUserAfter(remainingSeconds));
        }
        report(percent);
    }

    private void report(int percent) {
        // Fires on each tick whose percent is exactly 25, 50 or 75. At 25 percent the host's close
        // button is also shown.
        if (percent == 25) {
            AdHost.HANDLER.post(() -> reportQuarterPlayed());
            Logger2.log("AdAction", "scheduleAtFixedRate: report when playing reaches 1/4");
            ProtocolStringList firstQuartileList = this.track.getFirstQuartileList();
            AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, firstQuartileList, AdTracker.TrackEvent.FIRST_QUARTILE);
            return;
        }
        if (percent == 50) {
            Logger2.log("AdAction", "scheduleAtFixedRate: report when playing reaches 1/2");
            ProtocolStringList midpointList = this.track.getMidpointList();
            AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, midpointList, AdTracker.TrackEvent.MIDPOINT);
            return;
        }
        if (percent == 75) {
            Logger2.log("AdAction", "scheduleAtFixedRate: report when playing reaches 3/4");
            ProtocolStringList thirdQuartileList = this.track.getThirdQuartileList();
            AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, thirdQuartileList, AdTracker.TrackEvent.THIRD_QUARTILE);
        }
    }

    private void rewardUserAfter(int seconds) {
        // The argument is the number of seconds left until the reward; rewardUser passes 0.
        this.host.updateRewardCountdown(seconds);
    }

    private void rewardUser() {
        this.host.updateRewardCountdown(0);
    }

    private void reportQuarterPlayed() {
        this.host.showCloseButton();
    }
}
