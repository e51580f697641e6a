package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter

/**
 * A null result means no active network, so callers that need a connection should use
 * awaitConnection.
 */
interface ConnectionStatusService {
    /**
     * Gets a snapshot of the current network status.
     *
     * @return [ConnectionInfo] if a network is active, otherwise null.
     */
    suspend fun getConnectionInfo(): ConnectionInfo?

    /**
     * Waits for (suspends until) a network connection is detected.
     *
     * @return The [ConnectionInfo] for the established connection.
     */
    suspend fun awaitConnection(): ConnectionInfo
}
