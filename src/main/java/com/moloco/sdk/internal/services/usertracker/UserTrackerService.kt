package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.services.ServiceLocator
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the count of each user event in [serviceLocator].
 */
class UserTrackerService(private val serviceLocator: ServiceLocator) : UserTrackerStore {
    private val mutex = Mutex()

    override suspend fun increment(event: String): Int = mutex.withLock {
        val key = "user_tracker_$event"
        ((serviceLocator.getInt(key) ?: 0) + 1).also { serviceLocator.putInt(key, it) }
    }
}
