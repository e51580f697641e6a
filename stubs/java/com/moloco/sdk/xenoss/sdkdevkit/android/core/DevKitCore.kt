// Stand-in for the ad dev kit's core (com.moloco.sdk.xenoss.sdkdevkit.android.core): makes its core object, hands out
// its logger, and (CoreContextProvider) the app context of the Koin graph the SDK handed to DevKitKoinContext.
package com.moloco.sdk.xenoss.sdkdevkit.android.core

import android.content.Context
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.core.koin.DevKitKoinContext

object DevKitCore {
    fun create(): o0.a.a.a = o0.a.a.a()

    fun logger(): MolocoLogger = MolocoLogger
}

object CoreContextProvider {
    fun context(): Context = DevKitKoinContext.getKoin().get()
}
