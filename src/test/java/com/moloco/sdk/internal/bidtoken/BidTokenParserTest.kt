/*
 * Checks that the version-prefixed token parser reads the exp claim from the middle,
 * base64-encoded JSON part of a token shaped v1:header.payload.signature. Standard base64 and
 * URL-safe base64 without padding are both accepted. A token without the prefix, or one whose
 * payload lacks exp, fails with code -1.
 */
package com.moloco.sdk.internal.bidtoken

import android.util.Base64
import com.moloco.sdk.internal.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BidTokenParserTest {
    private fun base64(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    @Test
    fun expIsReadAndMalformedTokensFail() = runBlocking {
        val parser = VersionPrefixedJWTokenParser()
        val token = "v1:${base64("{\"alg\":\"none\"}")}.${base64("{\"exp\":1767225600,\"sub\":\"a\"}")}.sig"
        assertEquals(1767225600L, (parser.parseToken(token) as Result.Success).value.expirySeconds)
        // a JWT's base64url payload, here with '_' and no padding
        val urlSafe = Base64.encodeToString("{\"exp\":1767225600,\"sub\":\"a?\"}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        assertEquals(1767225600L, (parser.parseToken("v1:x.$urlSafe.sig") as Result.Success).value.expirySeconds)

        // no version prefix; a payload without exp
        for (bad in listOf(token.substringAfter(':'), "v1:${base64("{}")}.${base64("{\"sub\":\"a\"}")}.sig")) {
            assertEquals(-1, (parser.parseToken(bad) as Result.Failure).value.code)
        }
    }
}
