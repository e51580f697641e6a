package com.obtenia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.obtenia.sdk.interstitial.InterstitialAdActivity;
import com.obtenia.sdk.interstitial.ObteniaInterstitialAdListener;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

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
        AdScreens.app().registerActivityLifecycleCallbacks(new InterstitialLifecycleCallbacks(
                screens.listener(ObteniaInterstitialAdListener.class), AdScreens.app()));
        InterstitialAdActivity activity = screens.show(InterstitialAdActivity.class, ad.build()).get();
        shadowOf(AdScreens.app()).clearNextStartedActivities();
        AdScreens.tap(activity.adContainer.getChildAt(0));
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
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.game.sdk.obtenia.provider", install.getData().getAuthority());
        assertEquals(Arrays.asList("click", "download_finish", "download_start", "impression", "install_start"), screens.tracked());

        for (String installed : new String[]{"com.other.app", AdServer.ADVERTISED, AdServer.ADVERTISED}) {
            AdScreens.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + installed)));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(installed.equals("com.other.app") ? 0 : 1, Collections.frequency(screens.tracked(), "install_finish"));
        }
        assertEquals(1, Collections.frequency(screens.tracked(), "install_finish"));
    }

    @Test
    public void macroIsReplacedInATrackingLink() throws Exception {
        AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT,
                Collections.singletonList(screens.url("/track/click?t=__clk_time__&u=__unknown__")), AdTracker.TrackEvent.CLICK);
        screens.tracked();
        StandInServer.Hit hit = AdServer.hits(screens.server, "/track/").get(0);
        assertTrue(hit.query, hit.query.matches("t=\\d{13}&u=__unknown__"));
    }
}
