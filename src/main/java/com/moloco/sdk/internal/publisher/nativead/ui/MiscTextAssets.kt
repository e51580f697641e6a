/*
 * Preset text styles for native ad layouts, each a thin wrapper that fixes color, weight and size
 * and forwards the rest to NativeAdText. The three shared values below keep every title and
 * sponsor variant on one gray and two weights, so changing one of them restyles all matching
 * wrappers at once.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.moloco.sdk.R

/**
 * Opaque dark gray used by every wrapper except SponsorLabel, which sets its own lighter gray.
 */
internal val textColor = Color(0xFF505050)
internal val titleWeight = FontWeight.Bold
internal val sponsorWeight = FontWeight.Normal

@Composable
internal fun SponsorLabel(
    modifier: Modifier = Modifier,
) {
    // Resolved during composition, so the label text comes from the app's current string
    // resources.
    val text = stringResource(R.string.moloco_sponsored)
    // Passes onClick = null, so unlike the other wrappers this label cannot be given a click
    // handler.
    NativeAdText(
        modifier = modifier,
        text = text,
        color = Color(0xFF969696),
        fontWeight = sponsorWeight,
        fontSize = 8.sp,
        onClick = null,
    )
}

@Composable
internal fun SponsorTextMedium(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)? = null,
) {
    NativeAdText(
        modifier = modifier,
        text = text,
        color = textColor,
        fontWeight = sponsorWeight,
        fontSize = 10.sp,
        onClick = onClick,
    )
}

@Composable
internal fun SponsorTextSmall(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)? = null,
) {
    NativeAdText(
        modifier = modifier,
        text = text,
        color = textColor,
        fontWeight = sponsorWeight,
        fontSize = 12.sp,
        onClick = onClick,
    )
}

@Composable
internal fun TitleMedium(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)? = null,
) {
    NativeAdText(
        modifier = modifier,
        text = text,
        color = textColor,
        fontWeight = titleWeight,
        fontSize = 12.sp,
        onClick = onClick,
    )
}

/**
 * Uses 15 sp against TitleMedium's 12 sp, just as SponsorTextSmall uses 12 sp against
 * SponsorTextMedium's 10 sp.
 */
@Composable
internal fun TitleSmall(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)? = null,
) {
    NativeAdText(
        modifier = modifier,
        text = text,
        color = textColor,
        fontWeight = titleWeight,
        fontSize = 15.sp,
        onClick = onClick,
    )
}
