/*
 * Builds the medium native ad layout with a video. After the required text, icon and video assets
 * are checked, it creates a VAST ad for the video URL, forwards the ad's events to the caller's
 * callbacks, and hosts the NativeMediumVideo template in a ComposeView that renders that ad.
 * Unlike the image provider, it holds state: the current VAST ad and the scope collecting its
 * events stay in fields until destroy() or the next complete createNativeAdView call releases
 * them.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideo
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideoContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.createVastAd
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class NativeMediumVideoAdViewProvider(
    private val externalLinkHandler: LinkHandler
) : NativeAdViewFactory {

    private var vastAd: VastAd? = null // Vast ad
    /**
     * Main-thread scope that collects events for the current vastAd; cancelling it stops the
     * forwarding.
     */
    private var scope: CoroutineScope? = null

    /**
     * Both fields are nulled after release, so a second call finds nothing to destroy.
     */
    override fun destroy() {
        vastAd?.destroy()
        vastAd = null
        scope?.cancel()
        scope = null
    }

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
        val headline = buildHeadlineAsset(assets, onAssetClick) ?: return null
        val icon = buildIconAsset(assets, onAssetClick) ?: return null
        val cta = buildCtaAsset(assets, onAssetClick) ?: return null

        // These early returns come before destroy(), so when a required asset or the video under
        // media key 3 is missing, the previous ad and its scope stay alive and no view is made.
        val videoAsset = assets.mediaAssets[3] ?: return null

        // Destroy previous VAST ad and scope before creating new ones
        destroy()

        val scope = MainScope()
        this.scope = scope

        val vastAd = createVastAd(
            videoAsset.url,
            externalLinkHandler,
            activity,
            customUserEventBuilderService,
            true,
            false,
            0,
            0,
            0,
            false,
            false
        )
        // Stored so that a later destroy() can release this ad.
        this.vastAd = vastAd

        // Only Error, Skip and Complete are forwarded: Skip reports completion as false, Complete
        // as true, and every other event is ignored.
        vastAd.events.onEach { event ->
            when (event) {
                VastAdEvent.Error -> onError(3)
                VastAdEvent.Skip -> onVastCompletionStatus(false)
                VastAdEvent.Complete -> onVastCompletionStatus(true)
                else -> {}
            }
        }.launchIn(scope)
        vastAd.show()

        // The sponsored and rating elements are built inside the composable content, so they are
        // rebuilt on each recomposition rather than once like the required elements.
        return createComposeView(activity) { modifier ->
            NativeMediumVideo(
                modifier = modifier,
                data = NativeMediumVideoContent(
                    video = NativeMediumVideoContent.VideoContent(
                        vastAdViewModel = vastAd,
                        onClick = videoAsset.buildClickAction(onAssetClick)
                    ),
                    title = headline,
                    subtitle = buildSponsoredAsset(assets, onAssetClick),
                    icon = icon,
                    rating = buildRatingAsset(assets, onAssetClick),
                    cta = cta,
                    onPrimaryClick = privacyClickIfEnabled(isPrivacyEnabled, onPrivacyClick),
                    onSecondaryClick = nullClickAction(onAssetClick)
                )
            )
        }
    }
}
