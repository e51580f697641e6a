package com.moloco.sdk.internal.services.bidtoken

/**
 * Hands out the bid token a mediation's bid request carries.
 */
interface BidTokenService {
    /** The bid token; empty when there is none. */
    suspend fun bidToken(): String
}

/**
 * The disabled service: no token.
 */
class NoOpBidTokenService : BidTokenService {
    /**
     * Always empty, the same answer as a disabled config gives.
     */
    override suspend fun bidToken(): String = ""
}
