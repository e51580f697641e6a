/*
 * Performs one SDK init call. InitRequestImpl counts the init through UserTrackerListener, then
 * encodes the app key, versions, package, country and those counts as a protobuf SDKInitRequest.
 * It posts the request with OkHttp to the URL SdkConfigProvider resolves and decodes a protobuf
 * SDKInitResponse. HTTP and I/O failures come back as an int status, not an exception.
 */
package com.moloco.sdk.internal.services.init

import com.moloco.sdk.Init
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.Result
import com.moloco.sdk.internal.services.AndroidUtils
import com.moloco.sdk.internal.services.SdkConfigProvider
import com.moloco.sdk.internal.services.usertracker.UserTrackerListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * One call to the SDK's init endpoint.
 */
interface InitRequest {
    /**
     * The init response for [appKey], or the HTTP status that refused it (-1 when no answer came).
     */
    suspend operator fun invoke(appKey: String): Result<Init.SDKInitResponse, Int>
}

/**
 * POSTs an SDKInitRequest (app key, SDK version, package, app version, country, and how often init ran in this
 * session and in all) to [sdkInitUrl] and reads the SDKInitResponse.
 */
internal class InitRequestImpl(
    private val sdkConfigProvider: SdkConfigProvider,
    private val androidUtils: AndroidUtils,
    private val userTrackerListener: UserTrackerListener,
    private val sdkVersionName: String,
    private val sdkInitUrl: String,
    private val timeoutMs: Long,
    private val logger: MolocoLogger,
) : InitRequest {
    /**
     * One client per instance. callTimeout bounds the whole call, from connecting through reading
     * the body, to timeoutMs.
     */
    private val client = OkHttpClient.Builder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build()

    /**
     * OkHttp's execute blocks, so the work runs on Dispatchers.IO.
     */
    override suspend fun invoke(appKey: String): Result<Init.SDKInitResponse, Int> = withContext(Dispatchers.IO) {
        // Counted before sending, so every attempt, failed ones included, raises both counts. The
        // very first init sends a session count of 1 and a total of 1.
        val inits = userTrackerListener.onEvent("sdk_init")
        val body = Init.SDKInitRequest.newBuilder()
            .setAppKey(appKey)
            .setSdkVersion(sdkVersionName)
            .setPackageName(androidUtils.packageName)
            .setAppVersion(androidUtils.appVersion)
            .setCountry(androidUtils.country)
            .setInitCountSession(inits.session)
            .setInitCountTotal(inits.total)
            .build().toByteArray()
        val request = Request.Builder()
            .url(sdkConfigProvider.endpoint(sdkInitUrl))
            .post(body.toRequestBody("application/x-protobuf".toMediaType()))
            .build()
        try {
            // use closes the response on every branch, releasing its connection.
            client.newCall(request).execute().use { response ->
                logger.debug(TAG, "init answered ${response.code}")
                // isSuccessful accepts any 2xx code; the body is read whole before it is parsed.
                if (response.isSuccessful) {
                    // A malformed body throws InvalidProtocolBufferException, which is an
                    // IOException, so it ends in the catch below as -1.
                    Result.Success(Init.SDKInitResponse.parseFrom(response.body!!.bytes()))
                } else {
                    // A non-2xx code passes through unchanged; for example, a 503 gives
                    // Failure(503) for the caller to judge.
                    Result.Failure(response.code)
                }
            }
        } catch (e: IOException) {
            logger.error(TAG, "init failed", e)
            // -1 marks that no usable HTTP answer came: a timeout, a connection failure or an
            // unparsable body.
            Result.Failure(-1)
        }
    }

    companion object {
        private const val TAG = "InitRequest"
    }
}
