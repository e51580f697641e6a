package com.moloco.sdk.internal.services.usertracker

/**
 * Counts each user event in the session ([userTrackerEventSink]) and in the store across sessions.
 */
class UserTrackerAggregator(
    private val userTrackerEventSink: UserTrackerEventSink,
    private val userTrackerStore: UserTrackerStore,
) : UserTrackerListener {
    /**
     * The session count is taken first; if the store throws, the session has still counted the
     * event.
     */
    override suspend fun onEvent(event: String): UserTrackerCounts =
        UserTrackerCounts(session = userTrackerEventSink.record(event), total = userTrackerStore.increment(event))
}
