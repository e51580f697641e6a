/*
 * Implementations pair the nullable URL getters with interaction callbacks named like
 * InteractionTracker's methods. They expose tracker events as a StateFlow, so an observer reads
 * the latest event on collecting.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.StateTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import kotlinx.coroutines.flow.StateFlow

/**
 * The ad's URLs, the user interactions it tracks and its companion tracker's state.
 */
interface Dec {
    fun clickUrl(): String?

    fun trackingUrl(): String?

    fun mediaUrl(): String?

    fun onButtonRendered(button: CoreConfigService.Interaction.Button)

    fun onButtonUnRendered(buttonType: CoreConfigService.Interaction.Button.ButtonType)

    fun onClickThrough(position: CoreConfigService.Interaction.Position)

    fun onDisplayStarted()

    fun trackerState(): StateFlow<StateTracker.Event>
}
