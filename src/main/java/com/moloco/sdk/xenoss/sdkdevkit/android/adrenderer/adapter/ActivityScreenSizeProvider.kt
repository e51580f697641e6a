/*
 * Measures the whole physical display of an activity and returns it as ScreenMetrics in both
 * pixels and dp. On API 30 and later the activity's own display is queried. Earlier versions go
 * through the WindowManager's default display.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.PixelConverter

internal class ActivityScreenSizeProvider(
    private val activity: Activity,
) : ScreenSizeProvider {

    override suspend fun invoke(): ScreenMetrics {
        val displayMetrics = DisplayMetrics()
        // When no display or WindowManager is available, the query is skipped and the metrics are
        // read as constructed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.display?.getRealMetrics(displayMetrics)
        } else {
            val windowManager = ContextCompat.getSystemService(activity, WindowManager::class.java)
            @Suppress("DEPRECATION")
            windowManager?.defaultDisplay?.getRealMetrics(displayMetrics)
        }
        // The dp sizes are derived from the same pixel counts and density scale, so both units
        // describe one measurement.
        return ScreenMetrics(
            width = displayMetrics.widthPixels,
            height = displayMetrics.heightPixels,
            widthDp = PixelConverter.toDp(displayMetrics.widthPixels, displayMetrics.density),
            heightDp = PixelConverter.toDp(displayMetrics.heightPixels, displayMetrics.density),
            densityDpi = displayMetrics.densityDpi,
            density = displayMetrics.density,
        )
    }
}
