package app.resources.text;

import com.game.sdk.R;

/**
 * View ids, as aapt numbers them in R.
 */
public final class IdRes {
    public static final int ll_ui_container = R.id.ll_ui_container;
    public static final int tv_ui_title = R.id.tv_ui_title;
    public static final int tv_ui_cancel = R.id.tv_ui_cancel;
    public static final int v_ui_line = R.id.v_ui_line;
    public static final int tv_ui_confirm = R.id.tv_ui_confirm;
    public static final int tv_message_message = R.id.tv_message_message;
    public static final int tv_input_message = R.id.tv_input_message;
    public static final int tv_tips_message = R.id.tv_tips_message;
    public static final int iv_tips_icon = R.id.iv_tips_icon;
}
