/*
 * Contract for suspending sources that report current screen metrics when invoked.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter

interface ScreenSizeProvider {
    suspend operator fun invoke(): ScreenMetrics
}
