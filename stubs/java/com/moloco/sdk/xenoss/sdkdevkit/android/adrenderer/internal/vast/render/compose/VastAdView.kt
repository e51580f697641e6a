// Stand-in for the Moloco renderer's VAST player views (xenoss adrenderer vast compose): a black box with the mute
// control, which plays nothing; a tap on the box is a player click.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ClickableIcon
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService.Interaction.Button
import kotlinx.coroutines.flow.MutableStateFlow

/** A mute control: (muted, shown, on button rendered, on mute change). */
typealias MuteButton = @Composable BoxScope.(Boolean, Boolean, (Button, Button.ButtonType) -> Unit, (Boolean) -> Unit) -> Unit

class VastClickCallbacks(val onAdClick: () -> Unit, val onCtaClick: () -> Unit, val onPlayerClick: () -> Unit)

class VastClickHandlers(val onAdClick: (() -> Unit)?, val onCtaClick: (() -> Unit)?, val onPlayerClick: (() -> Unit)?)

@Composable
fun rememberVastMuteState(controller: VastAdController): MutableStateFlow<Boolean> = controller.muted

@Composable
fun VastAdView(
    vastAdController: VastAdController,
    modifier: Modifier,
    containerColor: Color,
    clickCallbacks: VastClickCallbacks,
    muteButton: MuteButton,
    volumeState: MutableStateFlow<Boolean>,
) {
    val muted by volumeState.collectAsState()
    Box(modifier.background(Color.Black).background(containerColor).clickable(onClick = clickCallbacks.onPlayerClick)) {
        muteButton(muted, true, { _, _ -> }) { volumeState.value = it }
    }
}

@Composable
fun VastAdPlayer(
    vastAdViewModel: VastAdViewModel,
    modifier: Modifier,
    backgroundColor: Color,
    closeButton: (@Composable BoxScope.() -> Unit)?,
    muteButton: (@Composable BoxScope.() -> Unit)?,
    replayButton: (@Composable BoxScope.() -> Unit)?,
    progressBar: (@Composable BoxScope.() -> Unit)?,
    clickHandlers: VastClickHandlers,
    ctaButton: (@Composable BoxScope.() -> Unit)?,
) = Box(modifier.background(backgroundColor).then(clickHandlers.onPlayerClick?.let { Modifier.clickable(onClick = it) } ?: Modifier)) {
    listOfNotNull(closeButton, muteButton, replayButton, progressBar, ctaButton).forEach { it() }
}

fun vastMuteButton(alignment: Alignment, color: Color, mutedIcon: Painter, unmutedIcon: Painter): MuteButton =
    { muted, shown, _, onMuteChange ->
        if (shown) {
            ClickableIcon(
                painter = if (muted) mutedIcon else unmutedIcon,
                onClick = { onMuteChange(!muted) },
                contentDescription = if (muted) "unmute" else "mute",
                tint = color,
                modifier = Modifier.align(alignment),
            )
        }
    }
