/*
 * Lays out a medium native ad inside NativeContainer as a header row with the icon beside a text
 * column, then caller-supplied content, then the CTA button. The container decides whether a
 * header is shown and passes that flag into the lambda, where it sets the row's top padding. A
 * non-null subtitle both turns on the container's sponsor label and adds the sponsor line to the
 * text column, so the two always appear together.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.CTAMedium
import com.moloco.sdk.internal.publisher.nativead.ui.SponsorTextMedium
import com.moloco.sdk.internal.publisher.nativead.ui.TitleMedium
import com.moloco.sdk.internal.publisher.nativead.ui.IconImages.drawIconImageMedium
import com.moloco.sdk.internal.publisher.nativead.ui.RatingMedium

/**
 * Horizontal inset shared by the header row here and by the video player in NativeMediumVideo, so
 * their edges line up.
 */
val sidePadding = 19.dp

@Composable
fun NativeMedium(
    modifier: Modifier = Modifier,
    data: NativeAdContent,
    content: @Composable ColumnScope.() -> Unit
) {
    // The top padding is 0 under the container's header row (a subtitle or a privacy button) and 16.dp without it.
    NativeContainer(
        modifier = modifier,
        showSponsorLabel = data.subtitle != null,
        onPrivacyClick = data.onPrimaryClick,
        onClick = data.onSecondaryClick
    ) { showHeader ->
        // Top padding only when there is no header row
        Row(
            modifier = Modifier.padding(
                start = sidePadding,
                top = if (showHeader) 0.dp else 16.dp,
                end = sidePadding
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon sits first in the row, and the 8.dp start padding on the column below
            // separates it from the text.
            drawIconImageMedium(
                imageUri = data.icon.uri,
                onClick = data.icon.onClick
            )
            Column(
                modifier = Modifier.padding(start = 8.dp)
            ) {
                TitleMedium(
                    text = data.title.text,
                    onClick = data.title.onClick
                )
                // The same null test also sets showSponsorLabel on the container, so removing one
                // without the other makes them disagree.
                if (data.subtitle != null) {
                    SponsorTextMedium(
                        text = data.subtitle.text,
                        onClick = data.subtitle.onClick
                    )
                }

                // toInt drops any fraction, so a numeric rating of 4.7 is shown as 4.
                if (data.rating != null) {
                    RatingMedium(
                        rating = data.rating.value.toInt(),
                        count = data.rating.count,
                        onClick = data.rating.onClick)
                }
            }
        }

        // Runs in the container's column scope between the header row and the CTA, so the caller
        // can use weight to fill the height left over.
        content()

        CTAMedium(
            text = data.cta.text,
            onClick = data.cta.onClick
        )
    }
}
