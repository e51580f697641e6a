package com.moloco.sdk.internal.services

import android.os.Build

/**
 * The device the SDK runs on.
 */
data class DeviceInfo(
    val manufacturer: String = Build.MANUFACTURER,
    val model: String = Build.MODEL,
    val osVersion: String = Build.VERSION.RELEASE,
)
