/*
 * Draws a white clickable icon that shows pause while playing and play while paused, and calls the
 * stored toggle callback on tap.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ClickableIcon

internal class PlayPauseIconContent(private val onPlayPauseToggle: () -> Unit) {
    /**
     * The icon changes only when the caller passes a new isPlaying; a tap just invokes the
     * callback.
     */
    @Composable
    fun drawPlayPauseIcon(isPlaying: Boolean) = ClickableIcon(
        painter = painterResource(if (isPlaying) R.drawable.moloco_twotone_pause_24 else R.drawable.moloco_twotone_play_arrow_24),
        onClick = onPlayPauseToggle,
        contentDescription = "play/pause",
        tint = Color.White
    )
}
