/*
 * Builds a short-lived notice: an icon and a message in a toast-styled dialog that back presses
 * and outside touches cannot close. The dialog dismisses itself durationMillis after it is shown.
 * The builder is its own show listener and its own timer task, so onShow schedules run and run
 * closes the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.text.DrawableRes;
import app.resources.text.IdRes;
import app.resources.text.LayoutRes2;

import ui.DialogHost;

public final class Tips {
    public static final int WARNING_ICON = DrawableRes.tips_warning_ic;

    public static final class TipsBuilder extends DialogHost.DialogBuilder<TipsBuilder> implements
            DialogHost.Showable,
            Runnable {
        public final TextView messageView;
        public final ImageView iconView;

        /**
         * This value is read in onShow, so a new duration must be set before showing; 2000 means
         * two seconds.
         */
        public int durationMillis = 2000;

        public TipsBuilder(Context context) {
            super(context);
            setContentView(LayoutRes2.tips_dialog);
            setAnimStyle(android.R.style.Animation_Toast);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            messageView = (TextView) findViewById(IdRes.tv_tips_message);
            iconView = (ImageView) findViewById(IdRes.iv_tips_icon);
            addOnShowListener(this);
        }

        @Override
        public void onShow(DialogHost dialogHost) {
            if (isShowing()) {
                dialog.postDelayed(this, durationMillis);
            } else {
                DialogHost.PendingTask pendingTask = new DialogHost.PendingTask(this, durationMillis);
                pendingTasks.add(pendingTask);
            }
        }

        @Override
        public void run() {
            // The guard skips dismissal when the dialog was already closed before the timer fired.
            if (!isShowing()) {
                return;
            }
            this.dismiss();
        }

        @Override
        public DialogHost create() {
            // An icon drawable, such as WARNING_ICON, and a non-empty message are both required
            // before building.
            if (iconView.getDrawable() == null) {
                throw new IllegalArgumentException("The display type must be specified");
            }
            if (TextUtils.isEmpty(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }

    }
}
