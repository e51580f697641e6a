/*
 * Holds a native ad's content: a required title, icon and call-to-action, an optional subtitle and
 * rating, and optional click handlers for each element and for the whole ad.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

open class NativeAdContent(
    val title: TextElement,
    val subtitle: TextElement?,
    val icon: ImageElement,
    val rating: RatingElement?,
    val cta: CtaButton,
    val onPrimaryClick: (() -> Unit)?,
    val onSecondaryClick: (() -> Unit)?
) {
    class TextElement(
        val text: String,
        val onClick: (() -> Unit)?
    )

    class ImageElement(
        val uri: String,
        val onClick: (() -> Unit)?
    )

    class RatingElement(
        val value: Float,
        val count: Int,
        val onClick: (() -> Unit)?
    )

    /**
     * Unlike the other elements, the button's click handler cannot be null.
     */
    class CtaButton(
        val text: String,
        val onClick: () -> Unit
    )
}
