/*
 * Reports an SDK initialization outcome to a region-specific tracking endpoint. invoke logs the
 * result and maps the region to a short code. It substitutes that code into the endpoint template
 * and appends the package name, a status flag and, on failure, the error code as query parameters.
 * It then hands the URL string to the HTTP client. Any exception along this path is caught and
 * logged, so invoke does not throw.
 */
package com.moloco.sdk.internal.services.init

import android.net.Uri
import com.moloco.sdk.Init.SDKInitResponse
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.Result
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.HttpRequestClient

internal class InitTrackingApi(
    private val endpoint: String,
    private val applicationPackageName: String,
    private val httpRequestClient: HttpRequestClient,
) : InitTracker {

    override operator fun invoke(
        initStatus: Result<Unit, Int>,
        region: SDKInitResponse.Region,
    ) {
        try {
            logInitStatus(initStatus)

            // Regions without a known code are not reported.
            val regionCode = region.toRegionCode() ?: return

            // Every "{{region}}" in the template is replaced, so for Region.EU "a/{{region}}/b"
            // becomes "a/eu/b". A template without the placeholder is used unchanged.
            val availabilityEndpoint: String = endpoint
                .replace("{{region}}", regionCode)

            // Apply packageName and init status code to the URL as query parameters.
            val url = Uri.parse(availabilityEndpoint)
                .buildUpon()
                .appendQueryParameter("package_name", applicationPackageName)
                .appendQueryParameter("status", if (initStatus is Result.Success) "true" else "false")
                .run {
                    (initStatus as? Result.Failure)?.value?.let {
                        // The error code is appended only for Result.Failure. Success URLs carry
                        // just package_name and status=true.
                        appendQueryParameter("err_code", it.toString())
                    } ?: this
                }.build()

            // With Result.Failure(3), the query carries package_name, then status=false, then
            // err_code=3.
            httpRequestClient.send(url.toString())
        } catch (e: Exception) {
            MolocoLogger.error(
                TAG,
                "invoke()",
                e,
            )
        }
    }

    fun logInitStatus(initStatus: Result<Unit, Int>) {
        when (initStatus) {
            is Result.Success -> {
                MolocoLogger.debug(TAG, "Reporting InitTracking success")
            }

            is Result.Failure -> {
                MolocoLogger.debug(TAG, "Reporting InitTracking failure: ${initStatus.value}")
            }
        }
    }

    companion object {
        private const val TAG = "InitTrackingApi"

        /**
         * INDIA shares the "asia" code. Any other region maps to null, which makes invoke return
         * after logging without sending anything.
         */
        private fun SDKInitResponse.Region.toRegionCode(): String? {
            return when (this) {
                SDKInitResponse.Region.US -> "us"
                SDKInitResponse.Region.EU -> "eu"
                SDKInitResponse.Region.ASIA -> "asia"
                SDKInitResponse.Region.INDIA -> "asia"
                else -> null
            }
        }
    }
}
