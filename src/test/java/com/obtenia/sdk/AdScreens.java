package com.obtenia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.obtenia.sdk.pb.ObteniaSdkResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import device.AdServer;
import device.StandInServer;

/**
 * What the screen tests share: a stand-in server with a 2 s video and tracking links, ads built
 * from it, a listener that records its calls, a finger's tap.
 */
class AdScreens {
    final StandInServer server;
    /**
     * Method names of listener calls, in the order they arrived; each entry pairs with the entry
     * at the same index in given.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Argument arrays of those calls, null for a method with no parameters.
     */
    final List<Object[]> given = new ArrayList<>();

    AdScreens() throws Exception {
        server = new StandInServer();
        server.handle("/video/", hit -> reply("duration=2000\n"));
        server.handle("/track/", hit -> reply("ok"));
        AdServer.register(server);
        // Uses a null init listener, so this class sees no init result; the tests only need the
        // SDK ready with app id "test-app".
        ObteniaSdk.init(app(), "test-app", null, false);
    }

    /** Stops the server and drops the report cache, which holds this test's app id. */
    void stop() {
        server.stop();
        app.net.ReportHelper.instance = null;
    }

    static StandInServer.Reply reply(String body) {
        return new StandInServer.Reply(200, "text/plain", body.getBytes(StandardCharsets.UTF_8));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    String url(String path) {
        return server.url() + path;
    }

    ObteniaSdkResponse.EventTrack.Builder track() {
        ObteniaSdkResponse.EventTrack.Builder track = ObteniaSdkResponse.EventTrack.newBuilder();
        for (String event : new String[]{"impression", "start", "first_quartile", "midpoint", "complete", "click",
                "deeplink_try", "deeplink_failed", "fallback", "download_start", "download_finish", "install_start", "install_finish"}) {
            // Each field is looked up by its proto name, so "impression" gets server.url() +
            // "/track/impression?t=__clk_time__"; tracked() keeps the path after "/track/", giving
            // back the bare name.
            track.addRepeatedField(ObteniaSdkResponse.EventTrack.getDescriptor().findFieldByName(event), url("/track/" + event + "?t=__clk_time__"));
        }
        return track;
    }

    ObteniaSdkResponse.Ad.Builder videoAd(int rewardPercent) {
        // rewardPercent is a share of the 2 s video, so 50 puts the reward at 1 s and 0 is used
        // for interstitials.
        return ObteniaSdkResponse.Ad.newBuilder().setAdId("ad-1").setPrice(2.5).setLanding(url("/landing"))
                .setEventTrack(track())
                .setAdAsset(ObteniaSdkResponse.AdAsset.newBuilder()
                        .setVideo(ObteniaSdkResponse.VideoAsset.newBuilder().setUrl(url("/video/v.mp4")).setW(16).setH(9)
                                .setDuration(2).setRewardPercent(rewardPercent))
                        .setMaterialMeta(ObteniaSdkResponse.MaterialMeta.newBuilder().setTitle("Game").addLabel("new")));
    }

    /** The screen as the ad's showAd starts it: the response under "ad". */
    <A extends Activity> ActivityController<A> show(Class<A> screen, ObteniaSdkResponse.Ad ad) {
        // Wraps the single ad in a BidResponse under the "ad" extra; setup() then takes the
        // activity through create, start and resume.
        Intent intent = new Intent(app(), screen).putExtra("ad", ObteniaSdkResponse.BidResponse.newBuilder().addAd(ad).build());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    @SuppressWarnings("unchecked")
    <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered here and never recorded: hashCode 0, equals by identity,
            // toString "listener". Without this, storing or logging the proxy would add calls such
            // as "hashCode" to the record.
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("hashCode") ? 0 : method.getName().equals("equals") ? proxy == args[0] : "listener";
            calls.add(method.getName());
            given.add(args);
            return null;
        });
    }

    /** Tracking hits (event names) the server has had so far, sorted: links of one moment are fired together. */
    List<String> tracked() throws InterruptedException {
        // Waits 300 ms so that tracking requests fired by the screen have time to arrive before
        // the hits are read.
        Thread.sleep(300);
        List<String> events = new ArrayList<>();
        // Iterates over a copy, because the server can append hits while this loop runs.
        for (StandInServer.Hit hit : new ArrayList<>(server.hits)) {
            if (hit.path.startsWith("/track/")) events.add(hit.path.substring(7));
        }
        // Sorted, because links fired at the same moment can reach the server in either order.
        Collections.sort(events);
        return events;
    }

    static void tap(View view) {
        // A down at time 0 and an up at 50 ms on the same point form a short tap; idling the main
        // looper then runs any click handling the tap posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
