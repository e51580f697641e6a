// Stand-in for the ad renderer's AdController (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer): the playback
// side of a rendered ad.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderState
import kotlinx.coroutines.flow.StateFlow

interface AdController {
    val hasMedia: Boolean
    val renderState: StateFlow<RenderState>

    fun play()

    fun pause()

    fun destroy()

    fun reset()
}
