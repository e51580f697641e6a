/*
 * Registers in Koin the parts of SDK initialization: a per-lookup response holder, one shared init
 * tracker, Android utilities, one init request carrying version, URL and timeout, and one
 * coordinator. Singles are built lazily on first lookup and then reused.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.HttpClientProvider
import com.moloco.sdk.internal.InitResponseHandle
import com.moloco.sdk.internal.InitResponseHolder
import com.moloco.sdk.internal.services.AndroidUtils
import com.moloco.sdk.internal.services.SdkConfigProvider
import com.moloco.sdk.internal.services.init.InitCoordinator
import com.moloco.sdk.internal.services.init.InitCoordinatorApi
import com.moloco.sdk.internal.services.init.InitRequest
import com.moloco.sdk.internal.services.init.InitRequestImpl
import com.moloco.sdk.internal.services.init.InitTracker
import com.moloco.sdk.internal.services.init.InitTrackingApi
import com.moloco.sdk.internal.services.usertracker.UserTrackerListener
import com.moloco.sdk.xenoss.sdkdevkit.android.core.DevKitCore
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

@JvmField
val initModule: Module = module {
    // Each InitResponseHandle is a new holder of the response passed in its parameters.
    factoryOf(::InitResponseHolder) { bind<InitResponseHandle>() }
    // The endpoint is passed with its region placeholder left as written, and androidContext()
    // needs the Android context registered in the container by the time this is first resolved.
    single<InitTracker> {
        InitTrackingApi(
            endpoint = "https://noti-{{region}}.adserver.example/sdk/init",
            applicationPackageName = androidContext().packageName,
            httpRequestClient = HttpClientProvider.get(),
        )
    }
    singleOf(::AndroidUtils)
    // Its collaborators are looked up by type from the container; timeoutMs 5000 is five seconds.
    single<InitRequest> {
        InitRequestImpl(
            sdkConfigProvider = get<SdkConfigProvider>(),
            androidUtils = get<AndroidUtils>(),
            userTrackerListener = get<UserTrackerListener>(),
            sdkVersionName = "2.1.1",
            sdkInitUrl = "https://sdkapi.dsp-api.example/v2/init",
            timeoutMs = 5000,
            logger = DevKitCore.logger(),
        )
    }
    // Constructor arguments are resolved by type, and the one instance serves both InitCoordinator
    // and InitCoordinatorApi.
    singleOf(::InitCoordinator) { bind<InitCoordinatorApi>() }
}

fun getInitModule(): Module = initModule
