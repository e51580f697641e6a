package app.resources.text;

import com.game.sdk.R;

/**
 * Layout ids, as aapt numbers them in R.
 */
public final class LayoutRes2 {
    public static final int interstitial_activity = R.layout.interstitial_activity;
    public static final int layout_rewarded_full = R.layout.layout_rewarded_full;
    public static final int layout_rewarded_half = R.layout.layout_rewarded_half;
    public static final int layout_rewarded_end = R.layout.layout_rewarded_end;
}
