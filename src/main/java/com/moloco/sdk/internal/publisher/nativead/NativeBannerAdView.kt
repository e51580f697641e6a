/*
 * A native banner view that hands all of its work to a XenossBanner child filling it: loading,
 * load state, show state, the show listener and destroy. For each bid the child builds a native
 * banner ad from the bid's markup, using the view provider and link handler in NativeBannerParams.
 * Renderer show events are adapted through createNativeBannerAdShowListener. The ORTB requirements
 * are taken from the params once and returned unchanged.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.annotation.SuppressLint
import android.app.Activity
import com.moloco.sdk.internal.publisher.XenossBanner
import com.moloco.sdk.internal.services.LifecycleObserver
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.createNativeBannerAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService
import kotlinx.coroutines.flow.StateFlow

@SuppressLint("ViewConstructor")
internal class NativeBannerAdView(
    activity: Activity,
    appLifecycleTrackerService: LifecycleObserver,
    customUserEventBuilderService: CoreConfigService,
    adUnitId: String,
    loopVideo: Boolean,
    nativeParams: NativeBannerParams,
) : NativeBanner(activity) {

    /**
     * The makeBannerAd lambda takes its own activity and service arguments, shadowing the
     * constructor's, and runs per bid with bid.adm as markup.
     */
    private val adView = XenossBanner<NativeAdShowListener>(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        adUnitId = adUnitId,
        loopVideo = loopVideo,
        makeBannerAd = { activity, customUsrEvtSrv, bid ->
            createNativeBannerAd(
                activity = activity,
                coreConfigService = customUsrEvtSrv,
                nativeMarkup = bid.adm,
                nativeAdViewProvider = nativeParams.nativeAdViewProvider,
                externalLinkHandler = nativeParams.externalLinkHandler,
            )
        },
        adRendererToBannerAdShowListener = ::createNativeBannerAdShowListener
    )

    /**
     * Bundles the native settings; only the view provider and link handler reach the child, while
     * the requirements are copied into requirements.
     */
    class NativeBannerParams(
        val nativeAdViewProvider: NativeAdViewFactory,
        val externalLinkHandler: LinkHandler,
        val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements
    )

    init {
        // Added at construction so the child fills this view for its whole life.
        addView(adView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private val requirements = nativeParams.nativeAdOrtbRequestRequirements

    override fun isLoaded(): Boolean = adView.isLoaded()

    /**
     * The child is destroyed before it is removed from the view.
     */
    override fun destroy() {
        adView.destroy()
        removeView(adView)
    }

    override fun isViewShown(): StateFlow<Boolean> {
        return adView.isViewShown()
    }

    /**
     * Stores nothing itself; the getter and setter go straight to the child, so a listener set
     * before or after load lands in the same place.
     */
    override var adShowListener: BannerAdShowListener?
        get() = adView.adShowListener
        set(listener) {
            adView.adShowListener = listener
        }

    override fun load(
        bidResponseJson: String,
        listener: AdLoad.Listener?,
    ) {
        return adView.load(bidResponseJson, listener)
    }

    override val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements
        get() = requirements
}
