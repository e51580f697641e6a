/*
 * Robolectric tests that drive SDK.showVideo and check the JavaScript callbacks the game receives,
 * which show up in captured System.out text. Before each test, a StandInServer is registered with
 * AdServer, provider singletons are cleared and AppActivity is built, so every test starts from
 * fresh managers. The until helper pumps the main looper while polling, openAd turns the next
 * started intent into a running activity, and plays runs one full show and close and checks the
 * loaded, shown and completed callbacks built by js. Separate tests cover waiting shows with their
 * overlay, rewarded ads closed early, release and reload, prefix aids, no fill and unknown aids.
 */
package ad.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.game.sdk.AppActivity;
import com.game.sdk.SDK;
import com.game.sdk.ad.obtenia.KwaiFullManager;
import com.game.sdk.ad.obtenia.KwaiRewardManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;

import ads.core.AdConfig;
import ads.core.AdIds;
import ads.core.AdManager;
import ads.core.applovin.InterstitialAdManager;
import ads.core.applovin.RewardedAdManager;
import app.ads.bigo.FullScreenAdLoader;
import app.ads.bigo.RewardAdLoader;
import app.js.bridge.JsBridge;
import device.AdServer;
import device.Media;
import device.StandInServer;
import sg.bigo.ads.api.RewardAdInteractionListener;

