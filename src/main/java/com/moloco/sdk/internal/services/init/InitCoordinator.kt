package com.moloco.sdk.internal.services.init

import com.moloco.sdk.Init
import com.moloco.sdk.internal.Result
import kotlinx.coroutines.delay

/**
 * Initializes the SDK.
 */
interface InitCoordinatorApi {
    /**
     * Runs init for [appKey] and reports its outcome; the init response, or the status that ended it.
     */
    suspend fun initialize(appKey: String): Result<Init.SDKInitResponse, Int>
}

/**
 * Runs [initRequest]; an attempt refused with a status that may be retried (isRetryableStatus) is tried again, up to
 * 3 attempts, 1 s and then 2 s apart. The outcome goes to [initTracker], a success with the region of the response.
 */
class InitCoordinator(
    private val initRequest: InitRequest,
    private val initTracker: InitTracker,
) : InitCoordinatorApi {
    override suspend fun initialize(appKey: String): Result<Init.SDKInitResponse, Int> {
        var attempt = 1
        var result = initRequest(appKey)
        // Stops after MAX_ATTEMPTS calls even if the last status could be retried. A success or a
        // non-retryable failure ends the loop at once.
        while (result is Result.Failure && isRetryableStatus(result.value) && attempt < MAX_ATTEMPTS) {
            // Post-increment gives waits of 1000 ms, then 2000 ms, so at most 3 s of waiting over
            // the three attempts.
            delay(RETRY_DELAY_MS * attempt++)
            result = initRequest(appKey)
        }
        // The tracker sees only the final outcome, once, never the refused attempts before it.
        when (result) {
            is Result.Success -> initTracker(Result.Success(Unit), result.value.region)
            is Result.Failure -> initTracker(result)
        }
        return result
    }

    companion object {
        private const val MAX_ATTEMPTS = 3
        private const val RETRY_DELAY_MS = 1000L
    }
}
