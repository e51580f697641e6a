package com.moloco.sdk.internal.services

/**
 * Whether the SDK's ads play muted.
 */
interface AudioService {
    val isMuted: Boolean
}
