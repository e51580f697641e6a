package com.moloco.sdk.internal.services.usertracker

/**
 * Counts user events in memory, for as long as it lives.
 */
class UserTrackerSession : UserTrackerEventSink {
    /**
     * A plain HashMap, so every access goes through the synchronized record. The counts go when
     * this object goes.
     */
    private val counts = HashMap<String, Int>()

    @Synchronized
    override fun record(event: String): Int = ((counts[event] ?: 0) + 1).also { counts[event] = it }
}
