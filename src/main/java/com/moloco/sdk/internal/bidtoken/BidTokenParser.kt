package com.moloco.sdk.internal.bidtoken

import com.moloco.sdk.internal.Result
import com.moloco.sdk.internal.SdkError

/**
 * Parses a token and returns its expiry.
 */
internal interface BidTokenParser {
    /**
     * Any failure is returned as Result.Failure rather than thrown.
     */
    suspend fun parseToken(token: String): Result<BidTokenExpiry, SdkError>
}
