package com.moloco.sdk.internal.services

/**
 * Where the SDK's endpoints are.
 */
interface SdkConfigProvider {
    /**
     * [url] on the server the "sdk.server" setting names (as ad.sdk.Servers applies it), else [url] as given.
     */
    fun endpoint(url: String): String
}

class FactoryService : SdkConfigProvider {
    override fun endpoint(url: String): String {
        val server = System.getProperty("sdk.server")
        if (server.isNullOrEmpty()) return url
        val host = url.indexOf("://")
        val path = if (host < 0) -1 else url.indexOf('/', host + 3)
        return server + if (path < 0) "" else url.substring(path)
    }
}
