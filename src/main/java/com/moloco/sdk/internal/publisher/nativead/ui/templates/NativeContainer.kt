/*
 * Draws a white container whose clicks go through clickableIfNotNull with onClick, and which can
 * put a 20dp header row above the caller's content. The header appears when a sponsor label is
 * requested or a privacy handler is present. The same flag is passed to the content lambda, so
 * templates can adapt their layout to whether the header is there.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.SponsorLabel
import com.moloco.sdk.internal.publisher.nativead.ui.clickableIfNotNull
import com.moloco.sdk.internal.publisher.nativead.ui.Privacy

private val backgroundColor = Color.White

@Composable
fun NativeContainer(
    modifier: Modifier = Modifier,
    showSponsorLabel: Boolean,
    onPrivacyClick: (() -> Unit)?,
    onClick: (() -> Unit)?,
    content: @Composable ColumnScope.(showHeader: Boolean) -> Unit,
) {
    // For example, showSponsorLabel false with a non-null onPrivacyClick still gives true, so the
    // row holds only the privacy control.
    val showHeader = showSponsorLabel || onPrivacyClick != null
    // IntrinsicSize.Max sizes the column's height to its children's largest intrinsic height, not
    // to the space it is offered.
    Column(
        modifier = modifier
            .background(backgroundColor)
            .clickableIfNotNull(onClick)
            .height(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showHeader) {
            Row(
                modifier = Modifier.fillMaxWidth().height(20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showSponsorLabel) {
                    SponsorLabel(Modifier.padding(start = 1.dp, top = 1.dp))
                }
                if (onPrivacyClick != null) {
                    // The weighted spacer absorbs the row's leftover width, pushing Privacy to the
                    // far end with or without a sponsor label before it.
                    Spacer(Modifier.weight(1f))
                    Privacy(onClick = onPrivacyClick)
                }
            }
        }
        // The content runs inside the column below the header and gets showHeader so it knows
        // whether the 20dp row sits above it.
        content(showHeader)
    }
}
