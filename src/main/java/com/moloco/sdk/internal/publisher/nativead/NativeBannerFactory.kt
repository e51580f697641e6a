/*
 * Builds NativeBannerAdView instances in three layouts, each pairing a view provider with a
 * requirement set: medium image with the default set, medium video with the video set, and small
 * with the compact set. All three pass isBackgroundTransparent through as the loopVideo argument
 * and take their requirement objects from the shared lazy caches. The video variant creates one
 * link handler and hands the same instance to both its view provider and the banner params. The
 * other two create a single handler used only by the params.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.app.Activity

import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeMediumImageAdViewProvider
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeMediumVideoAdViewProvider
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeSmallAdViewProvider
import com.moloco.sdk.internal.services.LifecycleObserver
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LinkHandlerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService

/**
 * Each call yields a new banner view with its own link handler; only the requirement object is
 * shared.
 */
internal fun createNativeBanner(
    activity: Activity,
    appLifecycleTrackerService: LifecycleObserver,
    customUserEventBuilderService: CoreConfigService,
    adUnitId: String,
    isBackgroundTransparent: Boolean,
): NativeBanner {
    // The default set includes the required main image that the medium image view provider is
    // paired with.
    val nativeAdRequirements = getDefaultRequirements()

    return NativeBannerAdView(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        adUnitId = adUnitId,
        loopVideo = isBackgroundTransparent,
        nativeParams = NativeBannerAdView.NativeBannerParams(
            nativeAdViewProvider = NativeMediumImageAdViewProvider(),
            externalLinkHandler = LinkHandlerFactory.create(activity),
            nativeAdOrtbRequestRequirements = nativeAdRequirements
        )
    )
}

internal fun createNativeBannerWithVideo(
    activity: Activity,
    appLifecycleTrackerService: LifecycleObserver,
    customUserEventBuilderService: CoreConfigService,
    adUnitId: String,
    isBackgroundTransparent: Boolean,
): NativeBanner {
    val nativeAdRequirements = getVideoRequirements()
    // Created once so the view provider and the banner act through the same handler instance.
    val linkHandler = LinkHandlerFactory.create(activity)
    return NativeBannerAdView(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        adUnitId = adUnitId,
        loopVideo = isBackgroundTransparent,
        nativeParams = NativeBannerAdView.NativeBannerParams(
            nativeAdViewProvider = NativeMediumVideoAdViewProvider(externalLinkHandler = linkHandler),
            externalLinkHandler = linkHandler,
            nativeAdOrtbRequestRequirements = nativeAdRequirements
        )
    )
}

internal fun createCompactNativeBanner(
    activity: Activity,
    appLifecycleTrackerService: LifecycleObserver,
    customUserEventBuilderService: CoreConfigService,
    adUnitId: String,
    isBackgroundTransparent: Boolean,
): NativeBanner {
    // The compact set omits main image and video, matching the small view provider.
    val nativeAdRequirements = getCompactRequirements()
    return NativeBannerAdView(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        adUnitId = adUnitId,
        loopVideo = isBackgroundTransparent,
        nativeParams = NativeBannerAdView.NativeBannerParams(
            nativeAdViewProvider = NativeSmallAdViewProvider(),
            externalLinkHandler = LinkHandlerFactory.create(activity),
            nativeAdOrtbRequestRequirements = nativeAdRequirements
        )
    )
}
