/*
 * Builds the compact native request requirements: six assets with no main image or video, plus the
 * shared default event tracker list.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

internal val CompactRequirementsProvider: NativeAdOrtbRequestRequirements.Requirements
    get() {
        val eventTrackerList = getDefaultEventTrackers()
        val assets = listOf(
            createTitleAsset(),
            createSponsoredDataAsset(),
            createCtaDataAsset(),
            createIconImageAsset(),
            createDescriptionDataAsset(),
            createRatingDataAsset(),
        ).associateBy {
            // Keys the map by asset id; ids 4, 5, 8, 0, 6 and 7 are distinct, so no entry is
            // dropped.
            it.id
        }
        return NativeAdOrtbRequestRequirements.Requirements(
            assets = assets,
            eventTrackers = eventTrackerList,
        )
    }
