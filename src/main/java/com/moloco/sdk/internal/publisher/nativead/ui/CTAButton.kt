/*
 * Provides call-to-action buttons for the native ad templates. Two variants each fix a size, a
 * shape and a font size, then delegate to one private CTA, which draws a Button in the theme's
 * primary color with white, bold, single-line text. Shape, font size and padding come from
 * file-level constants shared by both variants.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.moloco.sdk.internal.ComposeTheme

@Composable
private fun CTA(
    modifier: Modifier = Modifier,
    shape: Shape,
    fontSize: TextUnit,
    text: String,
    onClick: () -> Unit,
) {
    // The padding is horizontal only, so the vertical room comes from the fixed heights the two
    // variants set.
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ComposeTheme.primaryColor(),
            contentColor = Color.White,
        ),
        shape = shape,
        contentPadding = buttonPadding
    ) {
        // Text is limited to one line because the callers fix the height at 30 or 33 dp.
        NativeAdText(
            text = text,
            maxLines = 1,
            fontWeight = FontWeight.Bold,
            fontSize = fontSize,
        )
    }
}

@Composable
internal fun CTASmall(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // Gives a fixed 94 by 30 dp button with 3 dp rounded corners and 10 sp text.
    CTA(modifier.size(width = 94.dp, height = 30.dp), smallCornerShape, smallFontSize, text, onClick)
}

@Composable
internal fun CTAMedium(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // Stretches to the parent's width at 33 dp tall, with square corners and 12 sp text.
    CTA(
        modifier
            .fillMaxWidth()
            .height(33.dp),
        rectangleShape,
        mediumFontSize,
        text,
        onClick
    )
}

private val smallCornerShape = RoundedCornerShape(3.dp)
private val smallFontSize = 10.sp
private val rectangleShape = RectangleShape
private val mediumFontSize = 12.sp
private val buttonPadding = PaddingValues(horizontal = 10.dp)
