/*
 * Kinds of event DecControllerImpl emits on display start or click-through.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

enum class DecEvent {
    DisplayStarted,
    ClickThrough
}
