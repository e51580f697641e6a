/*
 * Robolectric tests of AdCounter.trackAdImpressions against a StandInServer registered as
 * AdjustServer: the running count under AD_COUNT, the session start, milestone events that fire
 * only within the first day, attribution saved to PrefsStore, and the ad-id report on every tenth
 * impression. Each test first stores a GAID and resets adCountReached, and stop clears the server
 * and AdjustServer.clicks so no click leaks into the next test.
 */
package app.ads.tracking;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import ad.sdk.AdPlayerTest;
import app.adreport.PrefsStore;
import device.AdjustServer;
import device.StandInServer;

/** A5/A6: impression counting, Adjust start and milestones, attribution capture and the ad-id report. */
@RunWith(RobolectricTestRunner.class)
public class AdCounterTest {
    StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        AdjustServer.register(server);
        // The AdCounter singleton outlives a single test, so its flag is reset here.
        AdCounter.getInstance().adCountReached = false;
        PrefsStore.putString("ADJUST_GAID", "gaid-1"); // as AdjustManager stores it on a device with an advertising id
    }

    @After
    public void stop() {
        server.stop();
        AdjustServer.clicks.clear();
    }

    void until(BooleanSupplier done) throws InterruptedException {
        // If the wait fails, the server's hits are shown.
        AdPlayerTest.until(done, server.hits);
    }

    long events(String token) {
        // Counts /event hits that carry the given event token.
        return server.hits.stream().filter(hit -> hit.path.equals("/event") && hit.text().contains("event_token=" + token)).count();
    }

    @Test
    public void tenthImpressionOfTheFirstDayStartsAdjustAndFiresItsMilestoneOnce() throws Exception {
        // Starting from 9, the two impressions take the count to 10 and then 11, and only the
        // tenth may send event 8u3cc2.
        PrefsStore.putInt("AD_COUNT", 9);
        AdCounter.getInstance().trackAdImpressions();
        AdCounter.getInstance().trackAdImpressions();
        until(() -> events("8u3cc2") == 1 && server.hits.stream().anyMatch(hit -> hit.path.equals("/session")));
        // 200 ms more lets any duplicate event arrive before the check for exactly one.
        Thread.sleep(200);
        assertEquals(1, events("8u3cc2"));
        assertEquals(11, PrefsStore.getInt("AD_COUNT", 0));
        // AD_IMPRESSION_10 set to 1 records that this milestone already fired.
        assertEquals(1, PrefsStore.getInt("AD_IMPRESSION_10", 0));
    }

    @Test
    public void noMilestoneAfterTheFirstDay() throws Exception {
        // A first launch 25 hours back puts the device past its first day (25*60*60*1000 =
        // 90,000,000 ms).
        PrefsStore.putLong("FTW_LAUNCH_FIRST_TIME", System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        // From 14, this impression is the fifteenth, yet its milestone token dhjf0c and flag
        // AD_IMPRESSION_15 must both stay absent.
        PrefsStore.putInt("AD_COUNT", 14);
        AdCounter.getInstance().trackAdImpressions();
        until(() -> server.hits.stream().anyMatch(hit -> hit.path.equals("/session")));
        Thread.sleep(200);
        assertEquals(0, events("dhjf0c"));
        assertEquals(0, PrefsStore.getInt("AD_IMPRESSION_15", 0));
    }

    @Test
    public void kwaiAttributionIsKeptAndEveryTenthImpressionReportsTheAdIds() throws Exception {
        // The Android ID set here ties the click registered in AdjustServer.clicks to this device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AdjustServer.clicks.put("9774d56d682e549c", new JSONObject().fluentPut("network", "Kwai for Business").fluentPut("campaign", "c1"));
        // adid is the id the server is expected to return for this app token and device, and the
        // first wait looks for it in ADJUST_ID.
        String adid = AdjustServer.adid("YOUR_ADJUST_APP_TOKEN", "9774d56d682e549c");
        AdCounter.getInstance().trackAdImpressions();
        // Attribution is kept: id, network and campaign name all end up in PrefsStore.
        until(() -> adid.equals(PrefsStore.getString("ADJUST_ID", "")));
        assertEquals("Kwai for Business", PrefsStore.getString("ADJUST_NETWORK", ""));
        assertEquals("c1", PrefsStore.getString("ADJUST_CAMPAIGN_NAME", ""));
        // From 19, the next impression is the twentieth, a multiple of ten, which should send the
        // ad-id report.
        PrefsStore.putInt("AD_COUNT", 19);
        AdCounter.getInstance().trackAdImpressions();
        String gaid = PrefsStore.getString("ADJUST_GAID", "");
        // The report's query joins the stored GAID, the adid and the package name, in that order.
        until(() -> server.hits.stream().anyMatch(hit -> hit.path.endsWith("/ad-just/push-event-just")
                && hit.query.equals("gpsAdId=" + gaid + "&adId=" + adid + "&packageName=com.game.sdk")));
    }
}
