/*
 * Copies view ids from the generated R class into constants under fixed names, so code can reach
 * them through this class. Values are whatever the build assigns.
 */
package app.resources.text;

import com.game.sdk.R;

/**
 * View ids, as aapt numbers them in R.
 */
public final class IdRes {
    /**
     * Ids in the shared dialog frame: container, title, cancel, line and confirm.
     */
    public static final int ll_ui_container = R.id.ll_ui_container;
    public static final int tv_ui_title = R.id.tv_ui_title;
    public static final int tv_ui_cancel = R.id.tv_ui_cancel;
    public static final int v_ui_line = R.id.v_ui_line;
    public static final int tv_ui_confirm = R.id.tv_ui_confirm;
    /**
     * One message id each for the message, input and tips dialogs, plus the tips icon.
     */
    public static final int tv_message_message = R.id.tv_message_message;
    public static final int tv_input_message = R.id.tv_input_message;
    public static final int tv_tips_message = R.id.tv_tips_message;
    public static final int iv_tips_icon = R.id.iv_tips_icon;
    /**
     * The ad ids: area, volume toggle, background, and the info block with logo, title,
     * description, label, click, reminder and skip.
     */
    public static final int rl_ad = R.id.rl_ad;
    public static final int cb_ad_volume = R.id.cb_ad_volume;
    public static final int iv_ad_bg = R.id.iv_ad_bg;
    public static final int cl_ad_info = R.id.cl_ad_info;
    public static final int iv_ad_logo = R.id.iv_ad_logo;
    public static final int tv_ad_title = R.id.tv_ad_title;
    public static final int tv_ad_desc = R.id.tv_ad_desc;
    public static final int ll_ad_label = R.id.ll_ad_label;
    public static final int tv_ad_click = R.id.tv_ad_click;
    public static final int tv_ad_reminder = R.id.tv_ad_reminder;
    public static final int iv_ad_skip = R.id.iv_ad_skip;
    /**
     * The after_ad ids name a second set of info views with their own close and tag.
     */
    public static final int iv_after_ad_bg = R.id.iv_after_ad_bg;
    public static final int cl_after_ad_info = R.id.cl_after_ad_info;
    public static final int iv_after_ad_logo = R.id.iv_after_ad_logo;
    public static final int tv_after_ad_title = R.id.tv_after_ad_title;
    public static final int tv_after_ad_desc = R.id.tv_after_ad_desc;
    public static final int tv_after_ad_label = R.id.tv_after_ad_label;
    public static final int iv_after_ad_close = R.id.iv_after_ad_close;
    public static final int tv_after_ad_click = R.id.tv_after_ad_click;
    public static final int tv_after_ad_tag = R.id.tv_after_ad_tag;
    /**
     * The browser view's WebView id, then the title bar's left, title and right ids.
     */
    public static final int wv_browser_view = R.id.wv_browser_view;
    public static final int title_bar_left = R.id.title_bar_left;
    public static final int title_bar_title = R.id.title_bar_title;
    public static final int title_bar_right = R.id.title_bar_right;
}
