package com.moloco.sdk.internal.services.events

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreStorageService

/**
 * Keeps the SDK's events in the order they came, for this process.
 */
class EventStore : CoreStorageService {
    private val events = mutableListOf<String>()

    @Synchronized
    override fun addEvent(event: String) {
        events += event
    }

    @Synchronized
    override fun events(): List<String> = events.toList()
}
