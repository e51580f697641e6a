/*
 * Reads a token's expiry from the "exp" claim of the JWT that follows the colon prefix. Any
 * failure becomes an SdkError with code -1.
 */
package com.moloco.sdk.internal.bidtoken

import com.moloco.sdk.internal.Result
import com.moloco.sdk.internal.SdkError
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Parses tokens of the form `<prefix>:<JWT>` and reads the "exp" claim
 * from the JWT payload.
 */
internal class VersionPrefixedJWTokenParser : BidTokenParser {
    override suspend fun parseToken(token: String): Result<BidTokenExpiry, SdkError> {
        return withContext(ioDispatcher) {
            try {
                // Takes the segment after the first colon, then its second dot-separated part. A
                // missing colon or dot, bad Base64, or a missing "exp" throws, and the catch below
                // handles it.
                val json = android.util.Base64.decode(
                    token.split(':')[1].split(".")[1],
                    android.util.Base64.URL_SAFE,
                ).decodeToString()
                val exp = JSONObject(json).getLong("exp")
                Result.Success(BidTokenExpiry(exp))
            } catch (e: Exception) {
                Result.Failure(
                    SdkError(reason = "$e", code = -1),
                )
            }
        }
    }
}
