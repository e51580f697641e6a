/*
 * Draws the 20 dp privacy icon and attaches the caller's click handler to it.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.moloco.sdk.R

@Composable
internal fun Privacy(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Color.Unspecified leaves the drawable's own colors untinted, and the content description
    // gives screen readers the word privacy.
    Icon(painter = painterResource(R.drawable.moloco_privacy), contentDescription = "privacy", modifier = modifier.size(20.dp).clickableIfNotNull(onClick), tint = Color.Unspecified)
}
