/*
 * Tells the Koin container how to build the SDK's services and its saved key-value store. Each
 * service is a factory, so every lookup builds a new object and Koin fills its constructor
 * arguments from the same container. DeviceInfo and the store are built once and shared. The store
 * needs an Android context to be registered when Koin starts.
 */
package com.moloco.sdk.koin.modules

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.moloco.sdk.internal.services.AppStateProvider
import com.moloco.sdk.internal.services.ContextService
import com.moloco.sdk.internal.services.ContextServiceApi
import com.moloco.sdk.internal.services.CoreService
import com.moloco.sdk.internal.services.CoreServiceApi
import com.moloco.sdk.internal.services.DependentService
import com.moloco.sdk.internal.services.DeviceInfo
import com.moloco.sdk.internal.services.SdkConfigProviderImpl
import com.moloco.sdk.internal.services.LocalService
import com.moloco.sdk.internal.services.LocalServiceApi
import com.moloco.sdk.internal.services.AppStateProviderImpl
import com.moloco.sdk.internal.services.PreferencesStore
import com.moloco.sdk.internal.services.SdkConfigProvider
import com.moloco.sdk.internal.services.ServiceDependency
import com.moloco.sdk.internal.services.KeyValueStore
import com.moloco.sdk.internal.services.WrapperService
import com.moloco.sdk.internal.services.WrapperServiceApi
import com.moloco.sdk.internal.services.proto.ProtoService
import com.moloco.sdk.internal.services.proto.ProtoServiceApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Each bind also registers the class under its interface, so callers can ask for the interface
 * type.
 */
val servicesModule = module {
    factoryOf(::ContextService) {
        bind<ContextServiceApi>()
    }
    factoryOf(::DependentService) {
        bind<ServiceDependency>()
    }
    factoryOf(::SdkConfigProviderImpl) {
        bind<SdkConfigProvider>()
    }
    factoryOf(::WrapperService) {
        bind<WrapperServiceApi>()
    }
    factoryOf(::AppStateProviderImpl) {
        bind<AppStateProvider>()
    }
    factoryOf(::ProtoService) {
        bind<ProtoServiceApi>()
    }
    factoryOf(::CoreService) {
        bind<CoreServiceApi>()
    }
    factoryOf(::LocalService) {
        bind<LocalServiceApi>()
    }
    // Created on the first request, then reused for as long as the container lives.
    single { DeviceInfo() }
}

val dataStoreModule = module {
    // Kept single because DataStore allows only one active instance per file in a process, and a
    // second instance on the same file fails when used.
    single<KeyValueStore> {
        PreferencesStore(
            dataStore = PreferenceDataStoreFactory.create(
                produceFile = {
                    androidContext().preferencesDataStoreFile("moloco_sdk_preferences")
                },
            ),
        )
    }
}
