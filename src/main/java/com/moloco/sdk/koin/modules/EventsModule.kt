/*
 * Declares a Koin module that supplies the event tracker and the event store, each also resolvable
 * under a core service type.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.services.events.EventStore
import com.moloco.sdk.internal.services.events.EventTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreStorageService
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

@JvmField
val eventsModule: Module = module {
    // A factory, so every lookup builds a fresh EventTracker, lookups as CoreConfigService
    // included.
    factoryOf(::EventTracker) { bind<CoreConfigService>() }
    singleOf(::EventStore) { bind<CoreStorageService>() }
}

fun getEventsModule(): Module = eventsModule
