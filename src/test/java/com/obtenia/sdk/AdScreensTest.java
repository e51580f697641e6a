/*
 * Drives the interstitial and rewarded ad activities under Robolectric, with Media standing in for
 * playback and Browser for pages. Each test gets a fresh AdScreens, hooks a recording listener in
 * through the activity lifecycle callbacks, starts the screen with an ad, and moves playback on
 * with Media.play. The tests then check the listener calls, the tracking hits, the views shown and
 * whether the activity is finishing.
 */
package com.obtenia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.obtenia.sdk.common.callback.AdError;
import com.obtenia.sdk.interstitial.InterstitialAdActivity;
import com.obtenia.sdk.interstitial.ObteniaInterstitialAdListener;
import com.obtenia.sdk.pb.ObteniaSdkResponse;
import com.obtenia.sdk.rewarded.ObteniaRewardedAdListener;
import com.obtenia.sdk.rewarded.RewardedAdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.listener.InterstitialLifecycleCallbacks;
import app.resources.text.IdRes;
import core.ad.activity.lifecycle.AdActivityLifecycleCallbacks;
import device.Browser;
import device.Media;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Media.class, Browser.class})
public class AdScreensTest {
    AdScreens screens;

    @Before
    public void start() throws Exception {
        screens = new AdScreens();
    }

    @After
    public void stop() {
        screens.stop();
    }

    InterstitialAdActivity interstitial(ObteniaSdkResponse.Ad ad) {
        // The callbacks are registered before the activity is built, so they are already in place
        // when it is created; they carry the recording listener the assertions read.
        AdScreens.app().registerActivityLifecycleCallbacks(new InterstitialLifecycleCallbacks(
                screens.listener(ObteniaInterstitialAdListener.class), AdScreens.app()));
        return screens.show(InterstitialAdActivity.class, ad).get();
    }

