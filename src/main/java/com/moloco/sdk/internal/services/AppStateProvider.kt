package com.moloco.sdk.internal.services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Whether the app is in the foreground.
 */
interface AppStateProvider {
    val isAppForeground: Boolean
}

/**
 * Reads the state of the process lifecycle: started or later counts as foreground.
 */
class AppStateProviderImpl : AppStateProvider {
    override val isAppForeground: Boolean
        get() = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
