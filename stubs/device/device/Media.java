package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the device's video playback: a VideoView that plays through Robolectric's media
 * player (ShadowMediaPlayer), which prepares, advances and completes with the device clock. A
 * video is what the ad server serves: a file or URL whose first line is "duration=<ms>"; anything
 * else fails to play. The clock moves only in play(ms) (the runner's "wait"): there each playing
 * video's progress timer (a thread that reads getCurrentPosition) reads the position once per
 * step of 1% of the video, as it would on a device whose clock runs on its own.
 */
@Implements(VideoView.class)
public class Media extends ShadowSurfaceView {
    static final List<Media> videos = new ArrayList<>();

    @RealObject VideoView view;
    MediaPlayer player;
    boolean prepared, playWhenReady;
    int seekWhenReady;
    MediaPlayer.OnPreparedListener onPrepared;
    MediaPlayer.OnCompletionListener onCompletion;
    MediaPlayer.OnErrorListener onError;
    final SynchronousQueue<Integer> ticks = new SynchronousQueue<>();
    volatile Thread timer;
    volatile boolean woke;
    int nextTick;

    /** Moves the device clock on by ms, a video's 1% at a time while one plays. */
    public static void play(long ms) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + ms;
        for (long now; (now = SystemClock.uptimeMillis()) < end; ) {
            long step = Math.min(100, end - now);
            for (Media video : new ArrayList<>(videos)) {
                if (!video.isPlaying()) continue;
                int position = video.player.getCurrentPosition();
                if (position >= video.nextTick) {
                    video.tick(position);
                    video.nextTick = position + Math.max(1, video.player.getDuration() / 100);
                }
                step = Math.min(step, video.nextTick - position);
            }
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(step, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the progress timer read the position once, and waits until it has handed on what it read. */
    void tick(int position) throws InterruptedException {
        woke = false;
        if (!ticks.offer(position, 1, TimeUnit.SECONDS)) return;
        for (int i = 0; i < 500; i++) {
            Thread.State state = timer.getState();
            if (woke && (state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING)) break;
            Thread.sleep(1);
        }
    }

    @Resetter
    public static void reset() {
        videos.clear();
    }

    @Implementation
    protected void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Implementation
    protected void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Implementation
    protected void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onError = listener;
    }

    @Implementation
    protected void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    /** Opens the video once the view is on screen (its surface exists), as a VideoView does. */
    @Implementation
    protected void setVideoURI(Uri uri) {
        stopPlayback();
        view.post(() -> open(uri.toString()));
    }

    void open(String path) {
        player = new MediaPlayer();
        videos.add(this);
        DataSource source = DataSource.toDataSource(path);
        // Unlike a real VideoView, which decodes the media, this stub reads only a first line
        // "duration=<ms>". Any other content, or a failed read, makes preparation fail with an
        // IOException.
        int duration = duration(path);
        if (duration > 0) {
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(duration, 100));
        } else {
            ShadowMediaPlayer.addException(source, new IOException("not a video: " + path));
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPrepared != null) onPrepared.onPrepared(mp);
            if (seekWhenReady > 0) mp.seekTo(seekWhenReady);
            if (playWhenReady) mp.start();
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletion != null) onCompletion.onCompletion(mp);
        });
        player.setOnErrorListener((mp, what, extra) -> error(what, extra));
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            error(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /** The app's error listener first; unhandled, the device says so and ends the video when dismissed. */
    boolean error(int what, int extra) {
        System.out.println("video error " + what + "/" + extra);
        if (onError != null && onError.onError(player, what, extra)) return true;
        if (view.getWindowToken() != null) {
            new AlertDialog.Builder(view.getContext()).setMessage("Can't play this video.").setCancelable(false)
                    .setPositiveButton("OK", (dialog, which) -> {
                        if (onCompletion != null) onCompletion.onCompletion(player);
                    }).show();
        }
        return true;
    }

    static int duration(String path) {
        try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
            String line = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine();
            return line != null && line.startsWith("duration=") ? Integer.parseInt(line.substring(9).trim()) : 0;
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    @Implementation
    protected void start() {
        playWhenReady = true;
        if (prepared) player.start();
    }

    @Implementation
    protected void pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) player.pause();
    }

    @Implementation
    protected void seekTo(int ms) {
        if (prepared) player.seekTo(ms);
        else seekWhenReady = ms;
    }

    @Implementation
    protected boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Implementation
    protected int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    /** Read by the progress timer off the main thread: it waits there for the clock to move; a stopped video is at 0. */
    @Implementation
    protected int getCurrentPosition() {
        // Unlike Android's VideoView, which returns the position at once, a read off the main
        // thread blocks here until play() hands over a position, for up to 60 seconds. On a
        // timeout or interrupt it falls back to the player's own position.
        if (player != null && Looper.myLooper() != Looper.getMainLooper()) {
            timer = Thread.currentThread();
            try {
                Integer position = ticks.poll(60, TimeUnit.SECONDS);
                woke = true;
                if (position != null) return position;
            } catch (InterruptedException ignored) {
            }
        }
        MediaPlayer current = player;
        return prepared && current != null ? current.getCurrentPosition() : 0;
    }

    @Implementation
    protected void stopPlayback() {
        if (player == null) return;
        videos.remove(this);
        player.stop();
        player.release();
        player = null;
        prepared = playWhenReady = false;
        Thread t = timer;
        if (t != null) t.interrupt();
    }

    @Implementation
    protected void suspend() {
        stopPlayback();
    }
}
