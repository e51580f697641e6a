package click;

import android.os.SystemClock;

/**
 * Guard against double taps: a call within 500 ms of the previous one is a rapid click.
 */
public class ClickUtils {
    private static long lastClickTime = -1000;

    public static synchronized boolean isRapidClick() {
        long now = SystemClock.elapsedRealtime();
        boolean rapid = now - lastClickTime < 500;
        // Updated on every call, so taps 400 ms apart keep counting as rapid.
        lastClickTime = now;
        return rapid;
    }
}
