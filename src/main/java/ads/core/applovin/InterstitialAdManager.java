/*
 * Wraps one AppLovin MaxInterstitialAd behind AdProvider: loadAd preloads, and showAd either shows
 * a ready ad or opens a loading dialog, sets loadingPending and loads, so onAdLoaded can finish
 * the show. Both paths go through setAdListeners, which binds the callbacks to the caller's config
 * and listener. The pending flag is cleared by a ready show, a load failure or AdBase's
 * five-second fallback.
 */
package ads.core.applovin;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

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

public class InterstitialAdManager extends AdBase implements AdProvider {
    public static InterstitialAdManager instance;
    public MaxInterstitialAd interstitialAd;
    /**
     * Revenue of the last loaded ad; reset to 0.0 before each load, on load failure and on hide.
     */
    public double revenue = 0.0;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    /**
     * Shows, not just loads: delegates to showAd.
     */
    @Override
    public void load(Activity activity, AdConfig config, AdPlayer.AdListener adlistener) {
        showAd(activity, config, adlistener);
    }

    /**
     * Preload without a caller listener; does nothing to an ad that is already ready except clear
     * the pending flag, so a show that waits on its load stays pending.
     */
    public void loadAd(Activity activity, AdConfig config) {
        // Preload with no caller listener; a null config is harmless because callbacks touch
        // config only when a caller listener exists.
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(AdIds.getInterstitialAdUnitId(), activity);
            setAdListeners(config, null);
            revenue = 0.0;
            interstitialAd.loadAd();
        } else if (!interstitialAd.isReady()) {
            revenue = 0.0;
            interstitialAd.loadAd();
        } else {
            loadingPending = false;
        }
    }

    public final void setAdListeners(AdConfig config, AdPlayer.AdListener adlistener) {
        // Each call replaces the previous listeners, so callbacks report to the most recent
        // caller's config and listener.
        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                revenue = maxAd.getRevenue();
                Log.d("FTW", "onMaxFullAdLoaded" + revenue);

                // A show waits on this load: close the dialog and re-enter showAd, which finds the
                // ad ready, clears the flag and shows it. If the five-second fallback in AdBase
                // cleared the flag first, the ad just stays loaded.
                if (loadingPending) {
                    dismissLoading();
                    // Set by AdManager.attachActivity; if the Activity was collected the loaded ad
                    // is not shown.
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
                    // Reported as Full1_LOAD_SHOW_FAIL; JSON errors are only printed.
                    ReportHelper.reportWithParams(getAdName() + "_LOAD_SHOW_FAIL", jsonObject.toString());
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                // The caller's onAdLoaded fires when the ad is displayed.
                if (adlistener != null) {
                    adlistener.onAdLoaded(config);
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Reload for the next show; an interstitial always reports completion as true.
                revenue = 0.0;
                interstitialAd.loadAd();
                if (adlistener != null) {
                    adlistener.onAdCompleted(true, config);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d("FTW", "onMaxFullLoadFailed " + error.getCode());
                revenue = 0.0;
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
        });
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                double adRevenue = ad.getRevenue();
                if (adlistener != null) {
                    // Before onAdShown the caller's config is mutated: level becomes the network
                    // placement and value the revenue text, e.g. 0.0025 gives "0.0025".
                    if (ad != null) {
                        config.setLevel(ad.getNetworkPlacement());
                        config.setValue(adRevenue + "");
                    }
                    adlistener.onAdShown(config);
                }
                // Impressions count only for positive revenue; the Adjust revenue event is sent on
                // every callback.
                if (adRevenue > 0)
                    AdCounter.getInstance().trackAdImpressions();

                AdjustManager.getInstance().trackAdRevenue(ad.getRevenue(), ad.getNetworkName(), ad.getAdUnitId(), ad.getPlacement());
            }
        });
    }

    public void showAd(Activity activity, AdConfig config, AdPlayer.AdListener adlistener) {
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(AdIds.getInterstitialAdUnitId(), activity);
        }
        if (interstitialAd.isReady()) {
            loadingPending = false;
            setAdListeners(config, adlistener);
            interstitialAd.showAd();
        } else {
            // Order matters: the flag is set before the dialog and load so the callbacks see it,
            // and listeners are bound before loadAd so this load reports to this caller.
            loadingPending = true;
            showLoading(activity);  // 关键：显示loading界面
            setAdListeners(config, adlistener);
            revenue = 0.0;
            interstitialAd.loadAd();
        }
    }

    @Override
    public String getAdName() {
        return "Full1";
    }
}
