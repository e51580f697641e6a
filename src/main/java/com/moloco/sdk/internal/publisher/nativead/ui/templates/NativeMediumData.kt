/*
 * Adds a main image to the shared native ad fields; every other argument goes straight to the
 * NativeAdContent constructor.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

class NativeMediumData(
    val mainImage: NativeAdContent.ImageElement,
    title: NativeAdContent.TextElement,
    subtitle: NativeAdContent.TextElement?,
    icon: NativeAdContent.ImageElement,
    rating: NativeAdContent.RatingElement?,
    cta: NativeAdContent.CtaButton,
    onPrimaryClick: (() -> Unit)?,
    onSecondaryClick: (() -> Unit)?,
) : NativeAdContent(
    title,
    subtitle,
    icon,
    rating,
    cta,
    onPrimaryClick,
    onSecondaryClick,
)
