package resources.generated.views;

import com.game.sdk.R;

/**
 * Layout ids, as aapt numbers them in R.
 */
public final class Layouts {
    public static final int activity_webview = R.layout.activity_webview;
}
