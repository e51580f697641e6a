/*
 * Gives device identifiers, each getter reading fresh from its source: the advertising id from
 * IdFetcher's cache, the Android id from secure settings, and the IMEI from telephony only with
 * phone-state permission. Each alias getter returns exactly what the getter it calls returns.
 */
package app.ids;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import deviceid.IdFetcher;

/**
 * The device ids the sdk sends; an id the device does not give is "".
 * The advertising id is the one oaid.AdvertisingManager found.
 */
public class DeviceIds {
    public static boolean initialized;
    public static String widevineId;
    public static String secondaryId;
    public static String contextBoundId;

    public static String getAdvertisingId(Context context) {
        return IdFetcher.getCachedId(context);
    }

    public static String getOaid(Context context) {
        return getAdvertisingId(context);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static String getImei(Context context) {
        // Without READ_PHONE_STATE the IMEI is not requested at all. A throwing telephony call
        // also yields "".
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return "";
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
