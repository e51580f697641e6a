/*
 * Checks a DecControllerImpl built from an AdConfig2 with one click-through URL, one display
 * tracker and one click tracker. Its events flow is collected on the main dispatcher, and the
 * looper is idled so collection runs before any call. Display is then started twice and a
 * click-through at position (3, 4) is sent. The test expects the link to open in an activity and
 * every call to appear as an event. Each tracker must be requested once, the click tracker
 * carrying x=3&y=4.
 */
package com.moloco.sdk.xenoss.dec

import android.app.Activity
import android.os.Looper
import com.moloco.sdk.internal.services.events.EventTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdConfig2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.LinkHandlerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.DecControllerImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.DecEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfigService.Interaction.Position
import device.MolocoServer
import device.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DecControllerTest {
    @Test
    fun clickThroughOpensTheLinkAndFiresTrackersOnce() {
        val server = StandInServer().also { MolocoServer.register(it) }
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val config = AdConfig2(
                clickThroughUrl = "https://shop.example/item",
                displayTrackers = listOf("https://track.example/t/display"),
                clickTrackers = listOf("https://track.example/t/click"),
            )
            val dec = DecControllerImpl(config, null, 1, activity, EventTracker(), LinkHandlerFactory.create(activity))
            val events = mutableListOf<DecEvent>()
            // The collector starts on the main looper, so it only runs once the looper is idled
            // below.
            CoroutineScope(Dispatchers.Main).launch { dec.events.toList(events) }
            shadowOf(Looper.getMainLooper()).idle()

            dec.onDisplayStarted()
            dec.onDisplayStarted()
            // Display is started twice before the click, so tracker hits counted once show the
            // display tracker is not sent again.
            dec.onClickThrough(Position(3, 4))
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals("https://shop.example/item", shadowOf(activity).nextStartedActivity.dataString)
            assertEquals(listOf(DecEvent.DisplayStarted, DecEvent.DisplayStarted, DecEvent.ClickThrough), events)
            val deadline = System.currentTimeMillis() + 5000
            // Waits up to 5 s for two tracker hits, then 300 ms more so a repeated fire would also
            // arrive before the hits are counted.
            while (server.hits.count { it.path.startsWith("/t/") } < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
            Thread.sleep(300)
            // the app's own start-up reports reach the same server; only the trackers count here
            assertEquals(listOf("/t/click", "/t/display"), server.hits.map { it.path }.filter { it.startsWith("/t/") }.sorted())
            // Keeps only the part between the event=click& prefix and the &ts= timestamp, leaving
            // the tap coordinates.
            assertEquals("x=3&y=4", server.hits.single { it.path == "/t/click" }.query.substringAfter("event=click&").substringBefore("&ts="))
            dec.destroy()
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running into
            // later tests.
            server.stop()
        }
    }
}
