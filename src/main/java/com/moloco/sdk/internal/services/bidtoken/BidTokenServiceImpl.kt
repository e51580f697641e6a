package com.moloco.sdk.internal.services.bidtoken

import com.moloco.sdk.Init
import com.moloco.sdk.internal.Result
import com.moloco.sdk.internal.bidtoken.BidTokenParser
import com.moloco.sdk.internal.services.AppStateProvider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

/**
 * Hands out the kept token until it expires; then fetches a new one, keeping it
 * until the expiry [bidTokenParser] reads from it (the JWT exp, in seconds). A token that can't be fetched or parsed
 * leaves the kept one. No token when [bidTokenConfig] disables it.
 */
internal class BidTokenServiceImpl(
    private val bidTokenFetcher: BidTokenFetcher,
    private val bidTokenConfig: Init.SDKInitResponse.BidTokenConfig,
    private val bidTokenParser: BidTokenParser,
    private val bidTokenSource: BidTokenSource,
    private val appStateProvider: AppStateProvider,
) : BidTokenService {
    /**
     * Callers wait on the mutex, so only one fetch runs at a time. Callers after it see the token
     * it stored.
     */
    private val mutex = Mutex()

    override suspend fun bidToken(): String = mutex.withLock {
        // withLock is inline, so these early returns leave bidToken and still release the lock.
        if (!bidTokenConfig.enabled) return ""
        val kept = bidTokenSource.get()
        // The comparison is strict, so a token expiring at exactly this millisecond is fetched
        // again.
        if (kept != null && kept.second > System.currentTimeMillis()) return kept.first
        val fetched = bidTokenFetcher.fetch()
        if (fetched is Result.Success) {
            val expiry = bidTokenParser.parseToken(fetched.value)
            if (expiry is Result.Success) {
                // The exp is taken as epoch seconds; for example, exp 2000 becomes 2000000 ms,
                // compared against currentTimeMillis.
                bidTokenSource.put(fetched.value, TimeUnit.SECONDS.toMillis(expiry.value.expirySeconds))
                return fetched.value
            }
        }
        // An expired kept token is still returned when the refresh fails; with nothing kept, the
        // result is empty.
        kept?.first ?: ""
    }
}
