/*
 * Holds the asset factories and cached requirement sets that the native ad and banner builders
 * share. Each create*Asset function returns a new asset with a fixed id, type and length, and a
 * required flag whose default the providers keep. The providers assemble these assets into maps
 * keyed by id. The four lazy holders make each provider's getter run once, on first read, so each
 * get* function returns one shared instance per template.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

/**
 * Kotlin's lazy is synchronized by default, so concurrent first reads still evaluate each provider
 * once.
 */
private val eventTrackersLazy = lazy { EventTrackersProvider }

private val compactRequirementsLazy = lazy { CompactRequirementsProvider }

private val defaultRequirementsLazy = lazy { DefaultRequirementsProvider }

private val videoRequirementsLazy = lazy { VideoRequirementsProvider }

/**
 * Required by default, like title, icon, main image and video; sponsored, description and rating
 * default to optional.
 */
internal fun createCtaDataAsset(
    required: Boolean = true,
): NativeAdOrtbRequestRequirements.Requirements.Asset.Data =
    NativeAdOrtbRequestRequirements.Requirements.Asset.Data(
        id = 8,
        required = required,
        type = 12,
        len = 100,
    )

internal fun getDefaultEventTrackers(): List<
    NativeAdOrtbRequestRequirements.Requirements.EventTracker
    > = eventTrackersLazy.value

internal fun createDescriptionDataAsset(
    required: Boolean = false,
): NativeAdOrtbRequestRequirements.Requirements.Asset.Data =
    NativeAdOrtbRequestRequirements.Requirements.Asset.Data(
        id = 6,
        required = required,
        type = 2,
        len = 150,
    )

/**
 * Returns the same cached list as getDefaultEventTrackers.
 */
internal fun getEventTrackerList(): List<
    NativeAdOrtbRequestRequirements.Requirements.EventTracker
    > = eventTrackersLazy.value

internal fun createIconImageAsset(
    required: Boolean = true,
): NativeAdOrtbRequestRequirements.Requirements.Asset.Image =
    NativeAdOrtbRequestRequirements.Requirements.Asset.Image(
        id = 0,
        required = required,
        type = 1,
    )

/**
 * Reading this runs DefaultRequirementsProvider, which itself reads the event tracker cache, so
 * that list is initialized first if needed.
 */
internal fun getDefaultRequirements(): NativeAdOrtbRequestRequirements.Requirements =
    defaultRequirementsLazy.value

internal fun createMainImageAsset(
    required: Boolean = true,
): NativeAdOrtbRequestRequirements.Requirements.Asset.Image =
    NativeAdOrtbRequestRequirements.Requirements.Asset.Image(
        id = 1,
        required = required,
        type = 3, // MAIN
    )

internal fun getVideoRequirements(): NativeAdOrtbRequestRequirements.Requirements =
    videoRequirementsLazy.value

internal fun createRatingDataAsset(
    required: Boolean = false,
): NativeAdOrtbRequestRequirements.Requirements.Asset.Data =
    NativeAdOrtbRequestRequirements.Requirements.Asset.Data(
        id = 7,
        required = required,
        type = 3,
        len = 5,
    )

internal fun getCompactRequirements(): NativeAdOrtbRequestRequirements.Requirements =
    compactRequirementsLazy.value

/**
 * Ids across the factories are 0, 1 and 3 through 8, with 2 unused, so any combination in one map
 * keeps all its keys.
 */
internal fun createSponsoredDataAsset(
    required: Boolean = false,
): NativeAdOrtbRequestRequirements.Requirements.Asset.Data =
    NativeAdOrtbRequestRequirements.Requirements.Asset.Data(
        id = 5,
        required = required,
        type = 1,
        len = 25,
    )

internal fun createTitleAsset(
    required: Boolean = true,
): NativeAdOrtbRequestRequirements.Requirements.Asset.Title =
    NativeAdOrtbRequestRequirements.Requirements.Asset.Title(
        id = 4,
        required = required,
        len = 70,
    )

internal fun createVideoAsset(
    required: Boolean = true,
): NativeAdOrtbRequestRequirements.Requirements.Asset.Video =
    NativeAdOrtbRequestRequirements.Requirements.Asset.Video(
        id = 3,
        required = required,
    )
