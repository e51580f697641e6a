/*
 * Lays out a native ad in compact form, with the icon at the start and a column beside it. The
 * column holds the title above a row that has the optional subtitle and rating next to the
 * call-to-action button. The two ad-wide callbacks go to the surrounding container, while each
 * element's own handler goes to the widget that draws it.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.CTASmall
import com.moloco.sdk.internal.publisher.nativead.ui.SponsorTextSmall
import com.moloco.sdk.internal.publisher.nativead.ui.TitleSmall
import com.moloco.sdk.internal.publisher.nativead.ui.IconImages.drawIconImageSmall
import com.moloco.sdk.internal.publisher.nativead.ui.RatingSmall

/**
 * Used for the row's bottom edge, and also for its top edge when the container shows no header.
 */
private val largePadding = 18.dp
/**
 * Gap between the icon and the text column, and between the texts and the call-to-action.
 */
private val smallPadding = 10.dp

/**
 * Shows native ad in small layout
 *
 * @param modifier Modifier to adjust native ad's layout position within the parent element.
 * @param data Native ad content data to be shown. If any is missing, the corresponding elements aren't shown.
 */
@Composable
fun NativeSmall(
    modifier: Modifier = Modifier,
    data: NativeAdContent
) {
    // The container hands back whether it shows its header row (a subtitle or a privacy button), so
    // the padding below can adapt to it.
    NativeContainer(
        modifier = modifier,
        showSponsorLabel = data.subtitle != null,
        onPrivacyClick = data.onPrimaryClick,
        onClick = data.onSecondaryClick
    ) { showHeader ->
        Row(
            modifier = Modifier
                .padding(
                    start = sidePadding,
                    top = if (showHeader) { 0.dp } else { largePadding },
                    end = sidePadding,
                    bottom = largePadding
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon comes first so it sits at the start, vertically centred against the text
            // column beside it.
            drawIconImageSmall(
                imageUri = data.icon.uri,
                onClick = data.icon.onClick
            )
            Column(
                modifier = Modifier.padding(start = smallPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleSmall(
                    text = data.title.text,
                    onClick = data.title.onClick
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Weight 1 lets this column take all the width left after the call-to-action,
                    // so the button is pushed to the row's end.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A null subtitle removes the sponsor text here and also turns off the
                        // container's sponsor label.
                        if (data.subtitle != null) {
                            SponsorTextSmall(
                                text = data.subtitle.text,
                                onClick = data.subtitle.onClick
                            )
                        }
                        if (data.rating != null) {
                            // The rating is truncated, not rounded, before drawing: 4.7 becomes 4,
                            // and 0.9 becomes 0.
                            RatingSmall(
                                rating = data.rating.value.toInt(),
                                count = data.rating.count,
                                onClick = data.rating.onClick
                            )
                        }
                    }
                    // Drawn even when the subtitle and rating are both absent, because the
                    // call-to-action is required content.
                    CTASmall(
                        modifier = Modifier.padding(start = smallPadding),
                        text = data.cta.text,
                        onClick = data.cta.onClick
                    )
                }
            }
        }
    }
}
