// Stand-in for the ad renderer's ad config (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdConfig2):
// the URLs of one ad and its display, click and button tracker URLs.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

class AdConfig2(
    private val clickThroughUrl: String? = null,
    private val clickUrl: String? = null,
    private val trackingUrl: String? = null,
    private val mediaUrl: String? = null,
    private val displayTrackers: List<String>? = null,
    private val clickTrackers: List<String>? = null,
    private val buttonTrackers: List<String>? = null,
) {
    fun clickThroughUrl(): String? = clickThroughUrl

    fun clickUrl(): String? = clickUrl

    fun trackingUrl(): String? = trackingUrl

    fun mediaUrl(): String? = mediaUrl

    fun displayTrackers(): List<String>? = displayTrackers

    fun clickTrackers(): List<String>? = clickTrackers

    fun buttonTrackers(): List<String>? = buttonTrackers
}
