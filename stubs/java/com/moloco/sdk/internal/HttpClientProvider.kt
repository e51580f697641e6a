// Stand-in for the Moloco SDK's HTTP client provider (com.moloco.sdk.internal): hands out the persistent transport.
package com.moloco.sdk.internal

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.HttpRequestClient
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportProvider

object HttpClientProvider {
    fun get(): HttpRequestClient = PersistentTransportProvider.getTransport()
}
