// Stand-in for Moloco's public API (com.moloco.sdk.publisher) that the native ads implement and call, written from
// those calls: loading from a bid, the listeners, the ad info, the native banner view and the ORTB native requirements.
package com.moloco.sdk.publisher

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.flow.StateFlow

data class MolocoAd(val adUnitId: String)

data class MolocoAdError(val adUnitId: String, val description: String)

fun createAdInfo(adUnitId: String): MolocoAd = MolocoAd(adUnitId)

interface AdLoad {
    fun isLoaded(): Boolean
    fun load(bidResponseJson: String, listener: Listener?)

    interface Listener {
        fun onAdLoadSuccess(molocoAd: MolocoAd)
        fun onAdLoadFailed(molocoAdError: MolocoAdError)
    }
}

interface BannerAdShowListener {
    fun onAdShowSuccess(molocoAd: MolocoAd)
    fun onAdShowFailed(molocoAdError: MolocoAdError)
    fun onAdClicked(molocoAd: MolocoAd)
}

/** A native ad whose views the mediation adapter builds from the assets read here. */
interface NativeAdForMediation : AdLoad {
    val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements
    var interactionListener: InteractionListener?
    val mainImageUri: String?
    val video: View?
    val title: String?
    val description: String?
    val callToActionText: String?
    val sponsorText: String?
    val iconUri: String?
    val rating: Float?
    fun handleIconClick()
    fun handleMainImageClick()
    fun handleGeneralAdClick()
    fun handleImpression()
    fun destroy()

    interface InteractionListener {
        fun onImpressionHandled()
        fun onGeneralClickHandled()
    }
}

/** A native ad that renders itself as a banner view. */
abstract class NativeBanner(context: Context) : FrameLayout(context), AdLoad {
    abstract var adShowListener: BannerAdShowListener?
    abstract val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements
    abstract fun isViewShown(): StateFlow<Boolean>
    abstract fun destroy()
}

/** What a native ad asks the bidder for (OpenRTB Native 1.2 request: assets by id and event trackers). */
object NativeAdOrtbRequestRequirements {
    data class Requirements(val assets: Map<Int, Asset>, val eventTrackers: List<EventTracker>) {
        sealed interface Asset {
            val id: Int
            val required: Boolean

            data class Title(override val id: Int, override val required: Boolean, val len: Int) : Asset
            data class Image(override val id: Int, override val required: Boolean, val type: Int) : Asset
            data class Data(override val id: Int, override val required: Boolean, val type: Int, val len: Int) : Asset
            data class Video(override val id: Int, override val required: Boolean) : Asset
        }

        data class EventTracker(val event: Int, val methods: List<Int>)
    }
}
