/*
 * Text-prompt dialog that adds an input field under the base frame and raises the keyboard about
 * half a second after showing. On confirm or cancel it closes itself if autoDismiss allows, then
 * forwards the entered text or a cancellation to the listener's prompt result. The keyboard Done
 * action takes the same path as the confirm button.
 */
package app.dialog2;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.text.IdRes;
import app.resources.text.LayoutRes2;

import com.obtenia.sdk.common.widget.BrowserView;

import ui.DialogHost;

import widget.InputField;

public final class InputDialog extends BaseDialog<InputDialog> implements
        DialogHost.Showable,
        TextView.OnEditorActionListener {
    @Nullable
    public OnInputListener listener;

    public final InputField inputView;

    public InputDialog(Context context) {
        super(context);
        addCustomView(LayoutRes2.input_dialog);
        inputView = (InputField) findViewById(IdRes.tv_input_message);
        inputView.setOnEditorActionListener(this);
        addOnShowListener(this);
    }

    @Override
    public void onShow(DialogHost dialogHost) {
        // Both branches use the same 500 ms delay; if the dialog is not showing yet, the task is
        // queued in pendingTasks instead of being posted.
        Runnable runnable = this::showInputKeyboard;
        if (isShowing()) {
            dialog.postDelayed(runnable, 500L);
        } else {
            DialogHost.PendingTask pendingTask = new DialogHost.PendingTask(runnable, 500L);
            pendingTasks.add(pendingTask);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.tv_ui_confirm) {
            // Dismissal comes before the null check, so a press closes the dialog even when no
            // listener is set.
            dismissIfEnabled();
            if (this.listener == null) {
                return;
            }

            Editable editable = inputView.getText();
            // A null Editable is sent as an empty string.
            String text = editable != null ? editable.toString() : "";
            ((BrowserView.ChromeClient.PromptInputListener) listener).result.confirm(text);
        } else if (id == IdRes.tv_ui_cancel) {
            dismissIfEnabled();
            if (listener == null) {
                return;
            }

            ((BrowserView.ChromeClient.PromptInputListener) listener).result.cancel();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Reusing onClick keeps Done and the confirm button on one path; returning true
            // consumes the action, while other actions return false and keep their default
            // handling.
            this.onClick(findViewById(IdRes.tv_ui_confirm));
            return true;
        }
        return false;
    }

    private void showInputKeyboard() {
        showKeyboard(inputView);
    }
}
