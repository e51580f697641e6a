/*
 * Checks native ads made by the mediation and banner factories. It covers the assets read from a
 * loaded bid, click and impression handling, the asset ids each template requests, and the texts
 * and layout of the rendered banner templates. One StandInServer runs for the whole class, and
 * asset URLs are expected under its url(). Each test gets a fresh ComponentActivity, a lifecycle
 * observer that does nothing and an audio service that always answers true. loaded and banner call
 * idle after the load, before anything is read, and the listener records each load outcome in
 * loads.
 */
package com.moloco.sdk.internal.publisher.nativead;

import static device.MolocoNative.bid;
import static device.MolocoNative.idle;
import static device.MolocoNative.nodes;
import static device.MolocoNative.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.moloco.sdk.internal.services.AudioService;
import com.moloco.sdk.internal.services.LifecycleObserver;
import com.moloco.sdk.internal.services.events.EventTracker;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.NativeAdForMediation;
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements;
import com.moloco.sdk.publisher.NativeBanner;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import device.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    static StandInServer server;
    /**
     * One entry per load callback, so a test can assert exactly one success or one failure.
     */
    final List<String> loads = new ArrayList<>();
    final AdLoad.Listener listener = new AdLoad.Listener() {
        @Override
        public void onAdLoadSuccess(MolocoAd molocoAd) {
            loads.add("loaded");
        }

        @Override
        public void onAdLoadFailed(MolocoAdError molocoAdError) {
            loads.add("failed");
        }
    };
    final LifecycleObserver lifecycle = new LifecycleObserver() {
        @Override
        public void startObserving() {
        }

        @Override
        public void stopObserving() {
        }
    };
    final AudioService audio = () -> true;
    ComponentActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    }

    /**
     * Creates the video-capable mediation ad and loads bid through the shared listener, calling
     * idle before returning so the caller reads a finished load.
     */
    NativeAdForMediation loaded(String bid) {
        NativeAdForMediation ad = NativeAdMediationFactoryKt.createNativeAdWithVideo(activity, lifecycle, new EventTracker(), audio, "unit");
        ad.load(bid, listener);
        idle();
        return ad;
    }

    /**
     * The banner becomes the activity's content view before loading, so it is laid out and its
     * semantics tree can be measured; it always loads bid(true).
     */
    NativeBanner banner(NativeBanner banner) {
        activity.setContentView(banner);
        banner.load(bid(true), listener);
        idle();
        return banner;
    }

    /**
     * Walks the semantics nodes gathered from view and keeps the root-relative bounds of each node
     * whose content description is exactly the one string given; nodes without a description yield
     * null and never match.
     */
    static List<Rect> bounds(View view, String description) {
        List<Rect> bounds = new ArrayList<>();
        for (SemanticsNode node : nodes(view, new ArrayList<>())) {
            // A content description is held as a list of strings, hence the comparison with
            // List.of.
            if (List.of(description).equals(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null))) {
                bounds.add(node.getBoundsInRoot());
            }
        }
        return bounds;
    }

    @Test
    public void assetsMappedFromMarkupById() {
        NativeAdForMediation ad = loaded(bid(true));
        assertEquals(List.of("loaded"), loads);
        assertTrue(ad.isLoaded());
        assertEquals("Castle Builder", ad.getTitle());
        assertEquals("Build your kingdom", ad.getDescription());
        assertEquals("Moloco Games", ad.getSponsorText());
        assertEquals("Install", ad.getCallToActionText());
        assertEquals(4.5f, ad.getRating(), 0f);
        assertEquals(server.url() + "/media/icon.png", ad.getIconUri());
        assertEquals(server.url() + "/media/main.jpg", ad.getMainImageUri());
        assertNotNull(ad.getVideo());
        // The same video object must come back on every call rather than a new one each time.
        assertSame(ad.getVideo(), ad.getVideo());
    }

    @Test
    public void clicksHandTheirAssetIdsAndImpressionFiresTrackers() throws Exception {
        NativeAdForMediation ad = loaded(bid(true));
        // Hits from loading are dropped so that only those caused by the clicks and the impression
        // are collected.
        server.hits.clear();
        ad.handleIconClick();
        // Each handler opens a click URL whose asset parameter tells which part was tapped: icon,
        // main image or the ad as a whole.
        assertEquals("https://ads.test/click?asset=icon", shadowOf(activity).getNextStartedActivity().getDataString());
        ad.handleMainImageClick();
        assertEquals("https://ads.test/click?asset=main", shadowOf(activity).getNextStartedActivity().getDataString());
        ad.handleGeneralAdClick();
        assertEquals("https://ads.test/click?asset=ad", shadowOf(activity).getNextStartedActivity().getDataString());
        ad.handleImpression();
        List<String> hits = new ArrayList<>();
        // Polls up to 50 times, 100 ms apart (about 5 s), rebuilding the list on each pass until
        // the 7 expected tracker hits are in; arrival order is not fixed, hence the sort below.
        for (int i = 0; i < 50 && hits.size() < 7; i++) {
            Thread.sleep(100);
            hits.clear();
            // Only its trackers: the app's other reports reach the same stand-in server.
            for (StandInServer.Hit hit : server.hits) if (hit.path.startsWith("/t/")) hits.add(hit.path + "?" + hit.query);
        }
        hits.sort(null);
        assertEquals(Arrays.asList("/t/click?asset=1", "/t/click?asset=ad", "/t/click?crid=c-42", "/t/click?crid=c-42", "/t/click?crid=c-42",
                "/t/imp?crid=c-42", "/t/show?crid=c-42"), hits);
        ad.destroy();
        // After destroy the loaded assets are gone, so the title reads null.
        assertNull(ad.getTitle());
    }

    @Test
    public void requirementsHoldTemplateAssetIds() {
        EventTracker events = new EventTracker();
        List<Requirements> requirements = Arrays.asList(
                NativeAdMediationFactoryKt.createNativeAd(activity, lifecycle, events, audio, "u").getNativeAdOrtbRequestRequirements(),
                NativeAdMediationFactoryKt.createNativeAdWithVideo(activity, lifecycle, events, audio, "u").getNativeAdOrtbRequestRequirements(),
                NativeAdMediationFactoryKt.createCompactNativeAd(activity, lifecycle, events, audio, "u").getNativeAdOrtbRequestRequirements(),
                NativeBannerFactoryKt.createNativeBanner(activity, lifecycle, events, "u", false).getNativeAdOrtbRequestRequirements(),
                NativeBannerFactoryKt.createNativeBannerWithVideo(activity, lifecycle, events, "u", false).getNativeAdOrtbRequestRequirements(),
                NativeBannerFactoryKt.createCompactNativeBanner(activity, lifecycle, events, "u", false).getNativeAdOrtbRequestRequirements());
        List<Set<Integer>> ids = new ArrayList<>();
        for (Requirements r : requirements) {
            // Only the asset ids are compared, so each template's key set is copied into a sorted
            // TreeSet.
            ids.add(new TreeSet<>(r.getAssets().keySet()));
            // Every template requests the same single event tracker.
            assertEquals(List.of(new Requirements.EventTracker(1, List.of(1))), r.getEventTrackers());
        }
        // The three sets differ only in the media asset: the image templates ask for id 1, the
        // video ones for 3 and the compact ones for neither; ids 0 and 4 to 8 are shared.
        Set<Integer> image = Set.of(0, 1, 4, 5, 6, 7, 8), video = Set.of(0, 3, 4, 5, 6, 7, 8), compact = Set.of(0, 4, 5, 6, 7, 8);
        // Order follows the list above: mediation image, video and compact, then banner image,
        // video and compact.
        assertEquals(Arrays.asList(image, video, compact, image, video, compact), ids);
    }

    @Test
    public void smallAndMediumTemplatesRenderTheirTexts() {
        EventTracker events = new EventTracker();
        List<String> shown = Arrays.asList("Sponsored", "Castle Builder", "Moloco Games", "Install");
        NativeBanner small = banner(NativeBannerFactoryKt.createCompactNativeBanner(activity, lifecycle, events, "u", false));
        assertEquals(shown, texts(small));
        // the header row spans the width, so the privacy mark sits at its end; each star takes the rating row's height
        assertEquals((float) small.getWidth(), bounds(small, "privacy").get(0).getRight(), 0f);
        for (Rect star : bounds(small, "rating star")) assertEquals(15f, star.getWidth(), 0f);
        NativeBanner medium = banner(NativeBannerFactoryKt.createNativeBanner(activity, lifecycle, events, "u", false));
        assertEquals(shown, texts(medium));
        List<Rect> stars = bounds(medium, "rating star");
        // The medium template is expected to draw five star nodes, each 12 px wide.
        assertEquals(5, stars.size());
        for (Rect star : stars) assertEquals(12f, star.getWidth(), 0f);
        assertTrue(medium.isLoaded());
        // isViewShown is read through getValue and must be true once the banner is laid out as the
        // content view.
        assertTrue(medium.isViewShown().getValue());
    }

    @Test
    public void bannerWithoutTitleFailsTheLoad() {
        NativeBanner banner = NativeBannerFactoryKt.createCompactNativeBanner(activity, lifecycle, new EventTracker(), "u", false);
        // bid(false) gives markup without a title, which the banner must reject through
        // onAdLoadFailed and leave unloaded.
        banner.load(bid(false), listener);
        idle();
        assertEquals(List.of("failed"), loads);
        assertFalse(banner.isLoaded());
    }
}
