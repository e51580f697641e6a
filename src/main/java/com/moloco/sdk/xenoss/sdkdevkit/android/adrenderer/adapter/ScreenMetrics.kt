package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter

/**
 * A display's size in pixels and in dp, with its density.
 */
data class ScreenMetrics(
    val width: Int,
    val height: Int,
    val widthDp: Int,
    val heightDp: Int,
    val densityDpi: Int,
    val density: Float,
)
