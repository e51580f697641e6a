package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener

/**
 * Tells the banner's show listener what the native renderer reports: the ad shown, a show error, a click.
 */
internal fun createNativeBannerAdShowListener(
    bannerAdShowListener: BannerAdShowListener,
    molocoAd: MolocoAd,
): NativeAdShowListener = object : NativeAdShowListener {
    // Each renderer event maps to exactly one listener call, with the same molocoAd.
    override fun onShown() = bannerAdShowListener.onAdShowSuccess(molocoAd)

    // The code goes into the message, e.g. code 3 gives "native ad show error 3" on the ad's unit
    // id.
    override fun onShowError(errorCode: Int) =
        bannerAdShowListener.onAdShowFailed(MolocoAdError(molocoAd.adUnitId, "native ad show error $errorCode"))

    override fun onClick() = bannerAdShowListener.onAdClicked(molocoAd)
}
