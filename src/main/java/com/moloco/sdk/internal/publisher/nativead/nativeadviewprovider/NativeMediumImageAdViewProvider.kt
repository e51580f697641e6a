/*
 * Builds the medium native ad layout with a main image. The shared asset mapper functions turn the
 * asset maps into template elements, and the NativeMediumImage template is then hosted in a
 * ComposeView. Each element's click callback reports the tapped asset's id back through
 * onAssetClick. Nothing is kept between calls.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumImage
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService

internal class NativeMediumImageAdViewProvider : NativeAdViewFactory {
    override fun createNativeAdView(
        activity: Activity,
        customUserEventBuilderService: CoreConfigService,
        assets: NativeAdAssets,
        onAssetClick: (assetId: Int?) -> Unit,
        onVastCompletionStatus: (isComplete: Boolean) -> Unit,
        isPrivacyEnabled: Boolean,
        onPrivacyClick: () -> Unit,
        onError: (errorCode: Int) -> Unit
    ): View? {
        // Main image, headline, icon and CTA are required. If any of them is missing, no view is created
        // and null is returned.
        val mainImage = assets.buildMainImageAsset(onAssetClick) ?: return null
        val headline = buildHeadlineAsset(assets, onAssetClick) ?: return null
        val icon = buildIconAsset(assets, onAssetClick) ?: return null
        val cta = buildCtaAsset(assets, onAssetClick) ?: return null

        // The social-context (sponsored) asset is optional, and the template receives null when it is
        // absent.
        val socialContext = buildSponsoredAsset(assets, onAssetClick)

        // Rating is optional too; a rating text that does not parse as a float becomes 0f, shown
        // out of a count of 5.
        val rating = buildRatingAsset(assets, onAssetClick)

        // Null when privacy is disabled, so the template gets no privacy handler; otherwise the
        // caller's handler is passed as onPrimaryClick.
        val onPrivacyClickUpdated = privacyClickIfEnabled(isPrivacyEnabled, onPrivacyClick)
        // The secondary click always reports a null asset id, unlike element taps, which report
        // their own asset's id.
        val onAssetClickUpdated = nullClickAction(onAssetClick)

        // Every element is built before composition, so the content lambda only reads finished
        // values.
        return createComposeView(activity) { modifier ->
            NativeMediumImage(
                modifier = modifier,
                data = NativeMediumData(
                    mainImage = mainImage,
                    title = headline,
                    subtitle = socialContext,
                    icon = icon,
                    rating = rating,
                    cta = cta,
                    onPrimaryClick = onPrivacyClickUpdated,
                    onSecondaryClick = onAssetClickUpdated
                )
            )
        }
    }

    override fun destroy() {
        // no-op
    }
}
