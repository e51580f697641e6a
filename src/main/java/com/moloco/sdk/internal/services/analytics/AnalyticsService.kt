package com.moloco.sdk.internal.services.analytics

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreStorageService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.HttpRequestClient

/**
 * Records the app's analytics events.
 */
interface AnalyticsService {
    fun onBackground()

    fun onForeground()
}

/**
 * Keeps each event in [coreStorageService] and sends it to the analytics endpoint over [transport], as the user-event
 * URL [coreConfigService] builds.
 */
class AnalyticsServiceImpl(
    private val transport: HttpRequestClient,
    private val coreConfigService: CoreConfigService,
    private val coreStorageService: CoreStorageService,
) : AnalyticsService {
    override fun onBackground() = record(CoreConfigService.Interaction("background"))

    override fun onForeground() = record(CoreConfigService.Interaction("foreground"))

    private fun record(event: CoreConfigService.Interaction) {
        // Only the event name is stored, not its parameters or the time. It is stored before the
        // send.
        coreStorageService.addEvent(event.name)
        transport.send(coreConfigService.userEventUrl(ANALYTICS_URL, event))
    }

    companion object {
        /**
         * With EventTracker, the URL sent gets event=background or foreground and a ts query
         * parameter added.
         */
        private const val ANALYTICS_URL = "https://sdkapi.dsp-api.example/v2/analytics"
    }
}
