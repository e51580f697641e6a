/*
 * Application-wide activity callbacks that keep the ad video in step with its hosting activity.
 * Playback pauses when the activity pauses, resumes from the saved position when it resumes, and
 * is stopped and reported when it is destroyed. The application delivers every activity's events,
 * so the pause, resume and destroy handlers act only for the activity given at construction. The
 * finished flag is shared with the completion and error paths, so once playback has ended, pause
 * and resume do nothing.
 */
package ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.Logger2;

import app.text.TextBuilder;

import app.net.MetricsBean;
import app.net.ReportHelper;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final MetricsBean tracker;
    public final Activity activity;
    public final AtomicBoolean finished;
    public final VideoView videoView;
    public final Application application;
    public final Timer timer;
    /**
     * Position in milliseconds saved on pause. It starts at 0, so a resume before any pause seeks
     * to the start.
     */
    public int pausedPosition;

    public VideoLifecycleCallbacks(AdHost host, MetricsBean tracker, Activity activity, AtomicBoolean finished, VideoView videoView, Application application, Timer timer) {
        this.tracker = tracker;
        this.activity = activity;
        this.finished = finished;
        this.videoView = videoView;
        this.application = application;
        this.timer = timer;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // Not filtered by activity, so any activity created while these callbacks are registered
        // sets the status code.
        this.tracker.setStatusCode(1);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (this.activity != activity) {
            return;
        }
        if (this.finished.get()) {
            Logger2.log("AdAction", "onActivityResumed: play complete");
            return;
        }
        Logger2.log("AdAction", "onActivityResumed: keep playing");
        this.videoView.seekTo(this.pausedPosition);
        Logger2.log("AdAction", "onActivityResumed: videoCurrentPosition = " + this.pausedPosition);
        this.videoView.start();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (this.activity != activity) {
            return;
        }
        if (this.finished.get()) {
            Logger2.log("AdAction", "onActivityPaused: play complete");
            return;
        }
        Logger2.log("AdAction", "onActivityPaused: stop play");
        this.pausedPosition = this.videoView.getCurrentPosition();
        Logger2.log("AdAction", TextBuilder.newBuilder("onActivityPaused: videoCurrentPosition = ").append(this.pausedPosition).toString());
        this.videoView.pause();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (this.activity != activity) {
            return;
        }
        // Sends the shared MetricsBean as report type 4 and unregisters, so no further events
        // arrive. It then stops playback, cancels the progress timer and sets finished so the
        // other handlers stop acting.
        this.tracker.setErrorCode(1);
        ReportHelper.getInstance().sendReport(4, this.tracker);
        this.application.unregisterActivityLifecycleCallbacks(this);
        this.videoView.stopPlayback();
        this.timer.cancel();
        this.finished.set(true);
    }
}
