/*
 * Registers PublisherComponent as a factory and binds it to PublisherListener as well, so a lookup
 * by either type builds a new PublisherComponent.
 */
@file:JvmName("PublisherKoinModule")

package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.publisher.PublisherComponent
import com.moloco.sdk.internal.publisher.PublisherListener
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module

val publisherKoinModule: Module = module {
    factory {
        PublisherComponent()
    }.onOptions {
        secondaryTypes += PublisherListener::class
    }
}
