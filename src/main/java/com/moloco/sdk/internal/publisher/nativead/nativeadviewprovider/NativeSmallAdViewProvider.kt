/*
 * Builds the small native ad layout by turning the ad's assets into template content and hosting
 * the NativeSmall composable in a view created for the given activity. Headline, icon and CTA are
 * required, so when any of them is missing no view is returned. Sponsored text and rating may be
 * absent.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdContent
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeSmall
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService

internal class NativeSmallAdViewProvider : NativeAdViewFactory {

    @Suppress("LongParameterList", "LongMethod")
    override fun createNativeAdView(
        activity: Activity,
        customUserEventBuilderService: CoreConfigService,
        assets: NativeAdAssets,
        onAssetClick: (assetId: Int?) -> Unit,
        onVastCompletionStatus: (isComplete: Boolean) -> Unit,
        isPrivacyEnabled: Boolean,
        onPrivacyClick: () -> Unit,
        onError: (errorCode: Int) -> Unit,
    ): View? {
        // The required assets are checked in this order, and the first null returns null before
        // any view is created, so callers must handle a null view.
        val headline = buildHeadlineAsset(assets, onAssetClick) ?: return null
        val icon = buildIconAsset(assets, onAssetClick) ?: return null
        val cta = buildCtaAsset(assets, onAssetClick) ?: return null
        // Sponsored text and rating are optional and may be null in the content passed to the template.
        val sponsored = buildSponsoredAsset(assets, onAssetClick)
        val rating = buildRatingAsset(assets, onAssetClick)
        val privacyAction = privacyClickIfEnabled(isPrivacyEnabled, onPrivacyClick)
        val withoutAssetIdClick = nullClickAction(onAssetClick)

        // The lambda gets its modifier from createComposeView, and the values built above are
        // captured here and handed to the template.
        return createComposeView(activity) { modifier ->
            NativeSmall(
                modifier,
                NativeAdContent(
                    title = headline,
                    subtitle = sponsored,
                    icon = icon,
                    rating = rating,
                    cta = cta,
                    onPrimaryClick = privacyAction,
                    onSecondaryClick = withoutAssetIdClick
                )
            )
        }
    }

    /**
     * The class holds no fields, so there is nothing to release.
     */
    override fun destroy() {
        // no-op
    }
}
