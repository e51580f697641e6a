/*
 * Fills the medium template's content slot with a VAST video player that takes all the space
 * between the header row and the CTA.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.clickableIfNotNull
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastAdPlayer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastClickHandlers

@Composable
fun NativeMediumVideo(
    modifier: Modifier = Modifier,
    data: NativeMediumVideoContent
) {
    NativeMedium(modifier = modifier, data = data) {
        val video = data.video
        // Every player control is set to null, so only the video is drawn, and all three click
        // handlers get the same video callback, so each click path in the player reaches it.
        VastAdPlayer(
            vastAdViewModel = video.vastAdViewModel,
            modifier = Modifier
                .padding(horizontal = sidePadding, vertical = 6.dp)
                .weight(1.0f)
                .fillMaxWidth()
                .clickableIfNotNull(video.onClick),
            backgroundColor = Color.Black,
            closeButton = null,
            muteButton = null,
            replayButton = null,
            progressBar = null,
            clickHandlers = VastClickHandlers(data.video.onClick, data.video.onClick, data.video.onClick),
            ctaButton = null,
        )
    }
}
