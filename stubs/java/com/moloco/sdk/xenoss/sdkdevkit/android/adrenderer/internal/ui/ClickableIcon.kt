// Stand-in for the Moloco renderer's clickable icon (xenoss adrenderer ui).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun ClickableIcon(painter: Painter, onClick: () -> Unit, contentDescription: String, tint: Color, modifier: Modifier = Modifier) =
    Icon(painter, contentDescription, modifier.clickable(onClick = onClick), tint)
