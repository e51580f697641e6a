package app.image;

import android.content.SharedPreferences;

/**
 * The "config" preferences, opened once by their first user.
 */
public class PreferenceHolder {
    /**
     * Null until its first user opens it.
     */
    public static SharedPreferences preferences;
}
