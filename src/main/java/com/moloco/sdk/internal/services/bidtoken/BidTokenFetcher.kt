/*
 * Fetches a bid token over HTTP. DefaultBidTokenFetcher builds a JSON body, posts it through
 * DevKitController to the URL SdkConfigProvider resolves, and turns the answer into a Result
 * instead of throwing.
 */
package com.moloco.sdk.internal.services.bidtoken

import com.moloco.sdk.internal.MediationInfo
import com.moloco.sdk.internal.Result
import com.moloco.sdk.internal.SdkError
import com.moloco.sdk.internal.services.SdkConfigProvider
import devkit.internal.controller.DevKitController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException

/**
 * Gets a new bid token from the SDK's server.
 */
interface BidTokenFetcher {
    suspend fun fetch(): Result<String, SdkError>
}

/**
 * POSTs the SDK version and the mediator to the bid-token endpoint, with [userAgent], waiting [requestTimeout] ms.
 */
internal class DefaultBidTokenFetcher(
    private val sdkConfigProvider: SdkConfigProvider,
    private val sdkVersion: String,
    private val devKitController: DevKitController,
    private val mediationInfo: MediationInfo,
    private val requestTimeout: Long,
    requestPeriod: Int,
    initialDelay: Long,
    private val userAgent: String,
) : BidTokenFetcher {
    /**
     * withContext moves the request onto Dispatchers.IO, so a caller may await it from the main
     * thread.
     */
    override suspend fun fetch(): Result<String, SdkError> = withContext(Dispatchers.IO) {
        val body = JSONObject()
            .put("sdk_version", sdkVersion)
            .put("mediator", mediationInfo.name)
            .put("mediator_version", mediationInfo.version)
            .toString().toByteArray()
        val headers = mapOf("User-Agent" to userAgent, "Content-Type" to "application/json")
        try {
            val response = devKitController.post(sdkConfigProvider.endpoint(BID_TOKEN_URL), body, headers, requestTimeout)
            // Only status 200 counts as success. Any other status, other 2xx codes included, fails
            // with that status as both message and code; for example, 204 gives SdkError("HTTP
            // 204", 204).
            if (response.status == 200) Result.Success(response.body.decodeToString())
            else Result.Failure(SdkError("HTTP ${response.status}", response.status))
        } catch (e: IOException) {
            // Only IOException is caught. It is reported with code -1 because no status exists;
            // other exceptions reach the caller.
            Result.Failure(SdkError("$e", -1))
        }
    }

    companion object {
        /**
         * Always passed through SdkConfigProvider.endpoint before use, so the sdk.server setting
         * can move it to another host.
         */
        private const val BID_TOKEN_URL = "https://sdkapi.dsp-api.example/v2/bidtoken"
    }
}
