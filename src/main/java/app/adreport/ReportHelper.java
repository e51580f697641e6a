/*
 * Builds the identity and attribution payloads attached to server reports, and keeps the ids they
 * use in the "ftw_common" preferences file, stored in plain form unlike in PrefsStore.
 * buildDeviceJson and buildReportInfo gather version data from DeviceInfo, country and Adjust
 * values from Region, and ids from this class; ApiClient.request adds both to every request body.
 * buildLog and buildLogString flatten an action and a JSON object into a bracketed key=value
 * string for AdIdReporter. Every method here needs SdkBootstrap.application to be set.
 */
package app.adreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONObject;

import ad.sdk.SdkBootstrap;

public class ReportHelper {

    /**
     * Cached value for getRandomId, where -1 means not yet loaded; once a value exists, the
     * preferences file is not read again in this process.
     */
    public static int randomId = -1;

    /**
     * Returns a JSON object string, or "" on any failure. The "oaid" field carries the stored
     * Adjust id, and "timer" is System.nanoTime, which is only meaningful relative to other
     * readings taken in the same process.
     */
    public static String buildDeviceJson() {
        try {
            Context context = SdkBootstrap.application;
            JSONObject json = new JSONObject();
            json.put("version_code", String.valueOf(DeviceInfo.getVersionCode(context)));
            json.put("version_name", DeviceInfo.getVersionName(context));
            json.put("package_name", context.getPackageName());
            json.put("os", "android");
            json.put("android_id", DeviceInfo.getDeviceId());
            json.put("permission", "");
            json.put("oaid", Region.getAdjustId());

            json.put("timer", "" + System.nanoTime());
            json.put("phoneid", "" + getPhoneId());
            json.put("udid", "" + getUdid());
            json.put("tdid", "" + getTdid());

            json.put("report", "");

            return json.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }


    public static void saveUuid(String uuid) {
        SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE).edit().putString("FTW_UUID", uuid).commit();
    }

