/*
 * Key-value storage in the "FTW_SHARE_DATA" preferences file. Every key name passes through
 * AesCrypto.encrypt, and string values are stored encrypted too, while ints and longs are stored
 * as plain numbers under their encrypted key. getPrefs needs GameActivityHooks.prefsContext to be
 * set before any call.
 */
package app.adreport;

import android.content.Context;
import android.content.SharedPreferences;

import ad.sdk.GameActivityHooks;

public class PrefsStore {

    public static void putString(String key, String value) {
        // The key name is encrypted so the stored key is stable across calls; encrypt ignores its
        // key argument, so the value is readable by getString.
        getPrefs().edit().putString(AesCrypto.encrypt(key, "KEY_FTW"), AesCrypto.encrypt(value, "")).commit();
    }

    public static String getString(String key, String defValue) {
        // Whatever is read, including defValue when the key is absent, goes through decrypt; an
        // empty default therefore yields "", and a non-empty plain default is treated as
        // ciphertext.
        String value = getPrefs().getString(AesCrypto.encrypt(key, "KEY_FTW"), defValue);
        return AesCrypto.decrypt(value, "KEY_FTW");
    }

    public static void putLong(String key, long value) {
        // commit writes synchronously on the calling thread and returns only after the write is
        // done.
        getPrefs().edit().putLong(AesCrypto.encrypt(key, "KEY_FTW"), value).commit();
    }

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(AesCrypto.encrypt(key, "KEY_FTW"), defValue);
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(AesCrypto.encrypt(key, "KEY_FTW"), value).commit();
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(AesCrypto.encrypt(key, "KEY_FTW"), defValue);
    }

    /**
     * The file is opened on each call; if prefsContext is still null, this throws a
     * NullPointerException.
     */
    public static SharedPreferences getPrefs() {
        return GameActivityHooks.prefsContext.getSharedPreferences("FTW_SHARE_DATA", Context.MODE_PRIVATE);
    }

}
