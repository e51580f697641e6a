package com.obtenia.sdk.core.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

public final class XXPermissions {

    /**
     * Opens this app's page in the system settings, where the given permissions are granted.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // A package URI with this app's name opens its own details page; the user grants from
        // there.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // Started from the activity, so no new-task flag is needed.
        activity.startActivity(intent);
    }
}
