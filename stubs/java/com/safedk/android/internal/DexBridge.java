package com.safedk.android.internal;

import android.content.Context;

/**
 * Stand-in for SafeDK's injected start-up hook (SafeDK instruments the built app; it is not part
 * of this build): nothing to do before the application's onCreate.
 */
public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
