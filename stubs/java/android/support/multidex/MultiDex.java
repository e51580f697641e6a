package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the old support library's MultiDex (com.android.support is not served here): it
 * hands on to androidx's, which does the work.
 */
public class MultiDex {
    public static void install(Context context) {
        androidx.multidex.MultiDex.install(context);
    }
}
