// Stand-in for the Moloco SDK's publisher-side ad plumbing (com.moloco.sdk.internal.publisher): loading an ad from a
// bid response (CustomNativeAdLoad, XenossBanner), and the show listener that calls the bid's SDK event URLs.
package com.moloco.sdk.internal.publisher

import android.app.Activity
import android.widget.FrameLayout
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.ortb.model.SdkEvents
import com.moloco.sdk.internal.ortb.model.parseBid
import com.moloco.sdk.internal.services.LifecycleObserver
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.BannerAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.TrackingUrls
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad as RendererAdLoad

class BidTrackingData(val creative: String, val sourceAppBundle: String?)

/** Parses the bid response and loads the renderer's ad made from the bid, on [scope]. */
class CustomNativeAdLoad(
    private val scope: CoroutineScope,
    private val adUnitId: String,
    private val makeBannerAdFunc: (Bid) -> RendererAdLoad,
) : AdLoad {
    private var loaded = false

    override fun isLoaded() = loaded

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        scope.launch {
            loaded = runCatching { makeBannerAdFunc(parseBid(bidResponseJson)).load() }.getOrDefault(false)
            if (loaded) listener?.onAdLoadSuccess(createAdInfo(adUnitId))
            else listener?.onAdLoadFailed(MolocoAdError(adUnitId, "no ad could be loaded from the bid"))
        }
    }
}

/** Calls the bid's SDK event URL on show and on click, then tells [listener]. */
fun createBannerAdShowListener(
    listener: BannerAdShowListener?,
    appLifecycleTrackerService: LifecycleObserver,
    customUserEventBuilderService: CoreConfigService,
    sdkEvents: () -> SdkEvents?,
    bidTrackingData: () -> BidTrackingData?,
): BannerAdShowListener = object : BannerAdShowListener {
    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        sdkEvents()?.onAdShowSuccess?.let(TrackingUrls::fire)
        listener?.onAdShowSuccess(molocoAd)
    }

    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        listener?.onAdShowFailed(molocoAdError)
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        sdkEvents()?.onAdClicked?.let(TrackingUrls::fire)
        listener?.onAdClicked(molocoAd)
    }
}

/** A banner view that loads the renderer's ad from a bid response, puts its view in itself and shows it at once. */
class XenossBanner<L>(
    activity: Activity,
    private val appLifecycleTrackerService: LifecycleObserver,
    private val customUserEventBuilderService: CoreConfigService,
    private val adUnitId: String,
    loopVideo: Boolean,
    private val makeBannerAd: (Activity, CoreConfigService, Bid) -> BannerAd<L>,
    private val adRendererToBannerAdShowListener: (BannerAdShowListener, MolocoAd) -> L,
) : FrameLayout(activity) {
    var adShowListener: BannerAdShowListener? = null
    private var ad: BannerAd<L>? = null
    private val shown = MutableStateFlow(false)

    fun isLoaded() = ad != null

    fun isViewShown(): StateFlow<Boolean> = shown

    fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        destroy()
        val bid = runCatching { parseBid(bidResponseJson) }.getOrNull()
        val ad = bid?.let { makeBannerAd(context as Activity, customUserEventBuilderService, it) }?.takeIf { it.load() }
        if (bid == null || ad == null) {
            listener?.onAdLoadFailed(MolocoAdError(adUnitId, "no ad could be loaded from the bid"))
            return
        }
        this.ad = ad
        addView(ad.view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        listener?.onAdLoadSuccess(createAdInfo(adUnitId))
        val showListener = createBannerAdShowListener(adShowListener, appLifecycleTrackerService, customUserEventBuilderService,
            { bid.ext?.sdkEvents }, { bid.creative?.let { BidTrackingData(it, bid.sourceAppBundle) } })
        ad.show(adRendererToBannerAdShowListener(showListener, createAdInfo(adUnitId)))
        shown.value = true
    }

    fun destroy() {
        ad?.destroy()
        ad = null
        removeAllViews()
        shown.value = false
    }
}
