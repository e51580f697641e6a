/*
 * Pairs a title-less Dialog subclass with a fluent DialogBuilder. The builder records the content
 * view, animation, gravity and cancel settings. Each setter also applies its setting to the dialog
 * once create() has run, so setters work both before and after creation. create() builds a
 * DialogHost with a transparent wrap-content window and an on-show listener: it calls every added
 * Showable, then posts each PendingTask with its delay and clears that list. show() creates the
 * dialog on the first call only and reuses it afterwards.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog window the dialog2 builders put on screen; a DialogBuilder holds the content view and
 * settings until create() (or show()) builds it.
 */
public class DialogHost extends Dialog {
    /**
     * Shared by every DialogHost, so postDelayed runs its task on the main thread whichever thread
     * calls it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public DialogHost(Context context) {
        super(context);
        // Must come before setContentView, which create() calls later; the framework rejects
        // window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The delay counts from this call, whether or not the dialog is still showing when it runs.
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Called from the on-show listener with the dialog that has just appeared.
     */
    public interface Showable {
        void onShow(DialogHost dialog);
    }

    /**
     * A task asked for before the dialog showed: posted with its delay once it shows.
     */
    public static final class PendingTask implements Showable {
        private final Runnable runnable;
        private final long delayMillis;

        public PendingTask(Runnable runnable, long delayMillis) {
            this.runnable = runnable;
            this.delayMillis = delayMillis;
        }

        @Override
        public void onShow(DialogHost dialog) {
            // The delay counts from the moment the dialog shows, not from when the task was
            // queued.
            dialog.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * The unchecked casts of this to B hold only when a subclass names itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class DialogBuilder<B extends DialogBuilder<?>> implements View.OnClickListener {
        private final Context context;
        /**
         * Null until create(); setters, isShowing and dismiss use it to tell whether a dialog
         * exists yet.
         */
        public DialogHost dialog;
        /**
         * Tasks here run once, on the next show, and are then cleared, so a later show does not
         * repeat them.
         */
        public final List<PendingTask> pendingTasks = new ArrayList<>();
        /**
         * Unlike pending tasks, these are kept and run on every show.
         */
        private final List<Showable> showListeners = new ArrayList<>();
        private View contentView;
        private int animStyle;
        private int gravity = Gravity.CENTER;
        private boolean cancelable = true;
        /**
         * By default both the back press and a touch outside cancel the dialog.
         */
        private boolean canceledOnTouchOutside = true;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public B setContentView(int layoutId) {
            // Inflated against a throwaway FrameLayout with attachToRoot false, so the root's
            // layout params are honoured but the view stays unattached.
            contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
            if (dialog != null) dialog.setContentView(contentView);
            return (B) this;
        }

        public B setAnimStyle(int styleId) {
            animStyle = styleId;
            if (dialog != null) dialog.getWindow().setWindowAnimations(styleId);
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            if (dialog != null) dialog.getWindow().setGravity(gravity);
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            if (dialog != null) dialog.setCancelable(cancelable);
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            if (dialog != null) dialog.setCanceledOnTouchOutside(cancel);
            return (B) this;
        }

        public View findViewById(int id) {
            // Requires setContentView first, because contentView is null until then.
            return contentView.findViewById(id);
        }

        public B setOnClickListener(View... views) {
            // The builder itself becomes the click listener; its onClick does nothing, so a
            // subclass overrides it to react.
            for (View view : views) view.setOnClickListener(this);
            return (B) this;
        }

        public B addOnShowListener(Showable listener) {
            // Listeners added after create() still run, since the on-show listener reads this list
            // each time the dialog shows.
            showListeners.add(listener);
            return (B) this;
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null) dialog.dismiss();
        }

        /**
         * Touch-outside is applied before cancelable: Dialog.setCanceledOnTouchOutside(true) would
         * make a non-cancelable dialog cancelable again.
         */
        public DialogHost create() {
            dialog = new DialogHost(context);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            // A transparent window background lets the content view's own shape and corners show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(animStyle);
            window.setGravity(gravity);
            // Sizes the window to its content instead of the platform's default dialog width.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setOnShowListener(d -> {
                // Showables run before the pending tasks are posted.
                for (Showable listener : showListeners) listener.onShow(dialog);
                for (PendingTask task : pendingTasks) task.onShow(dialog);
                pendingTasks.clear();
            });
            return dialog;
        }

        public void show() {
            // Later calls reuse the same dialog; settings changed since then reach it through the
            // setters.
            if (dialog == null) create();
            dialog.show();
        }

        @Override
        public void onClick(View view) {
        }

        public void showKeyboard(View view) {
            view.requestFocus();
            // showSoftInput expects the view to hold focus, which the line above requests;
            // SHOW_IMPLICIT leaves the final choice to the system.
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
