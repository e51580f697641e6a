package core.ads.sdk;

import com.game.sdk.R;

/**
 * Activity transition animations, as aapt numbers them in R.
 */
public final class AnimRes {
    /**
     * Each equals its R.anim entry, read when this class loads; rename both together.
     */
    public static final int left_in_activity = R.anim.left_in_activity;
    public static final int left_out_activity = R.anim.left_out_activity;
    public static final int right_in_activity = R.anim.right_in_activity;
    public static final int right_out_activity = R.anim.right_out_activity;
}
