/*
 * Adds click handling to a modifier only when a handler exists, and null leaves it unchanged.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

internal fun Modifier.clickableIfNotNull(
    onClick: (() -> Unit)?
): Modifier = if (onClick != null) this.clickable(
    onClick = onClick
) else this
