package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeVideoController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeVideoListener

/**
 * Convert the NativeVideoListener to NativeVideoController.
 *
 * Every call on the returned controller is delegated to this listener.
 */
internal fun NativeVideoListener.toController(): NativeVideoController {
    // The anonymous object adds nothing of its own, so every NativeVideoListener member of the
    // controller forwards to this receiver. A new controller wraps it on each call.
    return object : NativeVideoController, NativeVideoListener by this {
    }
}
