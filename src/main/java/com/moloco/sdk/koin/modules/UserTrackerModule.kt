/*
 * Wires user tracking through Koin so that the aggregator depends only on interfaces: the single
 * UserTrackerService, which reads the KeyValueStore from elsewhere, serves as the store, and a
 * UserTrackerSession serves as the event sink.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.services.KeyValueStore
import com.moloco.sdk.internal.services.usertracker.UserTrackerAggregator
import com.moloco.sdk.internal.services.usertracker.UserTrackerEventSink
import com.moloco.sdk.internal.services.usertracker.UserTrackerListener
import com.moloco.sdk.internal.services.usertracker.UserTrackerService
import com.moloco.sdk.internal.services.usertracker.UserTrackerSession
import com.moloco.sdk.internal.services.usertracker.UserTrackerStore
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module

val userTrackerModule: Module = module {
    single<UserTrackerService> {
        UserTrackerService(
            keyValueStore = get<KeyValueStore>(),
        )
    }.onOptions {
        // Requests for UserTrackerStore get this same singleton.
        bind<UserTrackerStore>()
    }

    // As a factory, each resolution of UserTrackerSession or UserTrackerEventSink builds a new
    // session.
    factory<UserTrackerSession> {
        UserTrackerSession()
    }.onOptions {
        bind<UserTrackerEventSink>()
    }

    // Being single, the aggregator resolves its dependencies once, so it keeps one session for its
    // lifetime.
    single<UserTrackerAggregator> {
        UserTrackerAggregator(
            userTrackerEventSink = get<UserTrackerEventSink>(),
            userTrackerStore = get<UserTrackerStore>(),
        )
    }.onOptions {
        bind<UserTrackerListener>()
    }
}
