package com.moloco.sdk.internal.services

import ad.sdk.Servers

/**
 * Where the SDK's endpoints are.
 */
interface SdkConfigProvider {
    /**
     * [url] on the server the "sdk.server" setting names (as ad.sdk.Servers applies it), else [url] as given.
     */
    fun endpoint(url: String): String
}

class SdkConfigProviderImpl : SdkConfigProvider {
    /**
     * Any rewriting of the host happens in Servers.url.
     */
    override fun endpoint(url: String): String = Servers.url(url)
}
