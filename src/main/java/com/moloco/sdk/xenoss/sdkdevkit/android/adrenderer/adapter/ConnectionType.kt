/*
 * Categories of network link, with cellular split by radio generation.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter

@Suppress("ENUM_ENTRY_NAME_CASE")
enum class ConnectionType {
    Mobile2g,
    Mobile3g,
    Mobile4g,
    Mobile5g,
    MobileUnknown,
    WIFI,
    Ethernet,
    Unknown,
}
