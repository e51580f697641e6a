/*
 * Checks the init tracking URL builder and the retry rule of the init coordinator, using fakes for
 * the sender, the request and the tracker. InitTrackingApi fills {{region}} in its template and
 * appends the package name and status, plus the error code on failure, then hands the URL to its
 * sender. InitCoordinator repeats the request after some failures, stops on others and reports
 * each final outcome once to the tracker.
 */
package com.moloco.sdk.internal.services.init

import com.moloco.sdk.Init.SDKInitResponse
import com.moloco.sdk.internal.Result
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InitTest {
    @Test
    fun trackingUrlCarriesRegionStatusAndErrorCode() {
        val sent = mutableListOf<String>()
        val tracker = InitTrackingApi("https://noti-{{region}}.example.com/sdk/init", "com.game.sdk") { sent += it }
        // INDIA is expected on the asia host, and UNRECOGNIZED sends nothing at all, as the
        // expected list shows.
        tracker(Result.Failure(503), SDKInitResponse.Region.INDIA)
        tracker(Result.Success(Unit), SDKInitResponse.Region.EU)
        tracker(Result.Success(Unit), SDKInitResponse.Region.UNRECOGNIZED)
        assertEquals(
            listOf(
                "https://noti-asia.example.com/sdk/init?package_name=com.game.sdk&status=false&err_code=503",
                "https://noti-eu.example.com/sdk/init?package_name=com.game.sdk&status=true",
            ),
            sent,
        )
    }

    @Test
    fun initRetriesWhatMayBeRetriedAndReportsTheOutcome() = runTest {
        val reports = mutableListOf<Pair<Result<Unit, Int>, SDKInitResponse.Region>>()
        val tracker = object : InitTracker {
            override fun invoke(initStatus: Result<Unit, Int>, region: SDKInitResponse.Region) {
                reports += initStatus to region
            }
        }
        val asia = SDKInitResponse.newBuilder().setRegion(SDKInitResponse.Region.ASIA).build()
        // Answers are used in order: for key, 503 and -1 are retried until the success; for other,
        // 429 is retried and 404 ends it.
        val answers = ArrayDeque(listOf(Result.Failure(503), Result.Failure(-1), Result.Success(asia), Result.Failure(429), Result.Failure(404)))
        val requests = mutableListOf<String>()
        val coordinator = InitCoordinator(object : InitRequest {
            override suspend fun invoke(appKey: String) = answers.removeFirst().also { requests += appKey }
        }, tracker)

        assertEquals(Result.Success(asia), coordinator.initialize("key"))
        assertEquals(Result.Failure(404), coordinator.initialize("other"))
        assertEquals(listOf("key", "key", "key", "other", "other"), requests)
        // A success reports the region from its response; the 404 failure has no response and is
        // reported with US.
        assertEquals(listOf(Result.Success(Unit) to SDKInitResponse.Region.ASIA, Result.Failure(404) to SDKInitResponse.Region.US), reports)
    }
}
