package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAsset

internal fun buildHeadlineAsset(
    assets: NativeAdAssets,
    onAssetIdClick: (assetId: Int?) -> Unit,
): NativeAdContent.TextElement? {
    // The headline is read from the text asset map under key 4; a missing key gives null.
    val text = assets.textAssets[4]
    return text?.let {
        NativeAdContent.TextElement(
            text = it.value,
            onClick = it.buildClickAction(onAssetIdClick)
        )
    }
}

internal fun buildDescriptionAsset(
    assets: NativeAdAssets,
    onAssetIdClick: (assetId: Int?) -> Unit,
): NativeAdContent.TextElement? {
    val text = assets.textAssets[6]
    return text?.let {
        NativeAdContent.TextElement(
            text = it.value,
            onClick = it.buildClickAction(onAssetIdClick)
        )
    }
}

internal fun buildSponsoredAsset(
    assets: NativeAdAssets,
    onAssetIdClick: (assetId: Int?) -> Unit,
): NativeAdContent.TextElement? {
    // Keys 5, 7 and 8 share the text asset map, so each builder must keep its own key to avoid
    // showing one asset twice.
    val text = assets.textAssets[5]
    return text?.let {
        NativeAdContent.TextElement(
            text = it.value,
            onClick = it.buildClickAction(onAssetIdClick)
        )
    }
}

internal fun buildIconAsset(
    assets: NativeAdAssets,
    onAssetIdClick: (assetId: Int?) -> Unit,
): NativeAdContent.ImageElement? {
    val img = assets.iconAssets[0]
    return img?.let {
        NativeAdContent.ImageElement(
            uri = it.value,
            onClick = it.buildClickAction(onAssetIdClick)
        )
    }
}

/**
 * Returns null when there is no image asset under id 1. A null here makes callers that require the
 * main image drop the whole view.
 */
internal fun NativeAdAssets.buildMainImageAsset(
    onAssetIdClick: (assetId: Int?) -> Unit
): NativeAdContent.ImageElement? {
    // The image asset stored under id 1 is the main image (the icon, id 0, is read by buildIconAsset)
    val mainImageAsset = imageAssets[1]
    return if (mainImageAsset != null) {
        // The click action is bound to this specific asset, so a tap reports the main image's asset id
        // through onAssetIdClick.
        NativeAdContent.ImageElement(mainImageAsset.url, mainImageAsset.buildClickAction(onAssetIdClick))
    } else {
        null
    }
}

internal fun buildCtaAsset(
    assets: NativeAdAssets,
    onAssetIdClick: (assetId: Int?) -> Unit,
): NativeAdContent.CtaButton? {
    // The CTA click always reports the asset id, even when the asset has no click data, unlike
    // other elements.
    val cta = assets.textAssets[8]
    return cta?.let { t ->
        NativeAdContent.CtaButton(
            text = t.value,
            onClick = { onAssetIdClick(t.id) }
        )
    }
}

internal fun buildRatingAsset(
    assets: NativeAdAssets,
    onAssetIdClick: (assetId: Int?) -> Unit,
): NativeAdContent.RatingElement? {
    val rating = assets.textAssets[7]
    return rating?.let { r ->
        NativeAdContent.RatingElement(
            value = r.value.toFloatOrNull() ?: 0f,
            count = 5,
            onClick = r.buildClickAction(onAssetIdClick)
        )
    }
}

/**
 * Returns null when the asset has no click data, so the element is rendered without a click
 * handler at all.
 */
internal fun NativeAsset.buildClickAction(
    onAssetIdClick: (assetId: Int?) -> Unit,
): (() -> Unit)? {
    return if (this.clickData == null) null else {
        { onAssetIdClick(this.id) }
    }
}

/**
 * A null result leaves the primary click unset when privacy is disabled.
 */
internal fun privacyClickIfEnabled(
    privacyEnabled: Boolean,
    onPrivacyClick: () -> Unit
): (() -> Unit)? =
    if (!privacyEnabled) null else onPrivacyClick

/**
 * The returned lambda is never null despite the nullable type.
 */
internal fun nullClickAction(onAssetIdClick: (assetId: Int?) -> Unit): (() -> Unit)? = { onAssetIdClick(null) }
