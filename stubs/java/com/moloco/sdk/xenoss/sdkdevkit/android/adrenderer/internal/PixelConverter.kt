// Stand-in for the ad renderer's helpers (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal): pixels to dp
// and the current time.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

object PixelConverter {
    fun toDp(px: Int, density: Float): Int = (px / density).toInt()
}

fun currentTimeMillis(): Long = System.currentTimeMillis()