    @Test
    public void interstitialVideoShowsAndTheCloseIconClosesIt() throws Exception {
        InterstitialAdActivity activity = interstitial(screens.videoAd(0).build());
        // The close icon stays hidden until playback has run for a while.
        View close = activity.findViewById(IdRes.title_bar_right);
        assertFalse(close.isShown());
        Media.play(1000);
        // A video ad puts a VideoView first in adContainer, and the volume toggle becomes visible.
        assertTrue(activity.adContainer.getChildAt(0) instanceof VideoView);
        assertEquals(View.VISIBLE, activity.volumeCheckBox.getVisibility());
        assertTrue(close.isShown());
        close.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("onAdShown", "onAdClosed"), screens.calls);
        // The list is sorted, so first_quartile comes first. Closing after the first second leaves
        // midpoint and complete unfired.
        assertEquals(Arrays.asList("first_quartile", "impression", "start"), screens.tracked());
    }

    @Test
    public void rewardedVideoCountsDownRewardsEnablesSkipAndEndsOnItsEndCard() throws Exception {
        // Rewarded screens are hooked through AdActivityLifecycleCallbacks rather than the
        // interstitial callbacks.
        AdScreens.app().registerActivityLifecycleCallbacks(new AdActivityLifecycleCallbacks(
                screens.listener(ObteniaRewardedAdListener.class), AdScreens.app()));
        // Rewarding at 50 % of a 2 s video puts the reward at the 1 s mark. Until then the
        // reminder counts down and skip stays disabled.
        RewardedAdActivity activity = screens.show(RewardedAdActivity.class, screens.videoAd(50).build()).get();
        Media.play(300);
        assertEquals("Reward in 1 s", activity.reminderView.getText().toString());
        assertFalse(activity.skipButton.isEnabled());
        assertEquals(Arrays.asList("onAdShown"), screens.calls);
        Media.play(900);
        assertEquals("Reward earned", activity.reminderView.getText().toString());
        assertTrue(activity.skipButton.isEnabled());
        // onAdRewarded arrives once the reward point has passed, which is also when skip becomes
        // enabled.
        assertEquals(Arrays.asList("onAdShown", "onAdRewarded"), screens.calls);
        Media.play(1500);
        // At the end of the video the end card's close view appears, but the activity stays open
        // until that view is clicked.
        assertNotNull(activity.findViewById(IdRes.iv_after_ad_close));
        assertFalse(activity.isFinishing());
        activity.findViewById(IdRes.iv_after_ad_close).performClick();
        assertEquals(Arrays.asList("onAdShown", "onAdRewarded", "onAdClosed"), screens.calls);
    }

    @Test
    public void htmlInterstitialLoadsItsPage() throws Exception {
        // An ad with only an HTML asset: no video, event tracks or landing page. The screen loads
        // its url into a WebView placed first in adContainer.
        InterstitialAdActivity activity = interstitial(ObteniaSdkResponse.Ad.newBuilder().setAdId("ad-2")
                .setAdAsset(ObteniaSdkResponse.AdAsset.newBuilder().setHtml(ObteniaSdkResponse.HtmlAsset.newBuilder()
                        .setUrl(screens.url("/obtenia/endcard.html")))).build());
        WebView page = (WebView) activity.adContainer.getChildAt(0);
        assertEquals(screens.url("/obtenia/endcard.html"), shadowOf(page).getLastLoadedUrl());
        // Gives the page load time and then advances playback, after which the page counts as
        // shown: onAdShown fires and the close icon appears.
        Thread.sleep(500);
        Media.play(10);
        assertEquals(Arrays.asList("onAdShown"), screens.calls);
        assertTrue(activity.findViewById(IdRes.title_bar_right).isShown());
    }

    @Test
    public void playbackErrorReachesOnAdErrorAndShowsTheCloseButton() throws Exception {
        // The video url points at /missing.mp4, which no handler serves, so playback fails.
        InterstitialAdActivity activity = interstitial(screens.videoAd(0)
                .setAdAsset(ObteniaSdkResponse.AdAsset.newBuilder().setVideo(ObteniaSdkResponse.VideoAsset.newBuilder()
                        .setUrl(screens.url("/missing.mp4")))).build());
        Media.play(200);
        assertEquals(Arrays.asList("onAdError"), screens.calls);
        // The first argument of the first recorded call is the AdError; no onAdShown precedes it.
        assertEquals(AdError.AD_PLAYBACK_FAILED, screens.given.get(0)[0]);
        assertTrue(activity.findViewById(IdRes.title_bar_right).isShown());
    }

    @Test
    public void videoShorterThanAHundredMsPlaysToItsEnd() throws Exception {
        // This handler serves a video only 50 ms long; the asset sets no duration, so the length
        // comes from the media.
        screens.server.handle("/short/", hit -> AdScreens.reply("duration=50\n"));
        InterstitialAdActivity activity = interstitial(screens.videoAd(0)
                .setAdAsset(ObteniaSdkResponse.AdAsset.newBuilder().setVideo(ObteniaSdkResponse.VideoAsset.newBuilder()
                        .setUrl(screens.url("/short/v.mp4")).setW(16).setH(9))).build());
        // Playing the 50 ms video to its end closes the interstitial by itself, giving onAdShown
        // and then onAdClosed.
        Media.play(1000);
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("onAdShown", "onAdClosed"), screens.calls);
    }

    @Test
    public void playbackErrorWithNoListenerStillShowsTheCloseButton() throws Exception {
        // No lifecycle callbacks are registered here, so no listener is attached; the failure must
        // still reveal the close icon.
        InterstitialAdActivity activity = screens.show(InterstitialAdActivity.class, screens.videoAd(0)
                .setAdAsset(ObteniaSdkResponse.AdAsset.newBuilder().setVideo(ObteniaSdkResponse.VideoAsset.newBuilder()
                        .setUrl(screens.url("/missing.mp4")))).build()).get();
        Media.play(200);
        assertTrue(activity.findViewById(IdRes.title_bar_right).isShown());
    }
}
