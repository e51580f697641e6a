package app.resources.text;

import com.game.sdk.R;

/**
 * Drawable ids, as aapt numbers them in R.
 */
public final class DrawableRes {
    public static final int tips_warning_ic = R.drawable.tips_warning_ic;
}
