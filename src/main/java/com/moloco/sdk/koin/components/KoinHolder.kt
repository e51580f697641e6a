package com.moloco.sdk.koin.components

import android.content.Context
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.koin.modules.AnalyticsKoinModule
import com.moloco.sdk.koin.modules.BidTokenKoinModule
import com.moloco.sdk.koin.modules.EventsModule
import com.moloco.sdk.koin.modules.InitModule
import com.moloco.sdk.koin.modules.PublisherKoinModule
import com.moloco.sdk.koin.modules.SdkCoreModule
import com.moloco.sdk.koin.modules.SdkKoinModules
import com.moloco.sdk.koin.modules.UserTrackerModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication

internal object KoinHolder {
    private lateinit var appContext: Context
    /**
     * Built once on first getKoin(); later calls to initialize cannot change the context already
     * captured here.
     */
    private val koinLazy by lazy {
        koinApplication {
            androidContext(appContext)
            modules(SdkCoreModule.getModule())
            modules(SdkKoinModules.getServicesModule())
            modules(SdkKoinModules.getDataStoreModule())
            modules(UserTrackerModule.getModule())
            modules(EventsModule.getEventsModule())
            modules(
                InitModule.getInitModule(),
                BidTokenKoinModule.getModule(),
                PublisherKoinModule.getModule()
            )
            modules(AnalyticsKoinModule.getModule())
        }.koin
    }

    /**
     * A second call logs an error but still replaces appContext.
     */
    fun initialize(context: Context) {
        if (this::appContext.isInitialized) {
            MolocoLogger.error("MolocoSDKKoinContext", "Already initialized!")
        }
        // Holding the application context keeps an Activity passed in from being retained by the
        // singleton.
        appContext = context.applicationContext
    }

    /**
     * Throws if called before initialize, because appContext is still unset when the graph is
     * first built.
     */
    fun getKoin(): Koin {
        return koinLazy
    }
}
