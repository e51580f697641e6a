/*
 * App and device identity helpers: package version lookups that fall back to -1 or an empty
 * string, a random device id created once and persisted through ReportHelper, and a one-second
 * click debounce kept in a static timestamp.
 */
package app.adreport;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceInfo {

    /**
     * Time of the last isFastClick call, in epoch milliseconds; it is 0 until the first call.
     */
    public static long lastClickTime;

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The first call generates a 32-character hex UUID with its dashes removed and stores it, so
     * later calls return the same id; any failure returns "".
     */
    public static String getDeviceId() {
        try {
            String uuid = ReportHelper.getUuid();
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString().replace("-", "");
                ReportHelper.saveUuid(uuid);
            }
            return uuid;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        try {
            // If the package lookup fails, getPackageInfo returns null, and the
            // NullPointerException is caught here, giving -1.
            return getPackageInfo(context).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Every call updates lastClickTime, whether it counts as fast or not. Example: with taps at 0,
     * 900 and 2100 ms, the 900 ms tap is fast (a 900 ms gap) and the 2100 ms tap is not (a 1200 ms
     * gap).
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD < 1000) {
            return true;
        }
        return false;
    }

    public static String getVersionName(Context context) {
        try {
            // Uses the same null fallback as getVersionCode, which gives "" here.
            return getPackageInfo(context).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
