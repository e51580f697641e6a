package ads.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.dialog.LoadingDialog;

/**
 * Shared loading overlay and pending-show flag for the ad managers; dialog work is posted to the
 * main looper.
 */
public class AdBase {
    public LoadingDialog loadingDialog;
    public boolean loadingPending = false;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void showLoading(Activity activity) {
        // The dialog is created inside a post, so two quick calls can both pass this check before
        // either has assigned loadingDialog: the later call drops the earlier one's posts (its
        // dialog and its fallback), so one dialog shows and only the latest fallback runs.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            handler.removeCallbacksAndMessages(null);
            handler.post(() -> {
                loadingDialog = new LoadingDialog.Builder(activity).build();
                loadingDialog.show();
            });

            // 备用关闭机制（5秒后确保关闭）
            handler.postDelayed(() -> {
                // Fallback after 5000 ms clears the pending show, so an ad loading later no longer
                // pops up on its own.
                if (loadingPending) {
                    loadingPending = false;
                }
                dismissLoading();
            }, 5000);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Re-checked after the 100 ms delay because the dialog may already be gone by then.
            handler.postDelayed(() -> {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                    loadingDialog = null;
                }
            }, 100);
        }
    }
}
