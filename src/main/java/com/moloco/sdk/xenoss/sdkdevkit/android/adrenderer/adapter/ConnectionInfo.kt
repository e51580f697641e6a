/*
 * Holds whether a network is connected and what type it is.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter

class ConnectionInfo(
    private val connected: Boolean,
    val type: ConnectionType,
) {
    fun isConnected(): Boolean = connected
}
