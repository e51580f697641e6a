/*
 * Reads the status bar height once, at construction, from the platform's own dimension resource.
 */
package core.ads.sdk.ui.systembar;

import android.app.Activity;
import android.content.res.Resources;

/**
 * The system bar sizes of an activity's window.
 */
public class SystemBarConfig {
    public final int statusBarHeight;

    public SystemBarConfig(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, so the height falls back to 0
        // pixels.
        statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
