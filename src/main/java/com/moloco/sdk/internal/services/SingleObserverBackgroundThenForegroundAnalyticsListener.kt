package com.moloco.sdk.internal.services

import android.os.SystemClock
import com.moloco.sdk.internal.services.analytics.AnalyticsService

/**
 * Records the app going to the background, and each return from it with the time spent there. An app not in the
 * foreground when this is made counts as in the background from then.
 */
class SingleObserverBackgroundThenForegroundAnalyticsListener(
    private val analyticsService: AnalyticsService,
    appStateProvider: AppStateProvider,
) {
    private var backgroundSince: Long? = if (appStateProvider.isAppForeground) null else SystemClock.elapsedRealtime()

    fun onBackground() {
        backgroundSince = SystemClock.elapsedRealtime()
        analyticsService.recordApplicationBackground()
    }

    fun onForeground() {
        val since = backgroundSince ?: return
        backgroundSince = null
        analyticsService.recordApplicationForeground(SystemClock.elapsedRealtime() - since)
    }
}
