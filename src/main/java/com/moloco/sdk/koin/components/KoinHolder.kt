/*
 * Builds one Koin container for the SDK from the app context and a fixed set of modules, and hands
 * it out. initialize must run before the first getKoin, since the lazy block reads appContext when
 * it first runs.
 */
package com.moloco.sdk.koin.components

import android.content.Context
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.koin.modules.analyticsKoinModule
import com.moloco.sdk.koin.modules.dataStoreModule
import com.moloco.sdk.koin.modules.getBidTokenModule
import com.moloco.sdk.koin.modules.getEventsModule
import com.moloco.sdk.koin.modules.getInitModule
import com.moloco.sdk.koin.modules.publisherKoinModule
import com.moloco.sdk.koin.modules.sdkCoreModule
import com.moloco.sdk.koin.modules.servicesModule
import com.moloco.sdk.koin.modules.userTrackerModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication

internal object KoinHolder {
    /**
     * Holds the application context taken in initialize; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context
    /**
     * Built once, on the first getKoin call; later calls return the same instance, so modules and
     * context are fixed from then on.
     */
    private val koinLazy by lazy {
        koinApplication {
            androidContext(appContext)
            modules(sdkCoreModule)
            modules(servicesModule)
            modules(dataStoreModule)
            modules(userTrackerModule)
            modules(getEventsModule())
            modules(
                getInitModule(),
                getBidTokenModule(),
                publisherKoinModule
            )
            modules(analyticsKoinModule)
        }.koin
    }

    fun initialize(context: Context) {
        // A second call only logs; it still replaces the context, which changes nothing if the
        // container was already built.
        if (this::appContext.isInitialized) {
            MolocoLogger.error("MolocoSDKKoinContext", "Already initialized!")
        }
        appContext = context.applicationContext
    }

    fun getKoin(): Koin {
        return koinLazy
    }
}
