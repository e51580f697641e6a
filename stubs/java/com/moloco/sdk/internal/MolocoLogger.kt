// Stand-in for the Moloco SDK's logger (com.moloco.sdk.internal.MolocoLogger): writes to android.util.Log.
package com.moloco.sdk.internal

import android.util.Log

object MolocoLogger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun error(tag: String, message: String, error: Throwable? = null) {
        Log.e(tag, message, error)
    }
}
