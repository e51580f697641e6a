/*
 * Wraps one AppLovin MaxRewardedAd behind AdProvider: loadAd preloads, and showAd either shows a
 * ready ad or opens a loading dialog, sets loadingPending and loads so onAdLoaded can finish the
 * show. setAdListeners binds fresh callbacks to each caller's config and listener, including a
 * flag for whether the reward was earned. Every load goes through startLoad, which zeroes revenue
 * first.
 */
package ads.core.applovin;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import ad.sdk.AdPlayer;
import ads.core.AdBase;
import ads.core.AdConfig;
import ads.core.AdIds;
import ads.core.AdProvider;
import ads.core.AdManager;
import app.ads.tracking.AdCounter;
import app.ads.tracking.AdjustManager;
import app.adreport.ReportHelper;

import org.json.JSONObject;

public class RewardedAdManager extends AdBase implements AdProvider {
    public static RewardedAdManager instance;
    public MaxRewardedAd rewardedAd;
    /**
     * Revenue of the last loaded ad; zeroed by startLoad, which also runs on hide, and by load
     * failure.
     */
    public double revenue = 0.0;

    public static RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public void load(Activity activity, AdConfig config, AdPlayer.AdListener adlistener) {
        showAd(activity, config, adlistener);
    }

    public final MaxRewardedAd createRewardedAd(Activity activity, String adUnitId) {
        return MaxRewardedAd.getInstance(adUnitId, activity);
    }

    public void loadAd(Activity activity, AdConfig config) {
        // First preload binds no caller listener; config may be null, since callbacks read it only
        // when a caller listener is present.
        if (rewardedAd == null) {
            rewardedAd = createRewardedAd(activity, AdIds.getRewardedAdUnitId());
            setAdListeners(config, null);
            startLoad();
        } else if (!rewardedAd.isReady()) {
            startLoad();
        } else {
            loadingPending = false;
        }
    }

    public final void setAdListeners(AdConfig config, AdPlayer.AdListener adlistener) {
        // Replaces the previous listener, so the earlier caller gets no further callbacks.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            // Per-listener flag; showAd installs a new listener before every show, so it starts
            // false each time and is read on hide.
            boolean rewarded;

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                rewarded = true;
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                revenue = maxAd.getRevenue();
                Log.d("FTW", "onMaxRewardLoaded" + revenue);

                // A show waits on this load: dismiss the dialog and re-enter showAd, which finds
                // the ad ready, clears the flag and shows it. If AdBase's five-second fallback
                // cleared the flag first, the ad stays loaded unshown.
                if (loadingPending) {
                    dismissLoading();
                    // Needs AdManager.attachActivity to have run; a collected Activity means no
                    // show.
                    if (AdManager.activityRef.get() != null) {
                        showAd(AdManager.activityRef.get(), config, adlistener);
                    }
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (adlistener != null) {
                    adlistener.onAdFailed(String.valueOf(maxError.getCode()), config);
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ad_show_error", String.valueOf(maxError.getCode()));
                    ReportHelper.reportWithParams(getAdName() + "_LOAD_SHOW_FAIL", jsonObject.toString());
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                // The caller's onAdLoaded is tied to display, not to loading.
                if (adlistener != null) {
                    adlistener.onAdLoaded(config);
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Reload for the next show, then report false unless onUserRewarded fired on this
                // listener.
                startLoad();
                if (adlistener != null) {
                    adlistener.onAdCompleted(rewarded, config);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                revenue = 0.0;
                Log.d("FTW", "onMaxRewardLoadFailed " + error.getCode());
                // Close a waiting show first, then report the code to the caller and as
                // Reward1_LOAD_FAIL.
                if (loadingPending) {
                    loadingPending = false;
                    dismissLoading();
                }
                if (adlistener != null) {
                    adlistener.onAdFailed(String.valueOf(error.getCode()), config);
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ad_load_errorcode", String.valueOf(error.getCode()));
                    ReportHelper.reportWithParams(getAdName() + "_LOAD_FAIL", jsonObject.toString());
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {

            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                double adRevenue = ad.getRevenue();
                if (adlistener != null) {
                    // The caller receives its own config mutated: level set to the network
                    // placement, value to the revenue text such as "0.0025".
                    if (ad != null) {
                        config.setLevel(ad.getNetworkPlacement());
                        config.setValue(adRevenue + "");
                    }
                    adlistener.onAdShown(config);
                }
                // Only positive revenue counts as an impression; Adjust gets every revenue
                // callback.
                if (adRevenue > 0)
                    AdCounter.getInstance().trackAdImpressions();

                AdjustManager.getInstance().trackAdRevenue(ad.getRevenue(), ad.getNetworkName(), ad.getAdUnitId(), ad.getPlacement());
            }
        });
    }

    public void showAd(Activity activity, AdConfig config, AdPlayer.AdListener adlistener) {
        if (rewardedAd == null) {
            rewardedAd = createRewardedAd(activity, AdIds.getRewardedAdUnitId());
        }
        if (rewardedAd.isReady()) {
            loadingPending = false;
            setAdListeners(config, adlistener);
            rewardedAd.showAd();
        } else {
            // Set the flag before the dialog and load so callbacks see it; bind listeners before
            // startLoad so this load reports to this caller.
            loadingPending = true;
            showLoading(activity);  // 关键：显示loading界面
            setAdListeners(config, adlistener);
            startLoad();
        }
    }

    /**
     * Zeroing first keeps getRevenue from returning the previous ad's value while the new load
     * runs.
     */
    public final void startLoad() {
        revenue = 0.0;
        rewardedAd.loadAd();
    }

    @Override
    public String getAdName() {
        return "Reward1";
    }
}
