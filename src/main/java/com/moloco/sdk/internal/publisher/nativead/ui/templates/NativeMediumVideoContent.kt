/*
 * Content for the medium video template: the shared native ad fields handed on to NativeAdContent,
 * plus the video to play.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdViewModel

class NativeMediumVideoContent(
    val video: VideoContent,
    title: TextElement,
    subtitle: TextElement?,
    icon: ImageElement,
    rating: RatingElement?,
    cta: CtaButton,
    onPrimaryClick: (() -> Unit)?,
    onSecondaryClick: (() -> Unit)?,
) : NativeAdContent(title, subtitle, icon, rating, cta, onPrimaryClick, onSecondaryClick) {
    /**
     * The player's view model, plus an optional callback for clicks on the video.
     */
    class VideoContent(
        val vastAdViewModel: VastAdViewModel,
        val onClick: (() -> Unit)?
    )
}
