package core.ads.sdk.ui.systembar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets up an activity's status and navigation bars: colour, see-through status bar, dark or light
 * icons.
 */
public class SystemBarHelper {
    public final Activity activity;
    /**
     * The fields start at false and 0, so init with no setters clears both light-bar flags.
     */
    public final SystemBarParams params = new SystemBarParams();

    private SystemBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static SystemBarHelper with(Activity activity) {
        return new SystemBarHelper(activity);
    }

    /** Dark status bar text; the alpha is the dimming used where the bar cannot show dark text. */
    public SystemBarHelper statusBarDarkFont(boolean dark, float alpha) {
        params.statusBarDarkFont = dark;
        params.autoStatusBarDarkModeAlpha = alpha;
        return this;
    }

    public SystemBarHelper navigationBarDarkIcon(boolean dark, float alpha) {
        params.navigationBarDarkIcon = dark;
        params.autoNavigationBarDarkModeAlpha = alpha;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Starts from the current flags, so bits not handled here are kept.
        int flags = decor.getSystemUiVisibility();
        if (params.transparentStatusBar) {
            // This flag is needed for the status bar colour set below to show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // The light-status-bar flag gives dark icons; it is cleared, not left as it was, when dark
        // font is off.
        flags = params.statusBarDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        flags = params.navigationBarDarkIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
        // Applied on every init; 0 unless set, which is fully transparent.
        window.setStatusBarColor(params.statusBarColor);
    }

    /** Moves each view below a see-through status bar: taller by its height, padded by it at the top. */
    public static void setTitleBar(Activity activity, int statusBarHeight, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Only fixed heights grow; MATCH_PARENT and WRAP_CONTENT are negative and stay. The
            // padding grows either way, so a second call adds the height again.
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
