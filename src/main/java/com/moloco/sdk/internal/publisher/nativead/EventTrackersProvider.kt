/*
 * Supplies the one event tracker, event 1 with method 1, that each shown requirement set shares
 * through a lazy cache.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

internal val EventTrackersProvider: List<NativeAdOrtbRequestRequirements.Requirements.EventTracker>
    get() = listOf(
        NativeAdOrtbRequestRequirements.Requirements.EventTracker(
            event = 1,
            methods = listOf(1),
        )
    )
