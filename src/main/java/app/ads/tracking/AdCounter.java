/*
 * Counts ad impressions in persistent preferences and turns the running total into attribution
 * side effects. Each trackAdImpressions call increments the stored count and starts Adjust on the
 * first call in the process. It sends one-off Adjust milestone events at 10, 15, 30 and 50
 * impressions when they happen within a day of the stored first launch time. Once AdjustManager
 * has stored a matching attribution network, every tenth impression also triggers an ad-id report.
 */
package app.ads.tracking;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import ad.sdk.SdkBootstrap;
import app.adreport.AdIdReporter;
import app.adreport.PrefsStore;

public class AdCounter {

    public AdCounter() {
    }

    /**
     * INSTANCE is created when Holder is first initialised, which the outer getInstance triggers;
     * the public constructor still allows separate instances, each with its own adCountReached
     * flag.
     */
    public static class Holder {
        public static final AdCounter INSTANCE = new AdCounter();

        public static AdCounter getInstance() {
            return INSTANCE;
        }
    }

    public static AdCounter getInstance() {
        return Holder.getInstance();
    }

    /**
     * Kept only in memory, so it resets with each process and Adjust is started once per process
     * rather than once per install.
     */
    public boolean adCountReached = false;

    public void trackAdImpressions() {
        try {
            int count = PrefsStore.getInt("AD_COUNT", 0);
            count = count + 1;
            PrefsStore.putInt("AD_COUNT", count);
            // Starting from the default 0, the count is at least 1 after the increment, so the
            // first call in each process starts Adjust.
            if (!adCountReached && count >= 1) {
                AdjustManager.getInstance().initAdjust(SdkBootstrap.application);
                adCountReached = true;
            }
            // With no stored first launch time the default 0 makes delta equal the current epoch
            // millis, far beyond the one-day window of 86,400,000 ms, so no milestone fires.
            long launchTime = PrefsStore.getLong("FTW_LAUNCH_FIRST_TIME", 0L);
            long delta = System.currentTimeMillis() - launchTime;
            // Each milestone flag is set to 1 after sending, so an event fires at most once while
            // preferences persist; if the count already passed several thresholds, e.g. 15 with
            // neither flag set, the 10 and 15 events both go out in one call.
            if (PrefsStore.getInt("AD_IMPRESSION_10", 0) == 0 && delta > 0 && delta < 24 * 60 * 60 * 1000 && count >= 10) {
                AdjustEvent adjustEvent = new AdjustEvent("8u3cc2");
                Adjust.trackEvent(adjustEvent);
                PrefsStore.putInt("AD_IMPRESSION_10", 1);
            }
            if (PrefsStore.getInt("AD_IMPRESSION_15", 0) == 0 && delta > 0 && delta < 24 * 60 * 60 * 1000 && count >= 15) {
                AdjustEvent event = new AdjustEvent("dhjf0c");
                event.addPartnerParameter("kwai_key_event_action_type_1", "1");
                event.addPartnerParameter("kwai_key_event_action_value_1", "15");
                Adjust.trackEvent(event);
                PrefsStore.putInt("AD_IMPRESSION_15", 1);
            }
            if (PrefsStore.getInt("AD_IMPRESSION_30_ADJUST", 0) == 0 && delta > 0 && delta < 24 * 60 * 60 * 1000 && count >= 30) {
                AdjustEvent event = new AdjustEvent("xlavbw");
                event.addPartnerParameter("kwai_key_event_action_type_1", "1");
                event.addPartnerParameter("kwai_key_event_action_value_1", "30");
                Adjust.trackEvent(event);
                PrefsStore.putInt("AD_IMPRESSION_30_ADJUST", 1);
            }
            if (PrefsStore.getInt("AD_IMPRESSION_50_ADJUST", 0) == 0 && delta > 0 && delta < 24 * 60 * 60 * 1000 && count >= 50) {
                AdjustEvent event = new AdjustEvent("wxr3rw");
                event.addPartnerParameter("kwai_key_event_action_type_1", "1");
                event.addPartnerParameter("kwai_key_event_action_value_1", "50");
                Adjust.trackEvent(event);
                PrefsStore.putInt("AD_IMPRESSION_50_ADJUST", 1);
            }

            String network = PrefsStore.getString("ADJUST_NETWORK", "");
            // True at counts 10, 20, 30 and so on, but only after an attribution network
            // containing this substring has been stored.
            if (count % 10 == 0 && !TextUtils.isEmpty(network) && network.contains("wai")) {
                AdIdReporter.reportAdIds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
