/*
 * Gathers the SDK's layout resource ids under this package as int constants, each read from the
 * matching R.layout field. Code can then name the dialog, interstitial and rewarded layouts here
 * without importing R.
 */
package app.resources.text;

import com.game.sdk.R;

/**
 * Layout ids, as aapt numbers them in R.
 */
public final class LayoutRes2 {
    public static final int ui_dialog = R.layout.ui_dialog;
    public static final int message_dialog = R.layout.message_dialog;
    public static final int input_dialog = R.layout.input_dialog;
    public static final int tips_dialog = R.layout.tips_dialog;
    public static final int interstitial_activity = R.layout.interstitial_activity;
    public static final int layout_rewarded_full = R.layout.layout_rewarded_full;
    public static final int layout_rewarded_half = R.layout.layout_rewarded_half;
    public static final int layout_rewarded_end = R.layout.layout_rewarded_end;
}
