/*
 * Plays two roles. As Holder.INSTANCE it receives advertising-id results and saves successes in
 * private SharedPreferences. Its static helpers read device ids directly. The context field must
 * be set before onSuccess runs, since the preferences are opened through it. fetchContextBoundId
 * returns the last cached value, which is an empty string before the first success.
 */
package deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.os.Build;

import java.util.UUID;

/**
 * Keeps the advertising id found by oaid.AdvertisingManager (as its listener) and reads the other
 * device ids of the bid request; an id the device does not give is null.
 */
public class IdFetcher implements AdvertisingIdListener {
    /**
     * Scheme UUID given to MediaDrm, built from its high and low 64-bit halves.
     */
    private static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    /**
     * Public and set from outside; it must be non-null by the time onSuccess runs.
     */
    public Context context;

    public static class Holder {
        /**
         * Created on first access to Holder, through the JVM's class initialisation.
         */
        public static final IdFetcher INSTANCE = new IdFetcher();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("obtenia_sdk_ids", Context.MODE_PRIVATE);
    }

    public static String getCachedId(Context context) {
        return preferences(context).getString("advertising_id", "");
    }

    @Override
    public void onSuccess(String result) {
        preferences(context).edit().putString("advertising_id", result).apply();
    }

    @Override
    public void onError(Exception error) {
    }

    public static String fetchWidevineId() {
        MediaDrm drm = null;
        try {
            drm = new MediaDrm(WIDEVINE);
            StringBuilder hex = new StringBuilder();
            for (byte b : drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)) {
                // Each byte becomes two lowercase hex digits, so a 32-byte id gives 64 characters.
                // A negative byte prints its low eight bits, e.g. -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Throwable e) {
            return null;
        } finally {
            // Released on every path, including failures after the session was opened.
            if (drm != null) drm.release();
        }
    }

    public static String fetchSecondaryId() {
        try {
            // Build.getSerial throws without the phone-state permission. That failure, any other
            // failure and the UNKNOWN placeholder all give null.
            String serial = Build.getSerial();
            return Build.UNKNOWN.equals(serial) ? null : serial;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String fetchContextBoundId(Context context) {
        return getCachedId(context);
    }
}
