/*
 * Base for dialogs that size their window to the screen and refuse to show or dismiss once their
 * host activity is gone. onCreate sets the subclass layout, calls initView, then sizes the window,
 * so initView runs after the content view exists. The host is the dialog context if that is an
 * Activity, otherwise the result of getHostContext. If neither is an Activity, the dialog is
 * treated as finished and never shows.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract void initView();


    //初始化window
    public final void setupWindow() {
        Window window = getWindow();
        // Clears the default dialog background so that only the layout is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        // width takes the shorter screen side, height the longer one
        int width = dm.widthPixels, height = dm.heightPixels;
        // Example: a 1080x2340 screen gives a window 1080 wide and 2340 high, and a 2340x1080
        // landscape screen gives the same 1080x2340 window.
        int longSide = width <= height ? height : width;
        lp.width = width > height ? height : width;
        lp.height = longSide;

        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    //展示规则设定
    @Override
    public void show() {
        if (!isHostFinished()) {
            super.show();
        }
    }

    public final boolean isHostFinished() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            // isDestroyed exists only from API 17, so older devices check isFinishing alone.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isFinishing() || activity.isDestroyed() : activity.isFinishing();
        } else if (getHostContext() instanceof Activity) {
            Activity activity = (Activity) getHostContext();
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isFinishing() || activity.isDestroyed() : activity.isFinishing();
        } else {
            return true;
        }
    }

    @Override
    public void dismiss() {
        // Does nothing when the dialog is not showing or when its host is finishing or destroyed.
        if (isShowing() && !isHostFinished()) {
            super.dismiss();
        }
    }

    public abstract Context getHostContext();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        setupWindow();
    }

}
