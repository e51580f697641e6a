// Stand-in for the Moloco SDK's scope provider (com.moloco.sdk.internal.scheduling): the SDK-wide coroutine scope.
package com.moloco.sdk.internal.scheduling

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object CoroutineScopeProvider {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun scope(): CoroutineScope = scope
}
