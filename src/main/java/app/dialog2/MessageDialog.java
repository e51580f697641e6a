/*
 * Message dialog that adds a text view under the base frame and, after an optional dismiss, maps
 * the confirm and cancel buttons to the matching DialogListener callback.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.text.IdRes;
import app.resources.text.LayoutRes2;

import ui.DialogHost;

public final class MessageDialog extends BaseDialog<MessageDialog> {
    public final TextView messageView;

    @Nullable
    public DialogListener listener;

    public MessageDialog(Context context) {
        super(context);
        addCustomView(LayoutRes2.message_dialog);
        messageView = (TextView) findViewById(IdRes.tv_message_message);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.tv_ui_confirm) {
            dismissIfEnabled();
            if (listener == null) {
                return;
            }
            // The listener receives the builder's DialogHost field, not the builder itself.
            listener.onConfirm(dialog);
        } else if (id == IdRes.tv_ui_cancel) {
            dismissIfEnabled();
            if (listener == null) {
                return;
            }
            listener.onCancel(dialog);
        }
    }

    @Override
    public DialogHost create() {
        // Building fails with IllegalArgumentException while the message text is empty, so the
        // text must be set before create.
        if ("".equals(messageView.getText().toString())) {
            throw new IllegalArgumentException("Dialog message not null");
        }
        return super.create();
    }
}
