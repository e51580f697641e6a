package com.moloco.sdk.internal.services.events

import android.net.Uri
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService

/**
 * Builds user-event URLs: the interaction's name, its parameters and the time are added as query parameters.
 */
class EventTracker : CoreConfigService {
    /**
     * Order is event, then each parameter, then ts. Values are percent-encoded, and repeated names
     * are appended each time.
     */
    override fun userEventUrl(url: String, interaction: CoreConfigService.Interaction): String =
        Uri.parse(url).buildUpon()
            .appendQueryParameter("event", interaction.name)
            .apply { interaction.params.forEach { (name, value) -> appendQueryParameter(name, value) } }
            .appendQueryParameter("ts", System.currentTimeMillis().toString())
            .build().toString()
}
