/*
 * Starts the Adjust SDK and copies its attribution data into preferences that the rest of the app
 * reads. initAdjust registers an attribution listener and, while no network is stored, schedules
 * attributionPoller on the main thread. Both paths feed applyAttribution, which stores each field
 * only the first time it is non-empty and reports the network once. fetchGoogleAdId caches the
 * advertising id from a background thread, and trackAdRevenue forwards per-impression revenue to
 * Adjust.
 */
package app.ads.tracking;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeviceIdsRead;

import app.adreport.PrefsStore;
import app.adreport.ReportHelper;

import org.json.JSONObject;

public class AdjustManager {

    public AdjustManager() {
    }

    public static class Holder {
        public static final AdjustManager INSTANCE = new AdjustManager();

        public static AdjustManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdjustManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Never reset in this class, so across repeated initAdjust calls the poller runs at most 10
     * times in total for this instance.
     */
    public int pollCount = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Polls the attribution until a network is known, at most 10 times
    public Runnable attributionPoller = new Runnable() {
        @Override
        public void run() {
            if (pollCount < 10 && TextUtils.isEmpty(PrefsStore.getString("ADJUST_NETWORK", ""))) {
                applyAttribution(Adjust.getAttribution());
                mainHandler.postDelayed(attributionPoller, 5000);
                pollCount++;
            }
        }
    };

    public void fetchGoogleAdId(final Application application) {
        // A cached id short-circuits, so the lookup is repeated only until one non-empty id has
        // been stored.
        if (!TextUtils.isEmpty(PrefsStore.getString("ADJUST_GAID", ""))) {
            return;
        }
        // Runs off the calling thread; the callback ignores an empty id, which leaves the cache
        // empty so a later call retries.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Adjust.getGoogleAdId(application, new OnDeviceIdsRead() {
                    @Override
                    public void onGoogleAdIdRead(String googleAdId) {
                        if (!TextUtils.isEmpty(googleAdId)) {
                            PrefsStore.putString("ADJUST_GAID", googleAdId);
                            Log.d("xxx gaid", googleAdId);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Called from both the listener and the poller, so it may see the same attribution repeatedly;
     * the store-only-if-empty checks make each field first-value-wins.
     */
    public final void applyAttribution(AdjustAttribution attribution) {
        if (attribution == null) return;
        String network = attribution.network;
        String adId = attribution.adid;
        String campaign = attribution.campaign;
        String creative = attribution.creative;
        Log.d("xxx adjust", "" + network + "\n" + adId + "\n" + campaign + "\n" + creative);
        // Storing the network before reporting makes the adjust_attr_end report happen only once;
        // a missing adId is sent as the literal novalue.
        if (!TextUtils.isEmpty(network) && TextUtils.isEmpty(PrefsStore.getString("ADJUST_NETWORK", ""))) {
            PrefsStore.putString("ADJUST_NETWORK", network);
            try {
                JSONObject object = new JSONObject();
                object.put("channel_attr", network);
                object.put("adId", TextUtils.isEmpty(adId) ? "novalue" : adId);
                ReportHelper.reportWithParams("adjust_attr_end", object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(adId) && TextUtils.isEmpty(PrefsStore.getString("ADJUST_ID", ""))) {
            PrefsStore.putString("ADJUST_ID", adId);
        }
        if (!TextUtils.isEmpty(campaign) && TextUtils.isEmpty(PrefsStore.getString("ADJUST_CAMPAIGN_NAME", ""))) {
            PrefsStore.putString("ADJUST_CAMPAIGN_NAME", campaign);
        }
        if (!TextUtils.isEmpty(creative) && TextUtils.isEmpty(PrefsStore.getString("ADJUST_CREATIVE_NAME", ""))) {
            PrefsStore.putString("ADJUST_CREATIVE_NAME", creative);
        }
    }

    /**
     * Revenue is always labelled as USD with the MAX source string, so callers pass amounts
     * already in US dollars from that mediation.
     */
    public void trackAdRevenue(Double revenue, String network, String unit, String placement) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adRevenue.setRevenue(revenue, "USD");
        adRevenue.setAdRevenueNetwork(network);
        adRevenue.setAdRevenueUnit(unit);
        adRevenue.setAdRevenuePlacement(placement);
        Adjust.trackAdRevenue(adRevenue);
    }

    public void initAdjust(Application application) {
        Log.d("FTW", "initAdjust");
        AdjustConfig config = new AdjustConfig(application, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                applyAttribution(attribution);
            }
        });
        Adjust.onCreate(config);
        // With a network already stored the poller is skipped; the listener registered above still
        // fills any fields that are empty.
        if (!TextUtils.isEmpty(PrefsStore.getString("ADJUST_NETWORK", ""))) {
            return;
        }
        mainHandler.postDelayed(attributionPoller, 5000L);
    }
}
