// Stand-in for the Moloco renderer's VAST player (xenoss adrenderer vast): it keeps the VAST tag and the mute state
// and plays nothing, so it sends no events.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import android.app.Activity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow

interface VastAdController {
    val muted: MutableStateFlow<Boolean>
}

interface VastAdViewModel

sealed class VastAdEvent {
    object Error : VastAdEvent()
    object Skip : VastAdEvent()
    object Complete : VastAdEvent()
}

class VastAd(val vast: String, mute: Boolean) : VastAdController, VastAdViewModel {
    override val muted = MutableStateFlow(mute)
    val events: Flow<VastAdEvent> = emptyFlow()
    fun show() {}

    fun destroy() {}
}

/** The settings after mute are the player's (skip, timings, ...); the stand-in, which plays nothing, keeps none. */
@Suppress("UNUSED_PARAMETER")
fun createVastAd(
    adm: String, externalLinkHandler: LinkHandler, context: Activity, customUserEventBuilderService: CoreConfigService,
    mute: Boolean, setting1: Boolean, setting2: Int, setting3: Int, setting4: Int, setting5: Boolean, setting6: Boolean,
): VastAd = VastAd(adm, mute)
