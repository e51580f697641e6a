/*
 * Exercises the game-facing static SDK calls inside a Robolectric-built AppActivity and checks
 * each one by what it visibly does. The effects checked are reports that reach a registered
 * StandInServer, JavaScript callback text captured from System.out, the clipboard, the shadow
 * vibrator's recorded segments and started activity intents. start swaps System.out for an
 * in-memory stream, registers a fresh server with GameServer and clears JsBridge.instance before
 * building the activity. stop puts the real stream back and stops the server.
 */
package com.game.sdk;

import static ad.sdk.AdPlayerTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import app.js.bridge.JsBridge;
import device.GameServer;
import device.StandInServer;

/** The game's calls G1-G6 and S3 through com.game.sdk.SDK. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {
    /**
     * Receives everything printed during a test; the callback checks search it for the
     * window.XSSdkCallback(...) script text.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout;
    StandInServer server;

    @Before
    public void start() throws Exception {
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
        server = new StandInServer();
        GameServer.register(server);
        // Clearing the static bridge keeps the activity built next from reusing the previous
        // test's bridge.
        JsBridge.instance = null;
        Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the main-looper tasks posted during setup before any SDK call is made.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        System.setOut(stdout);
        server.stop();
    }

    /**
     * The values list is expected at the very end of the User-Agent of a POST, so GET hits, hits
     * without an agent and agents with other trailing text never match.
     */
    boolean reported(String values) {
        return server.hits.stream().anyMatch(hit -> hit.method.equals("POST") && hit.userAgent != null && hit.userAgent.endsWith(" | [" + values + "]"));
    }

    @Test
    public void onEventReportsTheActionAndItsValues() throws Exception {
        SDK.onEvent("level_up");
        SDK.onEvent("level_end", "{\"lv\":3}");
        // The JSON object's keys follow the action as comma-joined key=value pairs, so {"lv":3}
        // becomes action=level_end,lv=3.
        until(() -> reported("action=level_up") && reported("action=level_end,lv=3"), out);
    }

    @Test
    public void requestHandsTheServersAnswerToTheGame() throws Exception {
        SDK.request("/user/info", "{\"uid\":1}");
        until(() -> out.toString().contains("window.XSSdkCallback('/user/info','{"), out);
        // The server's answer is expected to carry the request body inside data, with more fields
        // after uid, hence the comma.
        assertTrue(out.toString(), out.toString().contains("\"data\":{\"uid\":1,"));
    }

    @Test
    public void tidIsOneIdKeptAcrossCalls() {
        String id = SDK.tid();
        // The id must be 32 lowercase hex digits, and a second call must return the same string,
        // so it is kept and not regenerated.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, SDK.tid());
    }

    @Test
    public void localIsTheKeyOfTheCountryTheAdSdkReported() {
        assertEquals("6", SDK.local());
    }

    @Test
    public void toCopyPutsTheTextOnTheClipboard() {
        SDK.toCopy("hello");
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void vibrateBuzzesEachPulseAndPausesBetween() {
        // ShadowVibrator keeps its segments in a static list, so it is cleared first to drop any
        // left by earlier tests.
        List<?> steps = ReflectionHelpers.getStaticField(ShadowVibrator.class, "vibrationEffectSegments");
        steps.clear();
        // A pulse length that is not a number makes the call record nothing.
        SDK.vibrate(2, "x", "50", 200);
        assertTrue(steps.isEmpty());
        // With 3 pulses there are 6 segments, each pulse followed by a pause: even indexes buzz
        // 100 ms at amplitude 200/255 ≈ 0.78431374, odd indexes stay silent for 50 ms.
        SDK.vibrate(3, "100", "50", 200);
        assertEquals(6, steps.size());
        for (int i = 0; i < 6; i++) {
            String step = steps.get(i).toString();
            assertTrue(step, step.contains(i % 2 == 0 ? "amplitude=0.78431374" : "amplitude=0.0"));
            assertTrue(step, step.contains(i % 2 == 0 ? "duration=100" : "duration=50"));
        }
    }

    @Test
    public void privacyAndTermsOpenThePageOverTheGame() {
        SDK.toPrivacy();
        // getNextStartedActivity pops intents in launch order, so the later call sees the terms
        // page's intent.
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(SDK.FILE_PRIVACY, privacy.getStringExtra("url"));
        SDK.toUserService();
        assertEquals(SDK.FILE_SERVICE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }
}
