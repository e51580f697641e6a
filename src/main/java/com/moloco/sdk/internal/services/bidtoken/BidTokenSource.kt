package com.moloco.sdk.internal.services.bidtoken

/**
 * Keeps the last bid token with the time it expires at, in milliseconds.
 */
interface BidTokenSource {
    fun get(): Pair<String, Long>?

    fun put(token: String, expiresAtMs: Long)
}

class DefaultBidTokenSource : BidTokenSource {
    @Volatile
    private var token: Pair<String, Long>? = null

    override fun get(): Pair<String, Long>? = token

    override fun put(token: String, expiresAtMs: Long) {
        // Token and expiry are replaced together as one Pair, so a reader never pairs one token
        // with another's expiry.
        this.token = token to expiresAtMs
    }
}
