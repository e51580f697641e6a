/*
 * Centres the play/pause icon in its Box with 4 dp padding and cross-fades between the play and
 * pause icons when isPlaying changes.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PlaybackControlContent {
    /**
     * During a fade, Crossfade composes content for both the old and the new state, so both icons
     * share the same toggle callback.
     */
    @Composable
    fun BoxScope.drawPlaybackControl(
        isPlaying: Boolean,
        onPlayPauseToggle: () -> Unit
    ) = Crossfade(
        targetState = isPlaying,
        modifier = Modifier
            .align(Alignment.Center)
            .padding(4.dp),
        content = { playing -> PlayPauseIconContent(onPlayPauseToggle).drawPlayPauseIcon(playing) }
    )
}
