/*
 * Keeps the current Activity in a weak static reference and preloads ads: the Max rewarded and
 * interstitial managers always, and the Kwai full-screen and reward managers only once
 * ReportHelper reports a country whose key is "1" or "2". The Max managers read activityRef when a
 * waiting load finishes.
 */
package ads.core;

import android.app.Activity;

import com.game.sdk.ad.obtenia.KwaiFullManager;
import com.game.sdk.ad.obtenia.KwaiRewardManager;

import java.lang.ref.WeakReference;

import ads.core.applovin.InterstitialAdManager;
import ads.core.applovin.RewardedAdManager;
import app.adreport.Region;
import app.adreport.ReportHelper;

public class AdManager {

    public static AdManager instance;

    /**
     * Weak, so a finished Activity can be collected; get() then returns null and the managers skip
     * the pending show.
     */
    public static WeakReference<Activity> activityRef;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static void preloadAds(Activity activity) {
        RewardedAdManager.getInstance().loadAd(activity, null);
        InterstitialAdManager.getInstance().loadAd(activity, null);
        if (ReportHelper.isCountryReady()) {
            String loc = Region.getCountryKey();
            if ("2".equals(loc) || "1".equals(loc)) {
                //kwai
                KwaiFullManager.getInstance().preload();
                KwaiRewardManager.getInstance().preload();
            }
        }
    }

    public void attachActivity(Activity activity) {
        AdManager.activityRef = new WeakReference<>(activity);
        AdManager.preloadAds(activity);
    }
}
