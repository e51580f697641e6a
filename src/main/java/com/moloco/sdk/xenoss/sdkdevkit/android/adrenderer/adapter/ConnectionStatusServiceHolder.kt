package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter

import com.moloco.sdk.internal.scheduling.CoroutineScopeProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.core.CoreContextProvider

/**
 * Lazily created singleton instance of the ConnectionStatusService.
 */
private val serviceLazy =
    lazy {
        // Built on first use, so the context and scope providers must be ready by then. Every
        // later call shares this instance and its polling flow.
        ConnectionStatusServiceImpl(
            CoreContextProvider.context(),
            CoroutineScopeProvider.scope(),
        )
    }

/**
 * Gets the singleton instance of the ConnectionStatusService.
 *
 * @return The [ConnectionStatusService] interface type.
 */
internal fun getConnectionStatusService(): ConnectionStatusService = getConnectionStatusServiceImpl()

/**
 * Gets the singleton instance as its concrete implementation.
 */
private fun getConnectionStatusServiceImpl(): ConnectionStatusServiceImpl = serviceLazy.value
