package com.moloco.sdk.internal.services

import com.moloco.sdk.internal.services.analytics.AnalyticsService

/**
 * Records the app going to the background, and each return from it with the time spent there. An app not in the
 * foreground when this is made counts as in the background from then.
 */
class SingleObserverBackgroundThenForegroundAnalyticsListener(
    private val analyticsService: AnalyticsService,
    appStateProvider: AppStateProvider,
) {
    private var backgroundSince: Long? = if (appStateProvider.isAppForeground) null else System.currentTimeMillis()

    fun onBackground() {
        backgroundSince = System.currentTimeMillis()
        analyticsService.recordApplicationBackground()
    }

    fun onForeground() {
        val since = backgroundSince ?: return
        backgroundSince = null
        analyticsService.recordApplicationForeground(System.currentTimeMillis() - since)
    }
}
