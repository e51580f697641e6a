package resources.generated.views;

import com.game.sdk.R;

/**
 * View ids, as aapt numbers them in R.
 */
public final class ViewIds {
    public static final int webview = R.id.webview;
    public static final int back_iv = R.id.back_iv;
}
