/*
 * Keeps a persistent counter for each event name in the key-value store, under keys prefixed
 * user_tracker_.
 */
package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.services.KeyValueStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the count of each user event in [keyValueStore].
 */
class UserTrackerService(private val keyValueStore: KeyValueStore) : UserTrackerStore {
    private val mutex = Mutex()

    /**
     * The mutex stops two concurrent increments from reading the same old count. A missing key
     * starts from 0, so the first call returns 1.
     */
    override suspend fun increment(event: String): Int = mutex.withLock {
        val key = "user_tracker_$event"
        ((keyValueStore.getInt(key) ?: 0) + 1).also { keyValueStore.putInt(key, it) }
    }
}
