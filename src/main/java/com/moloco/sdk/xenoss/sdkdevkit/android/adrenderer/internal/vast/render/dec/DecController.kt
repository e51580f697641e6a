/*
 * Combines Dec and AdController with a stream of DecEvent values and a stop call.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdController
import kotlinx.coroutines.flow.Flow

interface DecController :
    Dec,
    AdController {
    val events: Flow<DecEvent>
    fun stop()
}
