// Stand-in for the ad dev kit's Koin context (com.moloco.sdk.xenoss.sdkdevkit.android.core.koin): keeps the Koin
// instance the SDK hands over, for the dev kit's own lookups.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.koin

import org.koin.core.Koin

object DevKitKoinContext {
    private lateinit var koin: Koin

    fun initialize(koin: Koin) {
        this.koin = koin
    }

    fun getKoin(): Koin = koin
}
