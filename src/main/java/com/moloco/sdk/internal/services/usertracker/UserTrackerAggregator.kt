package com.moloco.sdk.internal.services.usertracker

/**
 * Counts each user event in the session ([userTrackerService]) and in the store across sessions.
 */
class UserTrackerAggregator(
    private val userTrackerService: UserTrackerEventSink,
    private val userTrackerStore: UserTrackerStore,
) : UserTrackerListener {
    override suspend fun onEvent(event: String): UserTrackerCounts =
        UserTrackerCounts(session = userTrackerService.record(event), total = userTrackerStore.increment(event))
}
