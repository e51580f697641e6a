/*
 * Checks what tapping a shown interstitial video does for each interaction type, and how tracking
 * links are reported. AdScreens provides the screens and the local server; each tap registers
 * InterstitialLifecycleCallbacks, shows the activity, taps its first ad view and polls for the
 * intent the click starts. Browser opens the landing page, and a deeplink no app handles falls
 * back to it. A download ends in an install intent, and only the advertised package finishes the
 * install, once. Link reports are checked per link when two answers overlap in time.
 */
package com.obtenia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.obtenia.sdk.interstitial.InterstitialAdActivity;
import com.obtenia.sdk.interstitial.ObteniaInterstitialAdListener;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ad.AdHost;
import app.listener.InterstitialLifecycleCallbacks;
import app.track.AdTracker;
import device.AdServer;
import device.Device;
import device.Media;
import device.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Media.class)
public class AdClickTest {
    AdScreens screens;

    @Before
    public void start() throws Exception {
        screens = new AdScreens();
        Device.setUpDevice();
    }

    @After
    public void stop() {
        screens.stop();
    }

    /** Taps the video of a shown interstitial and returns what the click started. */
    Intent tap(ObteniaSdkResponse.Ad.Builder ad) throws Exception {
        // Registered before the activity is shown, so its lifecycle reaches the listener made by
        // screens, whose calls are then checked in screens.calls.
        AdScreens.app().registerActivityLifecycleCallbacks(new InterstitialLifecycleCallbacks(
                screens.listener(ObteniaInterstitialAdListener.class), AdScreens.app()));
        InterstitialAdActivity activity = screens.show(InterstitialAdActivity.class, ad.build()).get();
        // Intents started while showing are cleared so that only the one the tap starts is
        // returned.
        shadowOf(AdScreens.app()).clearNextStartedActivities();
        AdScreens.tap(activity.adContainer.getChildAt(0));
        // Up to 100 rounds of idling and 50 ms sleeps (about 5 s); returns null when nothing
        // starts.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(AdScreens.app()).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void tapWithALandingPageOpensItAndTracksTheClick() throws Exception {
        Intent started = tap(screens.videoAd(0).setInteractionType(ObteniaSdkResponse.Ad.InteractionType.BROWSER));
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(screens.url("/landing"), started.getDataString());
        assertEquals(Collections.singletonList("onAdClicked"), screens.calls);
        // The expected event names are in alphabetical order, so the check does not rest on the
        // order they were sent.
        assertEquals(Arrays.asList("click", "impression"), screens.tracked());
    }

    @Test
    public void deeplinkNoAppHandlesFallsBackToTheLandingPage() throws Exception {
        Intent started = tap(screens.videoAd(0).setInteractionType(ObteniaSdkResponse.Ad.InteractionType.DEEPLINK)
                .setDeeplink("advertised://open"));
        assertEquals(screens.url("/landing"), started.getDataString());
        assertEquals(Arrays.asList("click", "deeplink_failed", "deeplink_try", "fallback", "impression"), screens.tracked());
    }

    @Test
    public void downloadAsksToInstallAndOnlyItsPackageFinishesTheInstall() throws Exception {
        Intent install = tap(screens.videoAd(0).setInteractionType(ObteniaSdkResponse.Ad.InteractionType.DOWNLOAD)
                .setLanding(screens.url(AdServer.DOWNLOAD + AdServer.ADVERTISED + ".apk")));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is handed to the installer as a content URI from the app's own provider, not as
        // a file path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.game.sdk.obtenia.provider", install.getData().getAuthority());
        assertEquals(Arrays.asList("click", "download_finish", "download_start", "impression", "install_start"), screens.tracked());

        // An unrelated package adds no install_finish; the advertised one adds exactly one, and
        // its repeated broadcast leaves the count at one.
        for (String installed : new String[]{"com.other.app", AdServer.ADVERTISED, AdServer.ADVERTISED}) {
            AdScreens.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + installed)));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(installed.equals("com.other.app") ? 0 : 1, Collections.frequency(screens.tracked(), "install_finish"));
        }
        assertEquals(1, Collections.frequency(screens.tracked(), "install_finish"));
    }

    @Test
    public void macroIsReplacedInATrackingLink() throws Exception {
        // __clk_time__ is expected to become a 13-digit millisecond timestamp, while a macro it
        // does not know is left as it is.
        AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT,
                Collections.singletonList(screens.url("/track/click?t=__clk_time__&u=__unknown__")), AdTracker.TrackEvent.CLICK);
        screens.tracked();
        StandInServer.Hit hit = AdServer.hits(screens.server, "/track/").get(0);
        assertTrue(hit.query, hit.query.matches("t=\\d{13}&u=__unknown__"));
    }

    /** The answers' reports (report type 5) that have reached the server: each one's session info. */
    List<JsonObject> linkReports() {
        // Parses each report body as JSON and keeps only those with sessionInfo; the server thread
        // below also calls this to see whether a report is in.
        List<JsonObject> reports = new ArrayList<>();
        for (StandInServer.Hit hit : AdServer.hits(screens.server, AdServer.REPORT)) {
            JsonObject report = JsonParser.parseString(hit.text()).getAsJsonObject();
            if (report.has("sessionInfo")) reports.add(report.getAsJsonObject("sessionInfo"));
        }
        return reports;
    }

    @Test
    public void linksAnsweredTogetherAreEachReportedWithTheirOwnAnswer() throws Exception {
        // /slow sends its headers, then the rest of its body once /fast's report is in.
        CountDownLatch slowStarted = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, and the cached pool lets both links be
        // answered at once, which the latch handshake needs.
        HttpServer links = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        links.setExecutor(Executors.newCachedThreadPool());
        links.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            try {
                // The body is the request path, so body[1] is its first letter after the slash:
                // 's' for /slow.
                if (body[1] == 's') {
                    // /slow sends one byte, releases /fast, then waits up to 5 s for a report
                    // before sending the rest.
                    out.write(body, 0, 1);
                    out.flush();
                    slowStarted.countDown();
                    for (int i = 0; i < 100 && linkReports().isEmpty(); i++) Thread.sleep(50);
                    out.write(body, 1, body.length - 1);
                } else {
                    // /fast waits for /slow to start, plus 300 ms, so both answers are open
                    // together and /fast finishes first.
                    slowStarted.await(5, TimeUnit.SECONDS);
                    Thread.sleep(300);
                    out.write(body);
                }
            } catch (InterruptedException ignored) {
            }
            out.close();
        });
        links.start();
        try {
            String base = "http://127.0.0.1:" + links.getAddress().getPort();
            // Both links go out as one click report, and the loop waits up to 5 s for two link
            // reports.
            AdTracker.reportTrackingLinks(null, Arrays.asList(base + "/slow", base + "/fast"), AdTracker.TrackEvent.CLICK);
            for (int i = 0; i < 100 && linkReports().size() < 2; i++) Thread.sleep(50);
        } finally {
            links.stop(0);
        }
        List<JsonObject> reports = linkReports();
        assertEquals(reports.toString(), 2, reports.size());
        for (JsonObject report : reports) {
            // Each body equals its own path, so a report whose url ends with its body was paired
            // with its own answer and not the other link's.
            assertTrue(report.toString(), report.get("url").getAsString().endsWith(report.get("body").getAsString()));
            assertEquals("click", report.get("action").getAsString());
        }
    }
}
