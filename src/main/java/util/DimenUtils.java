package util;

import android.util.DisplayMetrics;

/**
 * Display metrics set by ObteniaSdk.init, and dp to px.
 */
public class DimenUtils {
    public static DisplayMetrics displayMetrics;

    public static int dp2px(int dp) {
        // 3 dp at density 1.5 is 4.5, which rounds to 5 px.
        return Math.round(dp * displayMetrics.density);
    }
}
