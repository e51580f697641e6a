package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for SafeDK's injected logger (SafeDK instruments the built app; it is not part of this build).
 */
public class Logger {
    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