/** G7: SDK.showVideo through AdPlayer to each provider, and what the game hears back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Media.class)
public class AdPlayerTest {
    /**
     * Everything printed to System.out after start lands here, including the callback strings the
     * tests look for.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real System.out, put back in stop.
     */
    PrintStream stdout;
    StandInServer server;
    Activity game;

    @Before
    public void start() throws Exception {
        // The server is created and registered before the game activity is built below, so that
        // activity already finds it.
        server = new StandInServer();
        AdServer.register(server);
        stdout = System.out;
        // From here on, every System.out print is appended to out instead of the console.
        System.setOut(new PrintStream(out, true));
        // Dropping the static singletons left by an earlier test, so getInstance calls here do not
        // hand back objects that test loaded or released.
        JsBridge.instance = null;
        RewardedAdManager.instance = null;
        InterstitialAdManager.instance = null;
        FullScreenAdLoader.instance = null;
        RewardAdLoader.instance = null;
        KwaiFullManager.instance = null;
        KwaiRewardManager.instance = null;
        // Runs the game activity through create, start and resume; the preload test also passes it
        // to AdManager.preloadAds.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void stop() {
        // Puts the real stream back and stops the server so the next test starts clean.
        System.setOut(stdout);
        server.stop();
    }

    /**
     * Shorthand wait that reports the captured output if it fails.
     */
    void until(BooleanSupplier done) throws InterruptedException {
        until(done, out);
    }

    /** Runs the main looper until done holds (at most 3 s); fails with what was seen if it does not. */
    public static void until(BooleanSupplier done, Object seen) throws InterruptedException {
        // 150 rounds with a 20 ms sleep give the 3 s limit; each round first runs the tasks due on
        // the main looper, since Robolectric only runs them when told, and the sleep lets
        // background threads progress.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so one that turned true on the last
        // round still passes; seen's string form is the failure message.
        assertTrue(String.valueOf(seen), done.getAsBoolean());
    }

    Activity openAd() {
        // getNextStartedActivity removes the intent it returns, so a second call moves on to the
        // next started activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // Loads the activity class named in the intent and runs it to resumed with that
            // intent, so it sees the intent's extras.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    String js(String name, String config) {
        // For example, name onAdShown and config {"key":"x"} give
        // window.XSSdkCallback('onAdShown','{"key":"x"}'); config goes in unescaped, so it must
        // contain no single quote.
        return "window.XSSdkCallback('" + name + "','" + config + "')";
    }

    /** Shows the ad for aid, closes it, and checks the game hears loaded, shown (level and value), completed. */
    void plays(String aid, String level, DoubleSupplier revenue) throws InterruptedException {
        SDK.showVideo(aid, true);
        // peek leaves the intent in place, so openAd can still take it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity ad = openAd();
        // Showing happens asynchronously, so the checks wait for onAdShown before reading the
        // output.
        until(() -> out.toString().contains("onAdShown"));
        // With aid Reward1, key is {"key":"Reward1","type":"Reward1","level":" and shown appends
        // the level and ,"value":" with the revenue; the revenue is read only now, after the ad
        // showed, and Double.toString prints 0.0125 as 0.0125.
        String key = "{\"key\":\"" + aid + "\",\"type\":\"" + aid + "\",\"level\":\"";
        String shown = key + level + "\",\"value\":\"" + revenue.getAsDouble() + "\"";
        // onAdLoaded always carries level -1 here, not the ad unit.
        assertTrue(out.toString(), out.toString().contains(js("onAdLoaded", key + "-1\"}")));
        assertTrue(out.toString(), out.toString().contains(js("onAdShown", shown + "}")));
        // Finishing the ad activity is what the test expects to bring onAdCompleted, with
        // completed true and the same key, level and value as onAdShown.
        ad.finish();
        until(() -> out.toString().contains(js("onAdCompleted", shown + ",\"completed\":true}")));
    }

    @Test
    public void maxRewardedPlaysWhenReady() throws Exception {
        RewardedAdManager max = RewardedAdManager.getInstance();
        // Waits for the first rewarded load to finish before asking for a show.
        until(() -> max.rewardedAd != null && max.rewardedAd.isReady());
        // The expected level is the ad unit string, and the expected value is whatever getRevenue
        // returns once the ad is shown.
        plays("Reward1", "YOUR_REWARDED_AD_UNIT_ID", max::getRevenue);
        // Besides the game callbacks, some hit on /ad_revenue must name the network and that unit.
        until(() -> server.hits.stream().anyMatch(hit -> hit.path.equals("/ad_revenue")
                && hit.text().contains("network=AppLovin&unit=YOUR_REWARDED_AD_UNIT_ID")));
        // After the close, the manager has to reach a ready ad again.
        until(max.rewardedAd::isReady);
    }

    @Test
    public void bigoInterstitialPlaysOnceLoaded() throws Exception {
        FullScreenAdLoader bigo = FullScreenAdLoader.getInstance();
        // refresh starts the load, and ad being set is the sign that it finished.
        bigo.refresh();
        until(() -> bigo.ad != null);
        plays("Full3", "YOUR_REWARD_ID", bigo::getRevenue);
    }

    /** Each Bigo ad, asked for again right after a close, plays once the reload brings it. */
    @Test
    public void bigoPlaysAgainRightAfterAClose() throws Exception {
        FullScreenAdLoader full = FullScreenAdLoader.getInstance();
        RewardAdLoader reward = RewardAdLoader.getInstance();
        full.refresh();
        reward.refresh();
        until(() -> full.ad != null && reward.ad != null);
        for (String aid : new String[]{"Full3", "Full3", "Reward3", "Reward3"}) {
            // out is cleared each round, so the contains checks in plays see only that round's
            // callbacks.
            out.reset();
            // Full3 expects level YOUR_REWARD_ID and Reward3 expects YOUR_BANNER_ID, each paired
            // with its own loader's revenue.
            plays(aid, aid.equals("Full3") ? "YOUR_REWARD_ID" : "YOUR_BANNER_ID", aid.equals("Full3") ? full::getRevenue : reward::getRevenue);
        }
    }

    /**
     * MAX shows waiting on their load: two quick calls show one overlay, closed once the ad is on screen, and
     * a preload meanwhile (the game activity made anew) leaves them waiting.
     */
    @Test
    public void maxShowsThatWaitOnTheLoadShowOneOverlayAndOutlastAPreload() throws Exception {
        InterstitialAdManager full = InterstitialAdManager.getInstance();
        RewardedAdManager reward = RewardedAdManager.getInstance();
        // Both managers must hold a ready ad before the direct shows below use them up.
        until(() -> full.interstitialAd != null && full.interstitialAd.isReady() && reward.rewardedAd != null && reward.rewardedAd.isReady());
        List<Intent> started = new ArrayList<>();
        // Each poll moves newly started intents into started and holds once two have been seen;
        // started keeps its count, so it is cleared before reuse.
        BooleanSupplier twoStarted = () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) started.add(next);
            return started.size() == 2;
        };
        // Showing both ads directly leaves neither ready, which pushes the showVideo calls below
        // onto the path that waits for a load.
        full.interstitialAd.showAd();
        reward.rewardedAd.showAd();
        until(twoStarted);
        started.clear();
        // Two quick Full1 requests and one Reward1; the wait below ends once two ad activities
        // have started.
        SDK.showVideo("Full1", true);
        SDK.showVideo("Full1", true);
        SDK.showVideo("Reward1", true);
        // The preload is posted to JsBridge.mainHandler, so it runs on the main thread among the
        // pending show work, the way a recreated game activity would trigger it.
        JsBridge.mainHandler.post(() -> AdManager.preloadAds(game));
        until(twoStarted);
        // 200 ms more of looper time lets any queued dismissal run, after which no shown dialog
        // may still be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ShadowDialog.getShownDialogs().size() + " dialogs", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** A MAX or Bigo rewarded ad closed before it rewarded is not completed. */
    @Test
    public void aRewardedAdClosedBeforeItsRewardIsNotCompleted() throws Exception {
        RewardedAdManager max = RewardedAdManager.getInstance();
        RewardAdLoader bigo = RewardAdLoader.getInstance();
        bigo.refresh();
        until(() -> max.rewardedAd != null && bigo.ad != null);
        AdConfig config = new AdConfig();
        // A fresh AdConfig plus AdPlayer.listener route the hidden event below to the code that
        // answers the game.
        max.setAdListeners(config, AdPlayer.listener);
        // onAdHidden is fired straight on the ad's inner listener, with a MaxAd for the rewarded
        // unit at 0.01 and no reward callback before it.
        ReflectionHelpers.<MaxFullscreenAdImpl>getField(max.rewardedAd, "impl").listener.onAdHidden(new MaxAd(AdIds.getRewardedAdUnitId(), 0.01));
        // The Bigo loader gets the same config and listener by hand, then its ad's listener hears
        // onAdClosed with no reward first.
        bigo.adData = config;
        bigo.callback = AdPlayer.listener;
        ReflectionHelpers.<RewardAdInteractionListener>getField(bigo.ad, "listener").onAdClosed();
        // Splitting on onAdCompleted gives three pieces once the word appears twice, one
        // completion per provider.
        until(() -> out.toString().split("onAdCompleted").length == 3);
        // Neither completion may carry completed true.
        assertFalse(out.toString(), out.toString().contains("\"completed\":true"));
    }

    /** After release, a Kwai preload loads on a new ad, not on the destroyed one. */
    @Test
    public void kwaiLoadsANewAdAfterARelease() {
        KwaiFullManager full = KwaiFullManager.getInstance();
        KwaiRewardManager reward = KwaiRewardManager.getInstance();
        full.preload();
        reward.preload();
        full.release();
        reward.release();
        // This second preload must build a new ad; reusing the released one would leave its
        // lifecycle DESTROYED and fail the checks below.
        full.preload();
        reward.preload();
        assertNotEquals(Lifecycle.State.DESTROYED, full.interstitialAd.getLifecycle().getCurrentState());
        assertNotEquals(Lifecycle.State.DESTROYED, reward.rewardedAd.getLifecycle().getCurrentState());
    }

    @Test
    public void kwaiInterstitialLoadsThenPlaysForTheWaitingCaller() throws Exception {
        // KwaiFullManager has no interstitial yet, so this show must load one and then play it for
        // the caller that waited.
        assertNull(KwaiFullManager.getInstance().interstitialAd);
        SDK.showVideo("Full2", true);
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        openAd();
        // Unlike plays, completion here is driven through the Media shadow set in the class
        // Config, not by finishing the ad activity.
        Media.play(20000);
        until(() -> out.toString().contains("onAdCompleted"));
        String key = "{\"key\":\"Full2\",\"type\":\"Full2\",\"level\":\"";
        // The expected level and the 0.0125 value are fixed strings here rather than read from the
        // manager.
        String shown = key + "YOUR_CLIENT_TAG\",\"value\":\"0.0125\"";
        assertTrue(out.toString(), out.toString().contains(js("onAdLoaded", key + "-1\"}")));
        assertTrue(out.toString().contains(js("onAdShown", shown + "}")));
        assertTrue(out.toString().contains(js("onAdCompleted", shown + ",\"completed\":true}")));
    }

    @Test
    public void aStartOfANamePlaysTheBestPayingOfThoseItNames() throws Exception {
        // Both a RewardAdLoader ad and a ready RewardedAdManager ad must exist, so the comparison
        // below weighs two loaded revenues.
        until(() -> RewardAdLoader.getInstance().ad != null && RewardedAdManager.getInstance().rewardedAd.isReady());
        // Ties go to Reward1 because of >=; revenues of 0.02 and 0.01 expect Reward1, while 0.01
        // and 0.02 expect Reward3.
        String best = RewardedAdManager.getInstance().getRevenue() >= RewardAdLoader.getInstance().getRevenue() ? "Reward1" : "Reward3";
        // Reward is not a full aid; it is the start of both Reward1 and Reward3.
        SDK.showVideo("Reward", true);
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        openAd();
        until(() -> out.toString().contains("onAdShown"));
        // key stays the requested Reward, while type names the aid actually chosen.
        assertTrue(out.toString().contains("{\"key\":\"Reward\",\"type\":\"" + best + "\""));
    }

    @Test
    public void noFillReachesTheGameAsFailure() throws Exception {
        InterstitialAdManager max = InterstitialAdManager.getInstance();
        until(() -> max.interstitialAd != null && max.interstitialAd.isReady());
        // The ready ad is swapped for an interstitial on unit unknown_unit, bound to the activity
        // AdManager currently holds, and the test expects that load to fail.
        max.interstitialAd = new MaxInterstitialAd("unknown_unit", AdManager.activityRef.get());
        SDK.showVideo("Full1", true);
        until(() -> out.toString().contains("onAdFailed"));
        // A no-fill reaches the game as onAdFailed with level -1 and code 204, and it has no value
        // field.
        assertTrue(out.toString().contains(js("onAdFailed", "{\"key\":\"Full1\",\"type\":\"Full1\",\"level\":\"-1\",\"code\":\"204\"}")));
        // After the failure, the manager's loadingPending flag must be cleared.
        assertFalse(max.loadingPending);
    }

    @Test
    public void anEmptyOrUnknownAidFails() throws Exception {
        // Both requests go out before a single wait that only looks for Banner, so the empty aid's
        // failure is expected to be printed no later than that.
        SDK.showVideo("", true);
        SDK.showVideo("Banner", true);
        until(() -> out.toString().contains("Banner"));
        // A failure for an aid with no provider carries code NoProvider and has no type field.
        assertTrue(out.toString().contains(js("onAdFailed", "{\"key\":\"\",\"level\":\"-1\",\"code\":\"NoProvider\"}")));
        assertTrue(out.toString().contains(js("onAdFailed", "{\"key\":\"Banner\",\"level\":\"-1\",\"code\":\"NoProvider\"}")));
        // No ad activity may be started for either request.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
