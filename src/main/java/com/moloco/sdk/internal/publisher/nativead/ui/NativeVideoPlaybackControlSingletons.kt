/*
 * Exposes one shared composable lambda that draws the play/pause overlay inside a Box by
 * delegating to PlaybackControlContent.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Holds the shared play/pause overlay content for native video ads.
 */
internal object NativeVideoPlaybackControlSingletons {
    /**
     * This is an object property, so every caller gets the same lambda instance.
     */
    val playPauseControl: @Composable() (BoxScope.(isPlaying: Boolean, onPlayPauseToggle: () -> Unit) -> Unit) = { isPlaying: Boolean, onPlayPauseToggle: () -> Unit ->
        with(PlaybackControlContent) {
            drawPlaybackControl(isPlaying, onPlayPauseToggle)
        }
    }
}
