/*
 * Builds the mute toggle for native video ads by configuring vastMuteButton with a top-start
 * position, white color and the package's volume-off and volume-on icons, returning the composable
 * lambda it produces.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.vastMuteButton
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService

@Composable
internal fun nativeVideoMuteButton(): @Composable BoxScope.(
  Boolean,
  Boolean,
  (CoreConfigService.Interaction.Button, CoreConfigService.Interaction.Button.ButtonType) -> Unit,
  (Boolean) -> Unit,
) -> Unit {
  // painterResource must be called during composition, which is why this factory is itself
  // @Composable rather than a plain value.
  return vastMuteButton(
    alignment = Alignment.TopStart,
    color = Color.White,
    mutedIcon = painterResource(R.drawable.moloco_twotone_volume_off_24),
    unmutedIcon = painterResource(R.drawable.moloco_twotone_volume_up_24),
  )
}
