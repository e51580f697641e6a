package core.ads.sdk.ui.systembar;

/**
 * What SystemBarHelper.init applies to a window's status and navigation bars.
 */
public class SystemBarParams {
    /**
     * Plain fields with Java defaults (false, 0); SystemBarHelper.init reads them when it is
     * called.
     */
    public int statusBarColor;
    public boolean transparentStatusBar;
    public boolean statusBarDarkFont;
    public boolean navigationBarDarkIcon;
    public boolean autoStatusBarDarkMode;
    public float autoStatusBarDarkModeAlpha;
    public boolean autoNavigationBarDarkMode;
    public float autoNavigationBarDarkModeAlpha;
}
