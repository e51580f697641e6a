// Stand-in for the Moloco renderer (xenoss adrenderer) of native ads: loads the native markup of a bid into its
// assets, hands them to the view factory for a banner, opens the clicked asset's link and fires the impression and
// click trackers of the markup (TrackingUrls). It fetches no media.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import android.app.Activity
import android.view.View
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeMarkup
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.parseNativeMarkup
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import kotlinx.coroutines.CoroutineScope

/** An ad the renderer loads; load() tells whether it can be shown. */
interface AdLoad {
    fun load(): Boolean
}

interface XenossNativeAd : AdLoad {
    val assets: NativeAdAssets?
    fun handleClick(assetId: Int?): Boolean
    fun handleImpression()
}

/** A banner ad of the renderer: its view once loaded, shown to a listener of type L. */
interface BannerAd<L> : AdLoad {
    val view: View?
    fun show(listener: L)
    fun destroy()
}

interface NativeAdShowListener {
    fun onShown()
    fun onShowError(errorCode: Int)
    fun onClick()
}

/** Builds the view of a native banner from its assets; null when an asset the view needs is missing. */
interface NativeAdViewFactory {
    fun createNativeAdView(
        activity: Activity,
        customUserEventBuilderService: CoreConfigService,
        assets: NativeAdAssets,
        onAssetClick: (assetId: Int?) -> Unit,
        onVastCompletionStatus: (isComplete: Boolean) -> Unit,
        isPrivacyEnabled: Boolean,
        onPrivacyClick: () -> Unit,
        onError: (errorCode: Int) -> Unit,
    ): View?

    fun destroy()
}

interface NativeVideoListener

interface NativeVideoController : NativeVideoListener

fun createNativeAd(
    activity: Activity,
    nativeMarkup: String,
    coroutineScope: CoroutineScope,
    externalLinkHandler: LinkHandler,
): XenossNativeAd = object : XenossNativeAd {
    private var ad: NativeMarkup? = null
    private var impressed = false
    override val assets get() = ad?.assets
    override fun load() = runCatching { parseNativeMarkup(nativeMarkup) }.onSuccess { ad = it }.isSuccess
    override fun handleClick(assetId: Int?) = ad?.let { click(it, assetId, externalLinkHandler) } ?: false
    override fun handleImpression() {
        ad?.takeIf { !impressed }?.let { impressed = true; it.impressionTrackers.forEach(TrackingUrls::fire) }
    }
}

fun createNativeBannerAd(
    activity: Activity,
    coreConfigService: CoreConfigService,
    nativeMarkup: String,
    nativeAdViewProvider: NativeAdViewFactory,
    externalLinkHandler: LinkHandler,
): BannerAd<NativeAdShowListener> = object : BannerAd<NativeAdShowListener> {
    private var listener: NativeAdShowListener? = null
    private var ad: NativeMarkup? = null
    override var view: View? = null

    override fun load(): Boolean {
        val ad = runCatching { parseNativeMarkup(nativeMarkup) }.getOrNull() ?: return false
        this.ad = ad
        view = nativeAdViewProvider.createNativeAdView(
            activity, coreConfigService, ad.assets,
            { assetId -> if (click(ad, assetId, externalLinkHandler)) listener?.onClick() },
            {}, // the stand-in plays no video, so nothing completes
            ad.privacy != null,
            { ad.privacy?.let(externalLinkHandler::open) },
            { errorCode -> listener?.onShowError(errorCode) },
        )
        return view != null
    }

    override fun show(listener: NativeAdShowListener) {
        this.listener = listener
        ad?.impressionTrackers?.forEach(TrackingUrls::fire)
        listener.onShown()
    }

    override fun destroy() {
        nativeAdViewProvider.destroy()
        view = null
        listener = null
    }
}

private fun click(ad: NativeMarkup, assetId: Int?, linkHandler: LinkHandler): Boolean {
    val link = ad.linkOf(assetId) ?: return false
    link.clickTrackers.forEach(TrackingUrls::fire)
    linkHandler.open(link.url)
    return true
}
