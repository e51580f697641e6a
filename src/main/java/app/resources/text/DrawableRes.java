package app.resources.text;

import com.game.sdk.R;

/**
 * Drawable ids, as aapt numbers them in R.
 */
public final class DrawableRes {
    /**
     * Each field equals the R.drawable it names; renaming the drawable breaks this line.
     */
    public static final int tips_warning_ic = R.drawable.tips_warning_ic;
    public static final int ic_close_black_circle_white_cross = R.drawable.ic_close_black_circle_white_cross;
    public static final int bg_fillet_4dp_red = R.drawable.bg_fillet_4dp_red;
}
