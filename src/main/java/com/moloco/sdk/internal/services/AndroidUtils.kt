package com.moloco.sdk.internal.services

import android.content.Context

/**
 * The app's package and version, and the country of the device's locale.
 */
class AndroidUtils(context: Context) {
    val packageName: String = context.packageName
    /**
     * A null versionName becomes an empty string.
     */
    val appVersion: String = context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    /**
     * locales needs API 24; the first entry is the primary locale, and its country may be empty.
     */
    val country: String = context.resources.configuration.locales[0].country
}
