/*
 * Drives one ad creative. A renderer built from the optional render parameters handles playback
 * and render state, and an interaction tracker built from the config's display, click and button
 * tracker lists handles user interactions, with the renderer and state tracker sharing one
 * main-thread coroutine scope. Display-start and click-through callbacks update the tracker and
 * then emit a DecEvent to collectors of events. destroy cancels the scope before tearing down the
 * renderer, so it should be the last call.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdConfig2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderParams
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.Renderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RendererFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.StateTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionViewTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.TrackerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Renders the ad through [renderer], which is built from [renderParams], and reports
 * [DecEvent]s through [events].
 */
class DecControllerImpl(
    private val config: AdConfig2,
    renderParams: RenderParams?,
    trackerId: Int,
    context: Context,
    coreConfigService: CoreConfigService,
    private val linkHandler: LinkHandler
) : DecController {
    /**
     * Cancelled in destroy, after which emitEvent launches nothing and scoped work in the tracker
     * and renderer stops.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val stateTracker: CompanionViewTracker = TrackerFactory.create(trackerId, scope)
    private val interactionTracker = InteractionTracker(
        coreConfigService,
        config.displayTrackers().orEmpty(),
        config.clickTrackers().orEmpty(),
        config.buttonTrackers().orEmpty()
    )

    /**
     * Default settings keep no replay or buffer, so an event emitted while nobody collects events
     * is dropped, and emit suspends until every current collector has taken it.
     */
    private val mutableEvents = MutableSharedFlow<DecEvent>()
    override val events: Flow<DecEvent> = mutableEvents

    /**
     * Evaluated once at construction, while onClickThrough reads config.clickThroughUrl() again on
     * each call.
     */
    private val mediaAvailable = config.clickThroughUrl() != null

    override val hasMedia: Boolean
        get() = mediaAvailable

    private val clickUrl: String? = config.clickUrl()
    private val trackingUrl: String? = config.trackingUrl()
    private val mediaUrl: String? = config.mediaUrl()

    /**
     * When renderParams is null, every creative argument passed here is null.
     */
    private val renderer: Renderer = RendererFactory.create(
        renderParams?.resource(),
        renderParams?.width(),
        renderParams?.height(),
        renderParams?.clickThroughUrl(),
        scope,
        context,
        coreConfigService,
        linkHandler,
        null,
        null
    )

    override val renderState: StateFlow<RenderState>
        get() = renderer.renderState

    override fun play() {
        renderer.play()
    }

    override fun clickUrl(): String? = clickUrl

    override fun pause() {
        renderer.pause()
    }

    override fun trackingUrl(): String? = trackingUrl

    override fun mediaUrl(): String? = mediaUrl

    override fun onButtonRendered(button: CoreConfigService.Interaction.Button) = interactionTracker.onButtonRendered(button)

    override fun onButtonUnRendered(buttonType: CoreConfigService.Interaction.Button.ButtonType) = interactionTracker.onButtonUnRendered(buttonType)

    /**
     * With no click-through URL this does nothing: no tracking, no link opened, no event.
     * Otherwise tracking comes first, then the link, then the event.
     */
    override fun onClickThrough(position: CoreConfigService.Interaction.Position) {
        config.clickThroughUrl()?.let {
            interactionTracker.onClickThrough(position)
            linkHandler.open(url = it)
            emitEvent(DecEvent.ClickThrough)
        }
    }

    override fun onDisplayStarted() {
        interactionTracker.onDisplayStarted()
        emitEvent(DecEvent.DisplayStarted)
    }

    override fun trackerState(): StateFlow<StateTracker.Event> = stateTracker.trackerState()

    /**
     * Only the interaction tracker stops; the renderer and scope stay alive until destroy.
     */
    override fun stop() = interactionTracker.stop()

    override fun destroy() {
        scope.cancel()
        renderer.destroy()
    }

    /**
     * Only the state tracker is reset; renderer and interaction tracker keep their state.
     */
    override fun reset() {
        stateTracker.reset()
    }

    /**
     * Each event gets its own coroutine on the main dispatcher, so callers never suspend; the
     * returned Job can be joined to wait for delivery.
     */
    fun emitEvent(event: DecEvent): Job = scope.launch { mutableEvents.emit(event) }
}
