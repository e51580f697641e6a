package sdk.res;

/**
 * Resource ids read as sdk.res.R, as aapt numbers them in com.game.sdk.R.
 */
public final class R {
    public static final class layout {
        public static final int ftw_loading_dialog = com.game.sdk.R.layout.ftw_loading_dialog;
    }
}
