package com.moloco.sdk.internal.services

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Follows the app going to the background and coming back.
 */
interface LifecycleObserver {
    fun startObserving()

    fun stopObserving()
}

/**
 * Hands [lifecycle]'s start and stop to [listener]. Start and stop observing on the main thread.
 */
class LifecycleObserverImpl(
    private val lifecycle: Lifecycle,
    private val listener: SingleObserverBackgroundThenForegroundAnalyticsListener,
) : LifecycleObserver {
    /**
     * There is a single instance, so stopObserving removes what startObserving added. A second add
     * of the same observer is ignored.
     */
    private val observer = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) = listener.onForeground()

        override fun onStop(owner: LifecycleOwner) = listener.onBackground()
    }

    /**
     * Adding while the app is already started sends onStart at once, as the lifecycle catches up.
     */
    override fun startObserving() = lifecycle.addObserver(observer)

    override fun stopObserving() = lifecycle.removeObserver(observer)
}
