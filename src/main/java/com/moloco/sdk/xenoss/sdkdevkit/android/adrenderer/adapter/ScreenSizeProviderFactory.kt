package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter

import android.app.Activity

/**
 * Creates a new [ScreenSizeProvider] for the given [activity].
 *
 * @param activity The activity whose display is measured
 * @return A new [ScreenSizeProvider] instance
 */
internal fun create(activity: Activity): ScreenSizeProvider {
    // The provider keeps a reference to the activity, so it should not outlive it.
    return ActivityScreenSizeProvider(activity)
}
