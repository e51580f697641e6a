// Stand-in for the Moloco SDK's Compose theme (com.moloco.sdk.internal): the colour of its buttons.
package com.moloco.sdk.internal

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ComposeTheme {
    @Composable
    fun primaryColor(): Color = MaterialTheme.colors.primary
}
