// Stand-in for the Moloco renderer's view tree setup (xenoss adrenderer): gives a view the owners that a ComposeView
// looks up (lifecycle, view model store, saved state), taken from its activity.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

object UiViewTreeSetup {
    fun set(view: View) {
        val activity = view.context as? ComponentActivity ?: return
        view.setViewTreeLifecycleOwner(activity)
        view.setViewTreeViewModelStoreOwner(activity)
        view.setViewTreeSavedStateRegistryOwner(activity)
    }
}
