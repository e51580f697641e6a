/*
 * Adapts the platform's prepared callback for a VideoView. The constructor captures the play's
 * host, listener, tracker, event track, timer, reward percent and shared flags, and onPrepared
 * passes all of them, with the ready MediaPlayer, to AdActionUtils.dispatchVideoPrepared
 * unchanged.
 */
package ad;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.obtenia.sdk.common.callback.AdEventListener;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import app.net.MetricsBean;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands the prepared video on to AdActionUtils.dispatchVideoPrepared with the state of its play.
 */
public class AdPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AdHost host;
    /**
     * The three AtomicBoolean fields hold references, not copies, so a flag changed through one of
     * them is seen by every other holder of the same object.
     */
    public final AtomicBoolean videoFinished;
    public final AdEventListener listener;
    public final AtomicBoolean adShown;
    public final MetricsBean tracker;
    public final ObteniaSdkResponse.EventTrack eventTrack;
    public final VideoView videoView;
    public final Timer timer;
    public final int rewardPercent;
    public final AtomicBoolean rewarded;

    public AdPreparedListener(AdHost host, AtomicBoolean videoFinished, AdEventListener listener, AtomicBoolean adShown,
            MetricsBean tracker, ObteniaSdkResponse.EventTrack eventTrack, VideoView videoView, Timer timer,
            int rewardPercent, AtomicBoolean rewarded) {
        this.host = host;
        this.videoFinished = videoFinished;
        this.listener = listener;
        this.adShown = adShown;
        this.tracker = tracker;
        this.eventTrack = eventTrack;
        this.videoView = videoView;
        this.timer = timer;
        this.rewardPercent = rewardPercent;
        this.rewarded = rewarded;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The argument order must match dispatchVideoPrepared's parameters. The MediaPlayer the
        // platform hands over goes last.
        AdActionUtils.dispatchVideoPrepared(host, videoFinished, listener, adShown, tracker, eventTrack, videoView,
                timer, rewardPercent, rewarded, mp);
    }
}
