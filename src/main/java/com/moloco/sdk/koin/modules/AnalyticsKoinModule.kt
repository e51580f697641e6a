/*
 * Wires the analytics chain into Koin: resolving a LifecycleObserver pulls in the
 * background-then-foreground listener, which in turn pulls in an AnalyticsService and an
 * AppStateProvider. Every definition is a factory, so each lookup builds a fresh chain and no
 * instance is shared between callers.
 */
@file:JvmName("AnalyticsKoinModule")

package com.moloco.sdk.koin.modules

import androidx.lifecycle.ProcessLifecycleOwner
import com.moloco.sdk.internal.services.AppStateProvider
import com.moloco.sdk.internal.services.LifecycleObserver
import com.moloco.sdk.internal.services.LifecycleObserverImpl
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener
import com.moloco.sdk.internal.services.analytics.AnalyticsService
import com.moloco.sdk.internal.services.analytics.AnalyticsServiceImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreStorageService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.persistentTransport
import org.koin.core.module.Module
import org.koin.dsl.module

val analyticsKoinModule: Module = module {
    factory<AnalyticsService> {
        // CoreConfigService and CoreStorageService are not declared here, so a module that
        // provides them must be loaded alongside this one, or this lookup throws.
        AnalyticsServiceImpl(
            persistentTransport(),
            get<CoreConfigService>(),
            get<CoreStorageService>(),
        )
    }

    factory<SingleObserverBackgroundThenForegroundAnalyticsListener> {
        val analyticsService = get<AnalyticsService>()
        val appStateProvider = get<AppStateProvider>()
        SingleObserverBackgroundThenForegroundAnalyticsListener(analyticsService, appStateProvider)
    }

    // Observes the whole-process lifecycle and forwards it to the analytics listener
    factory<LifecycleObserver> {
        // The lifecycle is read each time the factory runs, but it is the single process-wide one,
        // so every new observer watches the same lifecycle.
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        LifecycleObserverImpl(lifecycle, get<SingleObserverBackgroundThenForegroundAnalyticsListener>())
    }
}
