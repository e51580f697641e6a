package com.moloco.sdk.internal.bidtoken

/**
 * The "exp" value read from the token: seconds since the epoch, as a JWT carries it.
 */
internal class BidTokenExpiry(val expirySeconds: Long)
