package com.moloco.sdk.internal.bidtoken

/**
 * The "exp" value read from the token, in whatever unit the token carries.
 */
internal class BidTokenExpiry(val expiryMillis: Long)
