/*
 * Reacts to a refused permission request. A refusal that may be asked again shows a toast. One
 * marked never shows a non-cancelable dialog on the activity that ActivityTracker reports as
 * current. The dialog text names the denied permissions by group, mapped from permission strings
 * to localized descriptions. Its confirm action is a PermissionSettingsAction, which calls
 * openPermissionSettings to open the permission screen through XXPermissions.
 */
package app.ui2;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.obtenia.sdk.core.permissions.OnPermissionCallback;
import com.obtenia.sdk.core.permissions.XXPermissions;
import com.obtenia.sdk.core.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.resources.text.StringRes2;
import ui.DialogHost;
import app.dialog2.MessageDialog;
import lifecycle.ActivityTracker;

/**
 * Abstract, so callers pass an instance of a subclass as the permission callback.
 */
public abstract class PermissionDeniedHandler implements OnPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        if (never) {
            showPermissionDeniedDialog(permissions);
        } else {
            // The background-location text is used only when that permission is the sole entry.
            // [ACCESS_BACKGROUND_LOCATION] gives fail_4, while [ACCESS_FINE_LOCATION,
            // ACCESS_BACKGROUND_LOCATION] gives fail_1.
            ToastUtils.show(permissions.size() == 1 && Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permissions.get(0)) ?
                    StringRes2.common_permission_fail_4 : StringRes2.common_permission_fail_1);
        }
    }

    public void showPermissionDeniedDialog(List<String> permissions) {
        // Nothing is shown when there is no tracked activity or it is finishing or destroyed,
        // since the dialog needs a live window to attach to.
        Activity activity = ActivityTracker.getInstance().currentActivity;
        if (activity == null) return;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        MessageDialog messageDialog = new MessageDialog(activity);
        String title = messageDialog.getContext().getString(StringRes2.common_permission_alert);
        messageDialog.titleView.setText(title);
        String message;
        // A null or empty list gets the generic fail_2 message instead of a list of names.
        if (permissions == null || permissions.isEmpty()) {
            message = activity.getString(StringRes2.common_permission_fail_2);
        } else {

            ArrayList<String> descList = new ArrayList<>();

            // Several permissions share one description, and the check after the switch drops
            // repeats, so READ_CALENDAR plus WRITE_CALENDAR yields a single calendar entry. Names
            // keep the order in which their first permission appears.
            for (String permission : permissions) {

                String permissionDesc;

                switch (permission) {
                    case Manifest.permission.READ_CALENDAR:
                    case Manifest.permission.WRITE_CALENDAR:
                        permissionDesc = activity.getString(StringRes2.common_permission_calendar);
                        break;
                    case Manifest.permission.CAMERA:
                        permissionDesc = activity.getString(StringRes2.common_permission_camera);
                        break;
                    case Manifest.permission.READ_CONTACTS:
                    case Manifest.permission.WRITE_CONTACTS:
                    case Manifest.permission.GET_ACCOUNTS:
                        permissionDesc = activity.getString(StringRes2.common_permission_contacts);
                        break;
                    case Manifest.permission.READ_CALL_LOG:
                    case Manifest.permission.WRITE_CALL_LOG:
                    case "android.permission.PROCESS_OUTGOING_CALLS":
                        // From Android 10 (Q) on, call-log permissions get their own description;
                        // on earlier versions they are reported under the phone text.
                        permissionDesc = activity.getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? StringRes2.common_permission_call_log : StringRes2.common_permission_phone);
                        break;
                    case Manifest.permission.READ_PHONE_STATE:
                    case Manifest.permission.CALL_PHONE:
                    case Manifest.permission.USE_SIP:
                    case Manifest.permission.READ_PHONE_NUMBERS:
                    case Manifest.permission.ANSWER_PHONE_CALLS:
                    case "com.android.voicemail.permission.ADD_VOICEMAIL":
                        permissionDesc = activity.getString(StringRes2.common_permission_phone);
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        permissionDesc = activity.getString(StringRes2.common_permission_microphone);
                        break;
                    case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        // Every location permission, background included, gets the general text
                        // when fine or coarse location is also in the list. The background text
                        // appears only when neither is present, for example
                        // [ACCESS_BACKGROUND_LOCATION] alone.
                        permissionDesc = activity.getString(
                                permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) || permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION) ?
                                        StringRes2.common_permission_location : StringRes2.common_permission_location_background
                        );
                        break;
                    case Manifest.permission.BODY_SENSORS:
                        permissionDesc = activity.getString(StringRes2.common_permission_sensors);
                        break;
                    case Manifest.permission.ACTIVITY_RECOGNITION:
                        permissionDesc = activity.getString(StringRes2.common_permission_activity_recognition);
                        break;
                    case Manifest.permission.SEND_SMS:
                    case Manifest.permission.RECEIVE_SMS:
                    case Manifest.permission.READ_SMS:
                    case Manifest.permission.RECEIVE_MMS:
                    case Manifest.permission.RECEIVE_WAP_PUSH:
                        permissionDesc = activity.getString(StringRes2.common_permission_sms);
                        break;
                    case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        permissionDesc = activity.getString(StringRes2.common_permission_storage);
                        break;
                    case "android.permission.REQUEST_INSTALL_PACKAGES":
                        permissionDesc = activity.getString(StringRes2.common_permission_install);
                        break;
                    case "android.permission.SYSTEM_ALERT_WINDOW":
                        permissionDesc = activity.getString(StringRes2.common_permission_window);
                        break;
                    case "android.permission.NOTIFICATION_SERVICE":
                        permissionDesc = activity.getString(StringRes2.common_permission_notification);
                        break;
                    case "android.permission.WRITE_SETTINGS":
                        permissionDesc = activity.getString(StringRes2.common_permission_setting);
                        break;
                    default:
                        // Permissions not listed in this switch get no description and are
                        // skipped.
                        permissionDesc = null;
                        break;
                }

                if (permissionDesc == null || descList.contains(permissionDesc)) continue;
                descList.add(permissionDesc);
            }

            // If no permission was recognized, the list is empty and the generic fail_2 message is
            // used, as for an empty input.
            if (!descList.isEmpty()) {
                StringBuilder descBuilder = new StringBuilder();
                for (String desc : descList) {
                    // Entries are joined with the ideographic comma, and a trailing space is added
                    // before the result fills the placeholder in fail_3. For example, CAMERA and
                    // RECORD_AUDIO give the camera text, "、", the microphone text and a space.
                    if (descBuilder.length() != 0) descBuilder.append("、");
                    descBuilder.append(desc);
                }
                descBuilder.append(" ");
                message = activity.getString(StringRes2.common_permission_fail_3, descBuilder.toString());
            } else {
                message = activity.getString(StringRes2.common_permission_fail_2);
            }
        }
        messageDialog.messageView.setText(message);
        messageDialog.setConfirmText(StringRes2.common_permission_goto);
        messageDialog.setCancelText(null);
        messageDialog.setCancelable(false);
        // The listener gets the same activity and list, so confirming opens settings for the
        // permissions that were denied.
        messageDialog.listener = new PermissionSettingsAction(activity, permissions);
        messageDialog.show();
    }

    /**
     * Opens the permission page for the given permissions through XXPermissions, started from the
     * given activity.
     */
    public static void openPermissionSettings(Activity activity, List<String> permissions, DialogHost dialog) {
        XXPermissions.startPermissionActivity(activity, permissions);
    }

}
