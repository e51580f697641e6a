package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

// Shared composable control instance, created once.
internal val playPauseButton: @Composable BoxScope.(Boolean, () -> Unit) -> Unit =
    NativeVideoPlaybackControlSingletons.playPauseControl
