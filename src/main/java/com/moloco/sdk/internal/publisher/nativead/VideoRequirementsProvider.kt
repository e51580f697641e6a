/*
 * Builds the video native request requirements: the default asset set with a required video asset
 * (id 3) in place of the main image, seven assets keyed by id, plus the shared default event
 * trackers.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

internal val VideoRequirementsProvider: NativeAdOrtbRequestRequirements.Requirements
    get() {
        val eventTrackerList = getDefaultEventTrackers()
        val assets = listOf(
            createTitleAsset(),
            createSponsoredDataAsset(),
            createCtaDataAsset(),
            createIconImageAsset(),
            createVideoAsset(),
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
