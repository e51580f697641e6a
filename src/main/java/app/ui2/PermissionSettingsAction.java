/*
 * Dialog listener holding the activity and denied permissions from PermissionDeniedHandler.
 * Confirm opens their settings page through PermissionDeniedHandler.openPermissionSettings, while
 * cancel passes this listener and the dialog to DialogHelper.attachListener.
 */
package app.ui2;

import android.app.Activity;

import java.util.List;

import ui.DialogHost;
import app.dialog2.DialogHelper;
import app.dialog2.DialogListener;

/**
 * 跳转授权页
 */
public final class PermissionSettingsAction implements DialogListener {

    public final Activity activity;
    public final List<String> permissions;

    public PermissionSettingsAction(Activity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public final void onConfirm(DialogHost dialog) {
        PermissionDeniedHandler.openPermissionSettings(this.activity, this.permissions, dialog);
    }

    @Override
    public void onCancel(DialogHost dialog) {
        DialogHelper.attachListener(this, dialog);
    }
}
