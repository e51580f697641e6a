/*
 * At launch, initializes Adjust and marks the ad count as reached only when the stored AD_COUNT is
 * one or more, while the Google ad id is fetched on every call.
 */
package app.adreport;

import android.app.Application;

import app.ads.tracking.AdCounter;
import app.ads.tracking.AdjustManager;

public class AdInitializer {

    public static void init(Application application) {
        int adCount = PrefsStore.getInt("AD_COUNT", 0);

        if (adCount >= 1) {
            AdjustManager.getInstance().initAdjust(application);
            AdCounter.getInstance().adCountReached = true;
        }

        AdjustManager.getInstance().fetchGoogleAdId(application);
    }
}
