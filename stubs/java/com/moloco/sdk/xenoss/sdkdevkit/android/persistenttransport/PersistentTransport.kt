// Stand-in for the ad dev kit's persistent transport (com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport):
// sends each URL with an HTTP GET in the background and tries again later, up to 3 times, while no answer comes or
// the answer is 429 or 5xx. The "sdk.server" setting (ad.sdk.Servers) replaces the scheme and host.
package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport

import ad.sdk.Servers
import com.moloco.sdk.internal.MolocoLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

fun interface HttpRequestClient {
    fun send(url: String)
}

class PersistentTransportHolder : HttpRequestClient {
    private val client = OkHttpClient()
    private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "persistent-transport").apply { isDaemon = true } }

    override fun send(url: String) {
        val target = Servers.url(url)
        executor.execute { attempt(target, 1) }
    }

    private fun attempt(url: String, tries: Int) {
        val again = try {
            client.newCall(Request.Builder().url(url).build()).execute().use { it.code == 429 || it.code >= 500 }
        } catch (e: Exception) {
            MolocoLogger.error("PersistentTransport", url, e)
            true
        }
        if (again && tries < 3) executor.schedule({ attempt(url, tries + 1) }, tries * 1000L, TimeUnit.MILLISECONDS)
    }
}

object PersistentTransportProvider {
    private val holder by lazy { PersistentTransportHolder() }

    fun getTransport(): PersistentTransportHolder = holder
}

fun persistentTransport(): PersistentTransportHolder = PersistentTransportProvider.getTransport()
