package com.moloco.sdk.internal.services

import com.moloco.sdk.internal.services.analytics.AnalyticsService

/**
 * Records the app going to the background, and each return to the foreground after it.
 */
class SingleObserverBackgroundThenForegroundAnalyticsListener(
    private val analyticsService: AnalyticsService,
    appStateProvider: AppStateProvider,
) {
    private var inBackground = false

    fun onBackground() {
        inBackground = true
        analyticsService.onBackground()
    }

    fun onForeground() {
        // A first start with no background before it records nothing.
        if (!inBackground) return
        inBackground = false
        analyticsService.onForeground()
    }
}
