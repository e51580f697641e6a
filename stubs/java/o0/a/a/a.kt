// Stand-in for an obfuscated ad dev kit type (o0.a.a.a): the dev kit's core object that DevKitCore.create() makes,
// serving as its DevKitController. POSTs over OkHttp.
package o0.a.a

import devkit.internal.controller.DevKitController
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

@Suppress("ClassName")
class a : DevKitController {
    private val client = OkHttpClient()

    override fun post(url: String, body: ByteArray, headers: Map<String, String>, timeoutMs: Long): DevKitController.Response {
        val request = Request.Builder().url(url).post(body.toRequestBody())
        headers.forEach { (name, value) -> request.header(name, value) }
        client.newBuilder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build().newCall(request.build()).execute().use {
            return DevKitController.Response(it.code, it.body?.bytes() ?: ByteArray(0))
        }
    }
}
