/*
 * Single text composable behind the native ad labels: it renders one Material Text in the Inter
 * font with zero letter spacing and ends overflowing text with an ellipsis.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.moloco.sdk.R

/**
 * Holds only the regular Inter face, so every weight a caller asks for is drawn from this one font
 * file.
 */
internal val interFontFamily = FontFamily(
    Font(R.font.inter_regular),
)

/**
 * maxLines defaults to one line, so longer text is cut with an ellipsis; the wrappers in
 * MiscTextAssets never pass it.
 */
@Composable
internal fun NativeAdText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    maxLines: Int = 1,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    onClick: (() -> Unit)? = null,
) {
    Text(
        text = text,
        modifier = modifier.clickableIfNotNull(onClick),
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = interFontFamily,
        letterSpacing = 0.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}