    public static String getUuid() {
        return SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE).getString("FTW_UUID", "");
    }

    /**
     * No JSON is passed, so the payload is only the action; for example, reportAction("open")
     * sends "[action=open]".
     */
    public static void reportAction(String action) {
        try {
            String jsonStr = buildLog(action, null);
            AdIdReporter.reportEvent(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike in reportAction, values keep their text form, so {"a":"x"} with action e gives
     * "[action=e,a=x]".
     */
    public static void reportWithParams(String action, String jsonData) {
        try {
            AdIdReporter.reportEvent(buildLogString(action, jsonData));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * A lazily created, persisted id in the range 0..999. Example: on the first run nothing is
     * stored, so a value such as 437 is drawn and saved, and later processes read 437 back. If the
     * preference read throws, -1 is returned and the next call tries again.
     */
    public static int getRandomId() {
        try {
            if (-1 == randomId) {
                SharedPreferences sp = SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE);
                randomId = sp.getInt("randomid", -1);
                if (randomId == -1) {
                    randomId = new Random().nextInt(1000);
                    sp.edit().putInt("randomid", randomId).commit();
                }
                return randomId;
            }
        } catch (Exception e) {
        }
        return randomId;
    }


    /**
     * Flags in ftw_common; every setter in this class writes only true, so none of these flags can
     * be cleared through it.
     */
    public static boolean isCountryReported() {
        return SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE).getBoolean("country_report", false);
    }

    public static void markCountryReported() {
        SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE).edit().putBoolean("country_report", true).commit();
    }

    public static void markAccountReset() {
        SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE).edit().putBoolean("account_reset", true).commit();
    }

    public static boolean isAccountReset() {
        return SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE).getBoolean("account_reset", false);
    }

    public static void markCountryReady() {
        SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE).edit().putBoolean("country_get_finish", true).commit();
    }

    public static boolean isCountryReady() {
        return SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE).getBoolean("country_get_finish", false);

    }

    /**
     * Prefers tdid and falls back to udid, returning "" when neither is stored; no method in this
     * class writes udid.
     */
    public static String getPhoneId() {
        SharedPreferences sharedPreferences = SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE);
        String phoneId = sharedPreferences.getString("tdid", "");
        if (TextUtils.isEmpty(phoneId)) {
            phoneId = sharedPreferences.getString("udid", "");
        }
        return phoneId;
    }

    public static void saveTdid(String tdid) {
        SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE).edit().putString("tdid", tdid).commit();
    }

    public static String getUdid() {
        return SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE).getString("udid", "");
    }

    public static String getTdid() {
        return SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE).getString("tdid", "");
    }

    /**
     * The first call stores the current time as the activation time, and later calls return that
     * same string. The yy-MM-dd HH:mm:ss format uses the default locale and time zone.
     */
    public static String getActiveTime() {
        try {
            SharedPreferences sharedPreferences = SdkBootstrap.application.getSharedPreferences("ftw_common", Context.MODE_PRIVATE);
            String timer = sharedPreferences.getString("active_ttl", "");
            if (TextUtils.isEmpty(timer)) {
                timer = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date());
                sharedPreferences.edit().putString("active_ttl", timer).commit();
            }
            return timer;
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Builds four " | [...]" groups: package, version code, sv=, r= random id and t= activation
     * time; an all-empty group; device id, Adjust id, udid, tdid and the device id again; and the
     * country name with the Adjust network, campaign and creative. Empty slots are kept so field
     * positions stay fixed; for example, the second group is always " | [,,,,]".
     */
    public static String buildReportInfo() {
        try {
            Context context = SdkBootstrap.application;
            return " | [" +
                    context.getPackageName() + "," +
                    DeviceInfo.getVersionCode(context) + "," +
                    "sv=" +
                    "," +
                    "," +
                    "r=" + getRandomId() + "," +
                    "t=" + getActiveTime() +
                    "]" +
                    " | [" +
                    "," +
                    "," +
                    "," +
                    "," +
                    "" +
                    "]" +
                    " | [" +
                    DeviceInfo.getDeviceId() + "," +
                    "," +
                    "," +
                    Region.getAdjustId() + "," +
                    getUdid() + "," +
                    getTdid() + "," +
                    DeviceInfo.getDeviceId() +
                    "]" +
                    " | [" +
                    Region.getCountryName() + "," +
                    Region.getAdjustNetwork() + "," +
                    Region.getAdjustCampaignName() + "," +
                    Region.getAdjustCreativeName() +
                    "]";

        } catch (Exception e) {

        }
        return "";
    }


    /**
     * Produces "[action=A,k1=v1,k2=v2]"; with an empty action the result starts "[,k1=". Values
     * pass through optInt, so a non-numeric value such as "abc" becomes 0, and invalid JSON is
     * ignored, which leaves "[action=A]".
     */
    public static String buildLog(String action, String jsonData) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        if (!TextUtils.isEmpty(action)) {
            sb.append("action=" + action);
        }
        if (null != jsonData) {
            try {
                JSONObject json = new JSONObject(jsonData);
                if (json.length() > 0) {
                    sb.append(",");
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        sb.append(key);
                        sb.append("=");
                        sb.append(json.optInt(key));
                        sb.append(",");
                    }
                    // Removes the comma left after the last pair.
                    sb.deleteCharAt(sb.length() - 1);
                }
            } catch (Exception e) {
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Uses the same format as buildLog, but values are read with optString, so text and numbers
     * keep their written form.
     */
    public static String buildLogString(String action, String jsonData) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        if (!TextUtils.isEmpty(action)) {
            sb.append("action=" + action);
        }
        if (null != jsonData) {
            try {
                JSONObject json = new JSONObject(jsonData);
                if (json.length() > 0) {
                    sb.append(",");
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        sb.append(key);
                        sb.append("=");
                        sb.append(json.optString(key));
                        sb.append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                }
            } catch (Exception e) {
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
