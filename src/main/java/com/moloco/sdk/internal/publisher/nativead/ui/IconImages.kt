/*
 * Loads an ad icon from a URI with Coil, crops it to fill its bounds and clips it to rounded
 * corners, in two fixed sizes. Both public functions add a size to the caller's modifier and pass
 * a preset shape to one private helper. The helper adds click handling only when a handler is
 * given.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

internal object IconImages {
    /**
     * The small 64 dp icon gets a 7 dp corner radius.
     */
    val smallShape: RoundedCornerShape = RoundedCornerShape(7.dp)
    /**
     * The medium 42 dp icon gets a 5 dp corner radius.
     */
    val mediumShape: RoundedCornerShape = RoundedCornerShape(5.dp)

    /**
     * The click modifier comes after clip, so any click ripple is drawn inside the rounded
     * corners.
     */
    @Composable
    private fun drawIconImage(
        modifier: Modifier = Modifier,
        imageUri: String,
        shape: RoundedCornerShape,
        onClick: (() -> Unit)? = null
    ) = AsyncImage(
        model = imageUri,
        contentDescription = "ad icon",
        modifier = modifier
            .clip(shape)
            .clickableIfNotNull(onClick),
        contentScale = ContentScale.Crop
    )

    @Composable
    fun drawIconImageSmall(
        modifier: Modifier = Modifier,
        imageUri: String,
        onClick: (() -> Unit)? = null
    ) = drawIconImage(
        modifier = modifier.size(64.dp),
        imageUri = imageUri,
        shape = smallShape,
        onClick = onClick
    )

    @Composable
    fun drawIconImageMedium(
        modifier: Modifier = Modifier,
        imageUri: String,
        onClick: (() -> Unit)? = null
    ) = drawIconImage(
        modifier = modifier.size(42.dp),
        imageUri = imageUri,
        shape = mediumShape,
        onClick = onClick
    )
}
