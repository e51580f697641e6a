// Stand-in for the ad renderer (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render): no view is
// drawn. A renderer with a resource is displayed at once (Ready), one without fails (Error); play and pause move its
// state and the companion tracker made for the same scope (TrackerFactory) gets Displayed, Played and Paused.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.TrackerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RenderParams(
    private val resource: String?,
    private val width: Int?,
    private val height: Int?,
    private val clickThroughUrl: String?,
) {
    fun resource(): String? = resource

    fun width(): Int? = width

    fun height(): Int? = height

    fun clickThroughUrl(): String? = clickThroughUrl
}

enum class RenderState { Ready, Playing, Paused, Error, Destroyed }

interface StateTracker {
    fun trackerState(): StateFlow<Event>

    fun reset()

    enum class Event { None, Displayed, Played, Paused }
}

interface Renderer {
    val renderState: StateFlow<RenderState>

    fun play()

    fun pause()

    fun destroy()
}

object RendererFactory {
    @Suppress("UNUSED_PARAMETER")
    fun create(
        resource: String?,
        width: Int?,
        height: Int?,
        clickThroughUrl: String?,
        scope: CoroutineScope,
        context: Context,
        coreConfigService: CoreConfigService,
        linkHandler: LinkHandler,
        onRendered: (() -> Unit)?,
        onError: ((String) -> Unit)?,
    ): Renderer = object : Renderer {
        private val tracker = TrackerFactory.trackerOf(scope)
        override val renderState = MutableStateFlow(if (resource == null) RenderState.Error else RenderState.Ready)

        init {
            if (resource == null) {
                onError?.invoke("no resource")
            } else {
                tracker?.track(StateTracker.Event.Displayed)
                onRendered?.invoke()
            }
        }

        override fun play() = move(setOf(RenderState.Ready, RenderState.Paused), RenderState.Playing, StateTracker.Event.Played)

        override fun pause() = move(setOf(RenderState.Playing), RenderState.Paused, StateTracker.Event.Paused)

        override fun destroy() {
            renderState.value = RenderState.Destroyed
        }

        private fun move(from: Set<RenderState>, to: RenderState, event: StateTracker.Event) {
            if (renderState.value !in from) return
            renderState.value = to
            tracker?.track(event)
        }
    }
}
