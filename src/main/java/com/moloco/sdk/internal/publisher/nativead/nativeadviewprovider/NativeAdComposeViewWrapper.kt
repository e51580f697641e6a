package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

/**
 * Creates a [ComposeView] that shows [content] inside a [MaterialTheme], passing it a full-size [Modifier].
 */
internal fun createComposeView(
    activity: Activity,
    content: @Composable (Modifier) -> Unit,
): ComposeView {
    // The view is built on the activity's context, so it should not outlive that activity.
    return ComposeView(activity).apply {
        setContent {
            MaterialTheme {
                // The content always gets a fill-max-size modifier, so the template fills whatever
                // bounds the host gives the view.
                content(Modifier.fillMaxSize())
            }
        }
    }
}
