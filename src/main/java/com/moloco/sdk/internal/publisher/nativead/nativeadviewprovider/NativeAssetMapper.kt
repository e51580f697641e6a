package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets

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
