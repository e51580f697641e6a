package com.obtenia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.obtenia.sdk.banner.ObteniaBannerAd;
import com.obtenia.sdk.banner.ObteniaBannerAdListener;
import com.obtenia.sdk.common.widget.BrowserView;
import com.obtenia.sdk.interstitial.ObteniaInterstitialAd;
import com.obtenia.sdk.interstitial.ObteniaInterstitialAdListener;
import com.obtenia.sdk.rewarded.ObteniaRewardedAd;
import com.obtenia.sdk.rewarded.ObteniaRewardedAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.sdk.AdPlayerTest;
import app.hash.HashUtil;
import app.util.FileUtils;
import device.AdServer;
import device.StandInServer;

/** The load half of O3, O4 and O5: bid, listener on the main thread, video download and cache. */
@RunWith(RobolectricTestRunner.class)
public class ObteniaLoadTest {
    StandInServer server;
    /**
     * Callbacks append to this list while the test thread polls it, which is why a copy-on-write
     * list is used.
     */
    final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * The first View argument of a callback, which for a banner is the ad view that was rendered.
     */
    android.view.View banner;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        AdServer.register(server);
        ObteniaSdk.init(ApplicationProvider.getApplicationContext(), "app-1", null, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // An AssertionError here means a callback arrived off the main thread, and it fails
            // the call that delivered it.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            // Only a Double in last place is appended. For example, onAdLoaded with price 12.5
            // becomes "onAdLoaded12.5", and onAdCached with no arguments stays "onAdCached".
            Object value = args == null ? "" : args[args.length - 1] instanceof Double ? args[args.length - 1] : "";
            calls.add(method.getName() + value);
            if (args != null && args[0] instanceof android.view.View) banner = (android.view.View) args[0];
            return null;
        });
    }

    void await(String call) throws InterruptedException {
        // Waits for an exact entry, so the price must match as well as the name; calls is passed
        // along with the condition.
        AdPlayerTest.until(() -> calls.contains(call), calls);
    }

    File cacheFile() {
        // The cache file's name is the hash of the full video url: the server url followed by
        // "/obtenia/video.mp4".
        return new File(FileUtils.defaultPath, HashUtil.hash(server.url() + AdServer.MEDIA + "video.mp4"));
    }

    @Test
    public void rewardedSecondLoadHitsTheCachedVideo() throws Exception {
        ObteniaRewardedAd ad = new ObteniaRewardedAd();
        ad.loadAd("YOUR_APP_KEY", listener(ObteniaRewardedAdListener.class));
        await("onAdLoaded12.5");
        assertTrue(ad.isReady());
        await("onAdCached");
        assertTrue(cacheFile().length() > 0);
        // Exactly one download of the video so far.
        assertEquals(1, AdServer.hits(server, AdServer.MEDIA + "video.mp4").size());

        calls.clear();
        // The second load finds the video already cached: both callbacks still fire in order, but
        // the server sees no second download.
        ad.loadAd("YOUR_APP_KEY", listener(ObteniaRewardedAdListener.class));
        await("onAdCached");
        assertEquals(List.of("onAdLoaded12.5", "onAdCached"), calls);
        assertEquals(1, AdServer.hits(server, AdServer.MEDIA + "video.mp4").size());
    }

    @Test
    public void interstitialPreDownloadsTheVideoWhereThePlayerReadsIt() throws Exception {
        ObteniaInterstitialAd ad = new ObteniaInterstitialAd();
        ad.loadAd("YOUR_SECOND_APP_KEY", listener(ObteniaInterstitialAdListener.class));
        await("onAdLoaded12.5");
        assertTrue(ad.isReady());
        // The interstitial listener is not awaited for onAdCached; instead the test waits for the
        // file itself to fill.
        AdPlayerTest.until(() -> cacheFile().length() > 0, server.hits);

        // An unknown placement gets code 1004 from the server. That reload reports onAdError and
        // leaves the earlier, ready ad unusable.
        ad.loadAd("unknown-placement", listener(ObteniaInterstitialAdListener.class));
        await("onAdError");
        assertFalse(ad.isReady());
    }

    @Test
    public void aFailedReloadLeavesNoEarlierAdToShow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ObteniaInterstitialAd interstitial = new ObteniaInterstitialAd();
        ObteniaRewardedAd rewarded = new ObteniaRewardedAd();
        interstitial.loadAd("YOUR_SECOND_APP_KEY", listener(ObteniaInterstitialAdListener.class));
        rewarded.loadAd("YOUR_APP_KEY", listener(ObteniaRewardedAdListener.class));
        // Both listeners share calls, so this waits for the interstitial to be ready and for an
        // onAdCached from either one.
        AdPlayerTest.until(() -> interstitial.isReady() && calls.contains("onAdCached"), calls);
        calls.clear();
        interstitial.loadAd("unknown-placement", listener(ObteniaInterstitialAdListener.class));
        rewarded.loadAd("unknown-placement", listener(ObteniaRewardedAdListener.class));
        // Both failed reloads must report before anything is shown: that makes two onAdError
        // entries.
        AdPlayerTest.until(() -> Collections.frequency(calls, "onAdError") == 2, calls);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1)); // past the rapid-click guard
        interstitial.showAd(activity);
        // Advances the clock again so the second show is not caught by the same guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        rewarded.showAd(activity);
        // No activity was started, so neither ad had an earlier load left to show.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerLoadsAndRendersItsHtmlAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A banner placement makes the server answer with the HTML end-card page, which is
        // rendered in a BrowserView inside the view handed to the listener.
        new ObteniaBannerAd().loadAd(activity, "YOUR_PLACEMENT_ID", listener(ObteniaBannerAdListener.class));
        await("onAdLoaded12.5");
        assertTrue(((ViewGroup) banner).getChildAt(0) instanceof BrowserView);
    }
}
