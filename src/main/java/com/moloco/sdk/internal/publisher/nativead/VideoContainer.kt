/*
 * Wraps a VAST video player in a FrameLayout for native ads. On construction it sets up the view
 * tree, builds a ComposeView hosting VastAdView, and adds it at full size. Clicks on the ad, the
 * CTA and the player all route to the single onClick. dispose removes the view and disposes the
 * composition.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView

import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.createComposeView
import com.moloco.sdk.internal.publisher.nativead.ui.nativeVideoMuteButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.UiViewTreeSetup
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastAdView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastClickCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.rememberVastMuteState

@SuppressLint("ViewConstructor")
internal class VideoContainer(
    activity: Activity,
    vastAdController: VastAdController,
    onClick: () -> Unit,
) : FrameLayout(activity) {

    /**
     * Nullable so dispose can clear it; a second dispose finds null and skips the composition
     * call.
     */
    private var composeView: ComposeView? = null

    init {
        UiViewTreeSetup.set(this)
        composeView = createComposeView(
            activity = activity,
        ) {
            VastAdView(
                vastAdController = vastAdController,
                modifier = it,
                containerColor = Color.Transparent,
                clickCallbacks = VastClickCallbacks(
                    onAdClick = onClick,
                    onCtaClick = onClick,
                    onPlayerClick = onClick,
                ),
                muteButton = nativeVideoMuteButton(),
                volumeState = rememberVastMuteState(
                    controller = vastAdController
                )
            )
        }.also {
            // MATCH_PARENT on both axes makes the player fill the container.
            addView(
                it,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
            )
        }
    }

    fun dispose() {
        removeAllViews()
        // The composition is disposed after the view is detached, then the reference is dropped.
        composeView?.disposeComposition()
        composeView = null
    }
}
