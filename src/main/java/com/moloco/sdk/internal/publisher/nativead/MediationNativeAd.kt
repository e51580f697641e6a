/*
 * Wraps a native ad so a mediation layer can use it. A load call passes the bid response JSON to a
 * CustomNativeAdLoad, which calls recreateXenossNativeAd for the bid. That method first releases
 * whatever the previous bid left behind, then builds a fresh native ad and show listener. The
 * text, image and rating getters read the current ad's assets on every access and return null
 * until an ad exists. Clicks and impressions go to the native ad first, then to
 * interactionListener and the show listener. The video view is built on first access and cached
 * until release, and destroy cancels the load scope and releases everything.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.app.Activity
import android.view.View
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.ortb.model.SdkEvents
import com.moloco.sdk.internal.publisher.BidTrackingData
import com.moloco.sdk.internal.publisher.CustomNativeAdLoad
import com.moloco.sdk.internal.publisher.createBannerAdShowListener
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildCtaAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildDescriptionAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildHeadlineAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildIconAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildMainImageAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildRatingAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildSponsoredAsset
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.internal.services.LifecycleObserver
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.XenossNativeAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.createNativeAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.createVastAd
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

internal class MediationNativeAd(
    private val activity: Activity,
    private val appLifecycleTrackerService: LifecycleObserver,
    private val customUserEventBuilderService: CoreConfigService,
    private val audioService: AudioService,
    private val adUnitId: String,
    private val externalLinkHandler: LinkHandler,
    override val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements,
) : NativeAdForMediation {

    /**
     * Cleared only in destroy; it hears of a click only when the native ad reports the click
     * handled, and of every handleImpression call.
     */
    override var interactionListener: NativeAdForMediation.InteractionListener? = null

    /**
     * Null before the first bid and after release; every asset getter and click goes through it,
     * so they return null or do nothing then.
     */
    private var xenossNativeAd: XenossNativeAd? = null
    /**
     * Scope handed to the current native ad; it is cancelled and replaced for each new bid, so
     * work started for an old ad stops.
     */
    private var renderScope: CoroutineScope? = null

    private var sdkEvents: SdkEvents? = null
    private var bidTrackingData: BidTrackingData? = null

    private var vastAd: VastAd? = null

    private var videoView: VideoContainer? = null

    private var showListener: BannerAdShowListener? = null

    /**
     * Asset ids used here are 0 for the icon, 1 for the main image and null for the ad as a whole;
     * the native ad decides whether the click counts.
     */
    override fun handleIconClick() = handleClick(0)

    override fun handleMainImageClick() = handleClick(1)

    override fun handleGeneralAdClick() = handleClick(null)

    /**
     * Load scope that lives as long as this object, unlike renderScope, which is recreated per
     * bid.
     */
    private val coroutineScope = MainScope()
    private val adLoad: AdLoad = CustomNativeAdLoad(
        scope = coroutineScope,
        adUnitId = adUnitId,
        makeBannerAdFunc = ::recreateXenossNativeAd,
    )

    private fun recreateXenossNativeAd(bid: Bid): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad {
        // Releasing first keeps a second bid from leaving the old video, scope or tracking data
        // attached alongside the new ad.
        releaseResources()

        val scope = MainScope()
        renderScope = scope

        val nativeAd = createNativeAd(
            activity = activity,
            nativeMarkup = bid.adm,
            coroutineScope = scope,
            externalLinkHandler = externalLinkHandler,
        )
        xenossNativeAd = nativeAd
        // Either value can be null when the bid lacks ext or creative, and the listener's lambdas
        // then yield null.
        sdkEvents = bid.ext?.sdkEvents
        bidTrackingData = bid.creative?.let { creative ->
            BidTrackingData(
                creative = creative,
                sourceAppBundle = bid.sourceAppBundle,
            )
        }

        // Tracking data is passed as lambdas, so the listener reads sdkEvents and bidTrackingData when
        // an event fires rather than when it is created.
        showListener = createBannerAdShowListener(
            null,
            appLifecycleTrackerService,
            customUserEventBuilderService,
            { sdkEvents },
            { bidTrackingData },
        )
        return nativeAd
    }

    private fun releaseResources() {
        releaseVideo()
        renderScope?.cancel()
        renderScope = null
        xenossNativeAd = null
        showListener = null
        sdkEvents = null
        bidTrackingData = null
    }

    override fun destroy() {
        // Only destroy cancels the load scope; releaseResources alone leaves the object able to
        // load another bid.
        coroutineScope.cancel()
        releaseResources()
        interactionListener = null
    }

    private fun handleClick(assetIndex: Int?) {
        // If the native ad returns false, neither listener hears of the click.
        xenossNativeAd?.let { ad ->
            if (ad.handleClick(assetIndex)) {
                interactionListener?.onGeneralClickHandled()
                showListener?.onAdClicked(createAdInfo(adUnitId))
            }
        }
    }

    private fun releaseVideo() {
        // The container is disposed before the VastAd it wraps is destroyed.
        videoView?.dispose()
        videoView = null
        vastAd?.destroy()
        vastAd = null
    }

    override val mainImageUri: String?
        get() = xenossNativeAd?.assets?.let { assets ->
            assets.buildMainImageAsset(
                onAssetIdClick = {},
            )?.uri
        }

    override val video: View?
        get() {
            // Returning the cached view keeps repeated reads from creating a second VastAd and
            // starting playback again.
            videoView?.let { return it }

            // Asset id 3 holds the native video; clicks on it are reported with the same id.
            return xenossNativeAd?.assets?.let {
                // With no asset under id 3 the chain yields null and no VastAd is made.
                it.mediaAssets[3]
            }?.let { asset ->
                createVastAd(
                    asset.url,
                    externalLinkHandler,
                    activity,
                    customUserEventBuilderService,
                    audioService.isMuted,
                    false,
                    0,
                    0,
                    0,
                    false,
                    false,
                ).also { ad ->
                    vastAd = ad
                    // Playback starts as soon as the video is first requested, before the
                    // container wrapping it is built.
                    ad.show()

                    // Taps on the container go to handleVideoViewClick, which reports them under
                    // asset id 3.
                    videoView = VideoContainer(activity, ad, ::handleVideoViewClick)
                }

                // Set just above in also, so this is the new container and not null.
                videoView
            }
        }

    private fun handleVideoViewClick() {
        handleClick(3)
    }

    /**
     * The builders get no-op click callbacks because only the text or uri is read here; clicks go
     * through handleClick instead.
     */
    override val title: String?
        get() = xenossNativeAd?.assets?.let { assets ->
            buildHeadlineAsset(
                assets = assets,
                onAssetIdClick = {},
            )?.text
        }

    override val description: String?
        get() = xenossNativeAd?.assets?.let { assets ->
            buildDescriptionAsset(
                assets = assets,
                onAssetIdClick = {},
            )?.text
        }

    override val callToActionText: String?
        get() = xenossNativeAd?.assets?.let { assets ->
            buildCtaAsset(
                assets = assets,
                onAssetIdClick = {},
            )?.text
        }

    override val sponsorText: String?
        get() = xenossNativeAd?.assets?.let { assets ->
            buildSponsoredAsset(
                assets = assets,
                onAssetIdClick = {},
            )?.text
        }

    override val iconUri: String?
        get() = xenossNativeAd?.assets?.let { assets ->
            buildIconAsset(
                assets,
                onAssetIdClick = {},
            )?.uri
        }

    override val rating: Float?
        get() = xenossNativeAd?.assets?.let { assets ->
            buildRatingAsset(
                assets = assets,
                onAssetIdClick = {},
            )?.value
        }

    /**
     * Each call notifies the listeners again; interactionListener is told even when no native ad
     * is loaded, while showListener is null then.
     */
    override fun handleImpression() {
        xenossNativeAd?.handleImpression()
        interactionListener?.onImpressionHandled()
        showListener?.onAdShowSuccess(createAdInfo(adUnitId))
    }

    /**
     * Load state comes from adLoad, not from whether xenossNativeAd is set.
     */
    override fun isLoaded(): Boolean = adLoad.isLoaded()

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        adLoad.load(bidResponseJson, listener)
    }
}
