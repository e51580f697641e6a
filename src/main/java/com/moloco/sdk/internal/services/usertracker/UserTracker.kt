package com.moloco.sdk.internal.services.usertracker

/**
 * How often a user event happened: in this app session and in all sessions.
 */
data class UserTrackerCounts(val session: Int, val total: Int)

/**
 * Counts of user events kept across sessions.
 */
interface UserTrackerStore {
    /** Counts one more [event]; the new count. */
    suspend fun increment(event: String): Int
}

/**
 * Counts of user events in this session.
 */
interface UserTrackerEventSink {
    /** Counts one more [event]; the new count. */
    fun record(event: String): Int
}

/**
 * Told of each user event.
 */
interface UserTrackerListener {
    /**
     * Counts [event] once and returns both counts, each already including this event.
     */
    suspend fun onEvent(event: String): UserTrackerCounts
}
