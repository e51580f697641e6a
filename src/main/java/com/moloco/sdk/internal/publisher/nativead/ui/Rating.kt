package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.moloco.sdk.R

/**
 * Displays a rating as a series of filled and unfilled stars.
 *
 * @param rating The number of filled stars to display.
 * @param count The total number of stars to display.
 * @param onClick Optional callback to be invoked when the rating component is clicked.
 */
@Composable
fun Rating(
    modifier: Modifier = Modifier,
    rating: Int,
    count: Int,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier.clickableIfNotNull(onClick)
    ) {
        // With count 0 or less the range is empty and nothing is drawn. A rating above count fills
        // every star, and zero or less fills none. For example, rating 3 with count 5 gives three
        // filled stars and two unfilled ones, with four 1dp gaps.
        for (i in 1..count) {
            Star(filled = i <= rating)
            // The gap goes only between stars, so there is none after the last one.
            if (i != count) {
                Spacer(modifier = Modifier.width(1.dp))
            }
        }
    }
}

/**
 * Every star uses the same drawable; only the tint tells filled from unfilled.
 */
@Composable
private fun Star(
    modifier: Modifier = Modifier,
    filled: Boolean
) {
    // Each star has the same description, so a screen reader announces every star alike.
    Icon(
        painter = painterResource(id = R.drawable.moloco_star),
        contentDescription = "rating star",
        modifier = modifier,
        tint = if (filled) activeColor else inactiveColor
    )
}

@Composable
internal fun RatingMedium(
    modifier: Modifier = Modifier,
    rating: Int,
    count: Int,
    onClick: (() -> Unit)? = null,
) {
    // The height applies to the whole row, and each star fits it.
    Rating(modifier = modifier.height(12.dp), rating = rating, count = count, onClick = onClick)
}

@Composable
internal fun RatingSmall(
    modifier: Modifier = Modifier,
    rating: Int,
    count: Int,
    onClick: (() -> Unit)? = null,
) {
    // The small row is 15 dp tall, taller than the 12 dp of RatingMedium.
    Rating(modifier = modifier.height(15.dp), rating = rating, count = count, onClick = onClick)
}

/**
 * Filled stars are tinted this opaque yellow; unfilled ones take inactiveColor.
 */
private val activeColor = Color(0xFFFFC700)

private val inactiveColor = Color(0xFFD9D9D9)
