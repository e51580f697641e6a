/*
 * Builds MediationNativeAd instances in three templates that differ only in the ORTB requirements
 * they request: default (main image), video, and compact (neither). Each call passes its arguments
 * straight through and creates its own external link handler from the activity. The requirement
 * objects come from lazily cached values, so every ad of one template shares the same requirements
 * instance.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.app.Activity

import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.internal.services.LifecycleObserver
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LinkHandlerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService

/**
 * Creates a standard [NativeAdForMediation] (default template).
 */
internal fun createNativeAd(
    activity: Activity,
    appLifecycleTrackerService: LifecycleObserver,
    customUserEventBuilderService: CoreConfigService,
    audioService: AudioService,
    adUnitId: String,
): NativeAdForMediation {
    // Requests the default set, which asks for a required main image.
    return MediationNativeAd(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        audioService = audioService,
        adUnitId = adUnitId,
        externalLinkHandler = LinkHandlerFactory.create(activity),
        nativeAdOrtbRequestRequirements = getDefaultRequirements(),
    )
}

/**
 * Creates a native ad with video template.
 */
internal fun createNativeAdWithVideo(
    activity: Activity,
    appLifecycleTrackerService: LifecycleObserver,
    customUserEventBuilderService: CoreConfigService,
    audioService: AudioService,
    adUnitId: String,
): NativeAdForMediation {
    // Same wiring as createNativeAd; only the requirement set swaps the main image for a required
    // video asset (id 3).
    return MediationNativeAd(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        audioService = audioService,
        adUnitId = adUnitId,
        externalLinkHandler = LinkHandlerFactory.create(activity),
        nativeAdOrtbRequestRequirements = getVideoRequirements(),
    )
}

/**
 * Creates a compact native ad.
 */
internal fun createCompactNativeAd(
    activity: Activity,
    appLifecycleTrackerService: LifecycleObserver,
    customUserEventBuilderService: CoreConfigService,
    audioService: AudioService,
    adUnitId: String,
): NativeAdForMediation {
    // Requests the compact set of six assets, with neither main image nor video.
    return MediationNativeAd(
        activity = activity,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        audioService = audioService,
        adUnitId = adUnitId,
        externalLinkHandler = LinkHandlerFactory.create(activity),
        nativeAdOrtbRequestRequirements = getCompactRequirements(),
    )
}
