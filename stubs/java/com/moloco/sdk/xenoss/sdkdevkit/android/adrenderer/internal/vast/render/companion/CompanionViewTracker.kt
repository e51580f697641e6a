// Stand-in for the ad renderer's companion view tracker (...vast.render.companion): holds the last tracker event of
// one ad; TrackerFactory keeps it by the ad's scope so the renderer of that scope reports to it.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.StateTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.WeakHashMap

class CompanionViewTracker : StateTracker {
    private val state = MutableStateFlow(StateTracker.Event.None)

    override fun trackerState(): StateFlow<StateTracker.Event> = state

    override fun reset() {
        state.value = StateTracker.Event.None
    }

    fun track(event: StateTracker.Event) {
        state.value = event
    }
}

object TrackerFactory {
    private val trackers = WeakHashMap<CoroutineScope, CompanionViewTracker>()

    fun create(trackerId: Int, scope: CoroutineScope): CompanionViewTracker =
        CompanionViewTracker().also { synchronized(trackers) { trackers[scope] = it } }

    fun trackerOf(scope: CoroutineScope): CompanionViewTracker? = synchronized(trackers) { trackers[scope] }
}
