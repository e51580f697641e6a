/*
 * Checks the start-up wiring of the game activity and of the page-viewing activity under
 * Robolectric. Building AppActivity is expected to register the game's application with
 * SdkBootstrap and to bind JsBridge so that callbacks become window.XSSdkCallback script text,
 * read back here from captured standard output. Callbacks sent while the activity is paused are
 * held and emitted only after resume, with single quotes escaped. WebViewActivity loads its url
 * extra into the web view and finishes when its back image is tapped.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import ad.sdk.SdkBootstrap;
import app.js.bridge.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout;

    @Before
    public void captureEvalString() {
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
        JsBridge.instance = null;
    }

    @After
    public void restore() {
        System.setOut(stdout);
    }

    @Test
    public void startBindsTheBridgeAndQueuesCallbacksWhilePaused() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(SdkBootstrap.application instanceof GameApplication);

        JsBridge.getInstance().sendCallback("a", "b");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(out.toString().contains("window.XSSdkCallback('a','b')"));

        game.pause();
        // The apostrophe checks escaping: it's must come out as it\'s so the quoted JavaScript
        // string is not cut short.
        JsBridge.getInstance().sendCallback("late", "it's");
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper does not release the callback while paused; it appears only once the
        // activity resumes.
        assertFalse(out.toString().contains("late"));
        game.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(out.toString().contains("window.XSSdkCallback('late','it\\'s')"));
    }

    @Test
    public void webViewActivityLoadsItsUrlAndFinishesOnBack() {
        Intent intent = new Intent().putExtra("url", "file:///android_asset/Privacy.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/Privacy.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.back_iv).performClick();
        assertTrue(page.isFinishing());
    }
}
