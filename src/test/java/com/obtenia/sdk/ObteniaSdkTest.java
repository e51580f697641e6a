package com.obtenia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtenia.sdk.common.callback.AdError;
import com.obtenia.sdk.pb.ObteniaSdkFormat;
import com.obtenia.sdk.pb.ObteniaSdkRequest;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.util.FileUtils;
import bid.BidRequestBuilder;
import app.net.ReportHelper;
import device.AdServer;
import device.StandInServer;

/** O1, O2, O8 against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class ObteniaSdkTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        AdServer.register(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static class Result implements InitialListener {
        /**
         * One entry per outcome, in order: "success" or the failure reason itself.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void success() {
            calls.add("success");
        }

        @Override
        public void failure(String reason) {
            calls.add(reason);
        }
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s). Each pass parses every hit on the path as a
     * JSON object and returns the first whose field has the given int value; otherwise it throws
     * with all hits listed.
     */
    JsonObject awaitPost(String path, String field, int value) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (StandInServer.Hit hit : AdServer.hits(server, path)) {
                JsonObject json = JsonParser.parseString(hit.text()).getAsJsonObject();
                if (json.has(field) && json.get(field).getAsInt() == value) return json;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + path + " with " + field + "=" + value + " in " + server.hits);
    }

    @Test
    public void initSucceedsThenSendsTheInitReportAndBaseEventWithTheirValues() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Result result = new Result();
        ReportHelper.instance = null; // its report is built once: the app's start-up init may have built it
        ObteniaSdk.init(app, "app-1", result, false);

        // The success callback has already run by the time init returns, because it is checked
        // straight after the call.
        assertEquals(List.of("success"), result.calls);
        assertEquals("app-1", ObteniaSdk.getAppId());
        assertSame(app, ObteniaSdk.getContext());
        assertTrue(FileUtils.defaultPath.endsWith("ObteniaSdkCache"));
        // the advertising-id lookup finds no id service on this device: the init report and base event still go out
        JsonObject report = awaitPost(AdServer.REPORT, "type", 1);
        assertEquals("init", report.getAsJsonObject("messageInfo").get("message").getAsString());
        assertEquals("app-1", report.getAsJsonObject("deviceInfo").get("appId").getAsString());
        assertEquals(app.getPackageName(), report.getAsJsonObject("deviceInfo").get("bundleId").getAsString());
        // Type 2000 is the base event. Its appId is the package name, while the init report's
        // deviceInfo.appId is "app-1".
        JsonObject event = awaitPost(AdServer.EVENT, "eventType", 2000);
        assertEquals(app.getPackageName(), event.get("appId").getAsString());
        assertEquals("Brightwave", event.get("sdkName").getAsString());
    }

    @Test
    public void initFailsWithoutApplicationOrAppId() {
        Result result = new Result();
        // A null application fails before anything is stored, so the context stays null.
        ObteniaSdk.init(null, "app-1", result, false);
        assertNull(ObteniaSdk.getContext());
        // An empty app id fails too. Both reasons arrive in call order, with the appId message
        // saying "null" even for an empty string.
        ObteniaSdk.init(ApplicationProvider.getApplicationContext(), "", result, false);
        assertEquals(List.of("init: parameter application cannot be null.", "init: parameter appId cannot be null."), result.calls);
    }

    static class Bid implements BidRequestBuilder.BidListener {
        /**
         * Whichever of the three outcomes arrives first completes the future; complete ignores any
         * later outcome.
         */
        final CompletableFuture<Object> result = new CompletableFuture<>();

        @Override
        public void onSuccess(ObteniaSdkResponse.BidResponse response) {
            result.complete(response);
        }

        @Override
        public void onTimeout() {
            result.complete("timeout");
        }

        @Override
        public void onFailure(AdError error) {
            result.complete(error);
        }
    }

    Object bid(String placement, ObteniaSdkFormat.AdFormat format) throws Exception {
        // Init comes first so the request carries app id "app-1". The 15 s get throws a
        // TimeoutException if the listener never answers.
        ObteniaSdk.init(ApplicationProvider.getApplicationContext(), "app-1", null, false);
        BidRequestBuilder builder = new BidRequestBuilder();
        Bid listener = new Bid();
        builder.call(builder.buildRequest(placement, format, 0, 0), format, listener);
        return listener.result.get(15, TimeUnit.SECONDS);
    }

    @Test
    public void bidRoundTripCarriesPlacementFormatAndPrivacy() throws Exception {
        ObteniaSdk.setGDPR(1);
        ObteniaSdk.setCCPA(0);
        // Values 1, 0 and 2 are kept apart so that each one is traced to its own field; the
        // assertions read back GDPR 1 and COPPA 2.
        ObteniaSdk.setCOPPA(2);
        ObteniaSdkResponse.BidResponse response = (ObteniaSdkResponse.BidResponse) bid("YOUR_APP_KEY", ObteniaSdkFormat.AdFormat.REWARD_VIDEO);

        // The body of the first bid hit, parsed back, shows what the builder actually sent.
        ObteniaSdkRequest.BidRequest sent = ObteniaSdkRequest.BidRequest.parseFrom(AdServer.hits(server, AdServer.BID).get(0).body);
        assertEquals("YOUR_APP_KEY", sent.getAdSlot().getPlacementId());
        assertEquals("app-1", sent.getApp().getAppId());
        assertEquals(ObteniaSdkRequest.Privacy.PrivacyStatus.forNumber(1), sent.getPrivacy().getGdpr());
        assertEquals(ObteniaSdkRequest.Privacy.PrivacyStatus.forNumber(2), sent.getPrivacy().getCoppa());
        // The server echoes the request id, so both sides of the round trip share it.
        assertEquals(sent.getRequestId(), response.getRequestId());
        ObteniaSdkResponse.Ad ad = response.getAd(0);
        // The ad id is the placement, format and the server's running count joined by hyphens, for
        // example "YOUR_APP_KEY-REWARD_VIDEO-3".
        assertTrue(ad.getAdId().startsWith("YOUR_APP_KEY-REWARD_VIDEO-"));
        assertEquals(12.5, ad.getPrice(), 0);
        assertTrue(ad.getAdAsset().getVideo().getUrl().startsWith(server.url()));
        assertTrue(ad.getEventTrack().getImpression(0).startsWith(server.url() + AdServer.TRACK));
        // the privacy report (type 8) carries the GDPR value
        JsonObject gdpr = awaitPost(AdServer.REPORT, "type", 8).getAsJsonObject("errorInfo");
        // The privacy report puts the setting's name in errorMessage and its value, 1, in
        // errorCode.
        assertEquals("gdpr", gdpr.get("errorMessage").getAsString());
        assertEquals(1, gdpr.get("errorCode").getAsInt());
    }

    @Test
    public void unknownPlacementIsNoFill() throws Exception {
        // The server's code 1004 for an unknown placement comes back as the shared NO_AD instance.
        assertSame(AdError.NO_AD, bid("unknown-placement", ObteniaSdkFormat.AdFormat.INTERSTITIAL));
    }

    @Test
    public void anUnlistedErrorCodeLeavesUnknownErrorAsItIs() {
        // Code 42 is not in the table, so the shared UNKNOWN_ERROR comes back with code 500000 and
        // its own message; the "x" is not applied to it.
        assertSame(AdError.UNKNOWN_ERROR, AdError.getAdError(42, "x"));
        assertEquals(500000, AdError.UNKNOWN_ERROR.getErrorCode());
        assertTrue(AdError.UNKNOWN_ERROR.getErrorMessage().startsWith("An internal error happened"));
    }

    @Test
    public void slowAdServerTimesOut() throws Exception {
        // A second server whose bid handler waits 7 s before an empty reply, longer than the bid
        // call waits, so the listener sees a timeout.
        StandInServer slow = new StandInServer();
        try {
            slow.handle(AdServer.BID, hit -> {
                try {
                    Thread.sleep(7000);
                } catch (InterruptedException ignored) {
                }
                return new StandInServer.Reply(200, "application/x-protobuf", new byte[0]);
            });
            assertEquals("timeout", bid("YOUR_APP_KEY", ObteniaSdkFormat.AdFormat.REWARD_VIDEO));
        } finally {
            slow.stop();
            System.setProperty(ad.sdk.Servers.PROPERTY, server.url());
        }
    }
}
