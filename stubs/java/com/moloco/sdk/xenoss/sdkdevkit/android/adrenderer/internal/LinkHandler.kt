// Stand-in for the ad renderer's link handler (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal): opens a
// URL with an ACTION_VIEW intent from the given context.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

interface LinkHandler {
    fun open(url: String)
}

object LinkHandlerFactory {
    fun create(context: Context): LinkHandler = object : LinkHandler {
        override fun open(url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
