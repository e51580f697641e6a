package com.moloco.sdk.internal.services.init

import com.moloco.sdk.Init.SDKInitResponse
import com.moloco.sdk.internal.Result

/**
 * This interface is used to report the initialization status to the initialization status server.
 */
interface InitTracker {
    /**
     * This method is called to report the initialization status.
     *
     * @param [initStatus] Returns the initialization status. Ex) `Result.Success(Unit)` for a successful initialization
     * or `Result.Failure(Int)` for a failed initialization.
     */
    operator fun invoke(
        initStatus: Result<Unit, Int>,
        region: SDKInitResponse.Region = DEFAULT,
    )

    companion object {
        // Region used when a caller passes none, so reports without a region go to the "us" code.
        // Changing it moves every default report to another region.
        val DEFAULT = SDKInitResponse.Region.US
    }
}
