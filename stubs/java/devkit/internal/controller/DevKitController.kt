// Stand-in for the ad dev kit's controller (devkit.internal.controller): the network calls it makes for the SDK,
// here one HTTP POST.
package devkit.internal.controller

interface DevKitController {
    /** POSTs [body] to [url]; the status and body of the answer. */
    fun post(url: String, body: ByteArray, headers: Map<String, String>, timeoutMs: Long): Response

    class Response(val status: Int, val body: ByteArray)
}
