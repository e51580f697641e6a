/*
 * Exposes the SDK's services, resolved from the shared Koin container, through one object that the
 * rest of the SDK reaches via the companion's component. Constructing it sets the container's
 * context and passes the container to the dev kit. Each service is injected lazily and resolved on
 * its first access. The static component must be assigned before use, and isInitialized lets
 * callers check that first.
 */
package com.moloco.sdk.koin.components

import android.content.Context
import com.moloco.sdk.Init
import com.moloco.sdk.internal.InitResponseHandle
import com.moloco.sdk.internal.services.CoreService
import com.moloco.sdk.internal.services.DeviceInfo
import com.moloco.sdk.internal.services.LifecycleObserver
import com.moloco.sdk.internal.services.SdkConfigProvider
import com.moloco.sdk.internal.services.init.InitCoordinatorApi
import com.moloco.sdk.internal.services.init.InitTracker
import com.moloco.sdk.internal.services.usertracker.UserTrackerListener
import com.moloco.sdk.xenoss.sdkdevkit.android.core.koin.DevKitKoinContext
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreStorageService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportProvider
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class SdkComponent(context: Context) : KoinComponent {

    private val coreService: CoreService by inject()
    private val sdkConfigProvider: SdkConfigProvider by inject()
    /**
     * The JvmName renames the generated getter, which would otherwise clash on the JVM with
     * getDeviceInfo below; the same holds for the other renamed properties.
     */
    @get:JvmName("deviceInfoLazy") private val deviceInfo: DeviceInfo by inject()
    private val userTracker: UserTrackerListener by inject()
    @get:JvmName("initTrackerLazy") private val initTracker: InitTracker by inject()
    @get:JvmName("initCoordinatorLazy") private val initCoordinator: InitCoordinatorApi by inject()
    @get:JvmName("persistenceLazy") private val persistence: CoreStorageService by inject()
    private val coreConfigService: CoreConfigService by inject()
    @get:JvmName("trackerLazy") private val tracker: LifecycleObserver by inject()

    init {
        // Order matters: getKoin builds the container, which needs the context set here first.
        KoinHolder.initialize(context)
        // Hands the SDK's Koin instance over to the dev kit
        DevKitKoinContext.initialize(getKoin())
    }

    /**
     * Resolves an InitResponseHandle with initResponse passed as a definition parameter; the lazy
     * delegate resolves it at the return.
     */
    fun createAdapter(initResponse: Init.SDKInitResponse): InitResponseHandle {
        val adapter by inject<InitResponseHandle> {
            parametersOf(initResponse)
        }

        return adapter
    }

    fun getTracker() : LifecycleObserver { return tracker }
    fun getDeviceInfo() : DeviceInfo { return deviceInfo }
    fun getInitCoordinator() : InitCoordinatorApi { return initCoordinator}

    fun getInitTracker() : InitTracker { return initTracker }
    fun getPersistence() : CoreStorageService { return persistence }
    /**
     * Comes from PersistentTransportProvider directly, not from Koin.
     */
    fun getTransport() : PersistentTransportHolder {
        return PersistentTransportProvider.getTransport()
    }

    /**
     * Points KoinComponent at KoinHolder, so every inject above uses the SDK's own container
     * rather than the global one.
     */
    override fun getKoin(): Koin { return KoinHolder.getKoin() }

    companion object {
        lateinit var component: SdkComponent

        fun isInitialized(): Boolean {
            return this::component.isInitialized
        }
    }
}
