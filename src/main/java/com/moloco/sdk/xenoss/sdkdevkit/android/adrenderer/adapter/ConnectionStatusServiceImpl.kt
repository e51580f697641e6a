/*
 * Shares one polling loop of connection snapshots, taken every three seconds on the IO dispatcher
 * while at least one collector is subscribed. Each query subscribes, takes the value it needs and
 * unsubscribes, so the loop can stop when idle.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.plus

class ConnectionStatusServiceImpl(
    context: Context,
    scope: CoroutineScope,
) : ConnectionStatusService {
    // Polls the connection info every 3 seconds while there are subscribers.
    val currentConnectionInfoEvent: Flow<ConnectionInfo?> =
        flow {
            while (true) {
                emit(context.getCurrentConnectionInfo())
                delay(3000L)
            }
        }.shareIn(scope = scope + Dispatchers.IO, started = SharingStarted.WhileSubscribed())

    override suspend fun getConnectionInfo(): ConnectionInfo? {
        return currentConnectionInfoEvent.first()
    }

    override suspend fun awaitConnection(): ConnectionInfo {
        // Skips null snapshots, so this suspends until some network is reported; the cast only
        // narrows the type.
        return currentConnectionInfoEvent.first { it != null } as ConnectionInfo
    }
}
