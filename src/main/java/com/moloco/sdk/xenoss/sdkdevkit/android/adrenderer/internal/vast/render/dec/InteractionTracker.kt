package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService.Interaction
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.persistentTransport

/**
 * Fires tracker URLs over the persistent transport, each as the user-event URL [coreConfigService] builds for its
 * interaction: the display trackers on the first display, the click trackers on each click-through (with its
 * position), the button trackers as a button is rendered and unrendered. Nothing fires after [stop].
 */
internal class InteractionTracker(
    private val coreConfigService: CoreConfigService,
    private val displayTrackers: List<String>,
    private val clickTrackers: List<String>,
    private val buttonTrackers: List<String>,
) {
    /**
     * Set before firing, so a second onDisplayStarted returns early even while the first is still
     * sending.
     */
    private var displayed = false

    /**
     * Volatile so a stop on one thread is seen by fire on another; sends already handed to the
     * transport are not recalled.
     */
    @Volatile
    private var stopped = false

    fun onDisplayStarted() {
        if (displayed) return
        displayed = true
        fire(displayTrackers, Interaction("display"))
    }

    /**
     * The position goes out as strings, e.g. x=120, y=48 gives {"x": "120", "y": "48"}.
     */
    fun onClickThrough(position: Interaction.Position) =
        fire(clickTrackers, Interaction("click", mapOf("x" to "${position.x}", "y" to "${position.y}")))

    fun onButtonRendered(button: Interaction.Button) =
        fire(buttonTrackers, Interaction("button_rendered", mapOf("button" to button.type.name)))

    /**
     * Takes only the type; the parameter key stays "button", as for rendering.
     */
    fun onButtonUnRendered(buttonType: Interaction.Button.ButtonType) =
        fire(buttonTrackers, Interaction("button_unrendered", mapOf("button" to buttonType.name)))

    fun stop() {
        stopped = true
    }

    private fun fire(urls: List<String>, interaction: Interaction) {
        if (stopped) return
        // One send per URL, in list order; an empty list sends nothing.
        urls.forEach { persistentTransport().send(coreConfigService.userEventUrl(it, interaction)) }
    }
}
