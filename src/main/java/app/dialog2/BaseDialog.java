/*
 * Builds the shared frame of a two-button dialog: the constructor loads one layout, finds its
 * container, title, cancel, divider and confirm views, and routes clicks on both buttons to the
 * click handler that subclasses override. The self type B lets chained setters return the subclass
 * type.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import anim.AnimStyles;

import app.resources.text.IdRes;
import app.resources.text.LayoutRes2;

import ui.DialogHost;

public class BaseDialog<B extends BaseDialog<?>> extends DialogHost.DialogBuilder<B> {
    /**
     * When false, button presses still reach subclass listeners but the dialog stays open.
     */
    public boolean autoDismiss = true;

    public final ViewGroup container;
    public final TextView titleView;
    public final TextView cancelView;
    public final View divider;
    public final TextView confirmView;

    public BaseDialog(Context context) {
        super(context);
        setContentView(LayoutRes2.ui_dialog);
        setAnimStyle(AnimStyles.DIALOG);
        setGravity(Gravity.CENTER);
        container = (ViewGroup) findViewById(IdRes.ll_ui_container);
        titleView = (TextView) findViewById(IdRes.tv_ui_title);
        cancelView = (TextView) findViewById(IdRes.tv_ui_cancel);
        divider = findViewById(IdRes.v_ui_line);
        confirmView = (TextView) findViewById(IdRes.tv_ui_confirm);
        setOnClickListener(cancelView, confirmView);
    }

    public B setCancelText(CharSequence text) {
        cancelView.setText(text);
        // The divider shows only for non-empty text, so null or an empty string hides it; the
        // cancel view's own visibility is left as it was.
        divider.setVisibility(text != null && !"".equals(text.toString()) ? View.VISIBLE : View.GONE);
        return (B) this;
    }

    public B setConfirmText(@StringRes int id) {
        confirmView.setText(getContext().getString(id));
        return (B) this;
    }

    public B addCustomView(@LayoutRes int id) {
        View customView = LayoutInflater.from(getContext()).inflate(id, container, false);
        // Index 1 places the custom view after the container's first child, so the container must
        // already hold at least one child or ViewGroup rejects the index.
        container.addView(customView, 1);
        return (B) this;
    }

    public void dismissIfEnabled() {
        if (autoDismiss)
            dismiss();
    }
}
