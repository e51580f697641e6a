/*
 * Stores integers under string keys. PreferencesStore keeps them in a Jetpack DataStore of
 * Preferences, turning each string into an int preferences key.
 */
package com.moloco.sdk.internal.services

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first

/**
 * Key-value storage the SDK's services keep their values in.
 */
interface KeyValueStore {
    suspend fun getInt(key: String): Int?

    suspend fun putInt(key: String, value: Int)
}

class PreferencesStore(private val dataStore: DataStore<Preferences>) : KeyValueStore {
    /**
     * Reads the first snapshot the data flow emits; a key that was never written gives null.
     */
    override suspend fun getInt(key: String): Int? = dataStore.data.first()[intPreferencesKey(key)]

    override suspend fun putInt(key: String, value: Int) {
        // edit applies the change as one atomic read-modify-write.
        dataStore.edit { it[intPreferencesKey(key)] = value }
    }
}
