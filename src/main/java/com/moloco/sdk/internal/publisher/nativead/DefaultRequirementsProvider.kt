/*
 * Builds the default native request requirements: the compact assets plus a required main image
 * (id 1), seven assets in all, with the shared default event trackers.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

/**
 * A getter, so each read builds a new object; getDefaultRequirements caches the first result.
 */
internal val DefaultRequirementsProvider: NativeAdOrtbRequestRequirements.Requirements
    get() {
        val eventTrackerList = getDefaultEventTrackers()
        val assets = listOf(
            createTitleAsset(),
            createSponsoredDataAsset(),
            createCtaDataAsset(),
            createIconImageAsset(),
            createMainImageAsset(),
            createDescriptionDataAsset(),
            createRatingDataAsset(),
        ).associateBy {
            it.id
        }
        return NativeAdOrtbRequestRequirements.Requirements(
            assets = assets,
            eventTrackers = eventTrackerList,
        )
    }
