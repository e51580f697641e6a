/*
 * Fills the body slot of NativeMedium with the ad's main image, which Coil's AsyncImage loads from
 * mainImage.uri and crops to fill its box. Taps on the image go through clickableIfNotNull with
 * the image's own onClick, separate from the handlers held in data.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.moloco.sdk.internal.publisher.nativead.ui.clickableIfNotNull

@Composable
internal fun NativeMediumImage(modifier: Modifier = Modifier, data: NativeMediumData) {
    NativeMedium(modifier, data) {
        // weight(1f) gives the image whatever space its siblings in the NativeMedium slot leave
        // over.
        AsyncImage(
            modifier = Modifier
                .padding(horizontal = sidePadding, vertical = 11.dp)
                .weight(1f)
                .fillMaxWidth()
                .clickableIfNotNull(data.mainImage.onClick),
            model = data.mainImage.uri,
            contentDescription = "main image",
            contentScale = ContentScale.Crop,
        )
    }
}
