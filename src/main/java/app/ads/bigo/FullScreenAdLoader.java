/*
 * Wraps the Bigo interstitial SDK as one shared AdProvider that loads a single interstitial at a
 * time and shows it to whichever caller asked last. show stores the caller's AdConfig and listener
 * in fields, then either shows a ready, unexpired ad or starts loadAd, whose onAdLoaded shows the
 * new ad at once if a listener is still waiting. The interaction listener attached to each loaded
 * ad reads those same fields to report impression, completion and failure, and its onAdClosed
 * destroys the ad and starts the next load. canLoad keeps at most one load request in flight.
 */
package app.ads.bigo;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import ad.sdk.AdPlayer;
import ads.core.AdConfig;
import ads.core.AdIds;
import ads.core.AdProvider;
import app.adreport.AdIdReporter;
import app.adreport.ReportHelper;
import app.ads.tracking.AdCounter;

import org.json.JSONObject;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.controller.loader.AbstractAdLoader;

public class FullScreenAdLoader implements AdProvider {

    /**
     * getInstance creates this on first call without any locking.
     */
    public static FullScreenAdLoader instance;
    public InterstitialAd ad;
    /**
     * Set by show and read by the ad's listener; when callback is null no caller is waiting, so a
     * finished load keeps the ad without showing it.
     */
    public AdConfig adData;
    public AdPlayer.AdListener callback;
    public double revenue = 0;//单次展示收益：千人展示出价除以1000

    /**
     * False from the moment loadAd sends a request until onAdLoaded or onError resets it; while
     * false, loadAd returns at once, so repeated show or refresh calls do not start a second
     * request.
     */
    public boolean canLoad = true;

    public static FullScreenAdLoader getInstance() {
        if (instance == null) {
            instance = new FullScreenAdLoader();
        }
        return instance;
    }

    @Override
    public String getAdName() {
        return "Full3";
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    /**
     * The Activity is not used: loading and showing are one step, handed to show.
     */
    @Override
    public void load(Activity context, AdConfig adData, AdPlayer.AdListener callback) {
        show(adData, callback);
    }

    /**
     * Builds a request for the slot from AdIds.getRewardId() and starts it asynchronously; the
     * outcome arrives only through the listener built below.
     */
    public final void loadAd() {
        if (!canLoad) {
            return;
        }
        InterstitialAdRequest request = new InterstitialAdRequest.Builder()
                .withSlotId(AdIds.getRewardId())
                .build();

        // Create InterstitialAdLoader instance to execute #loadAd() API.
        AbstractAdLoader adLoader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<InterstitialAd>() {
                    @Override
                    public void onAdLoaded(@NonNull final InterstitialAd ad) {
                        canLoad = true;
                        FullScreenAdLoader.this.ad = ad;
                        FullScreenAdLoader.this.ad.setAdInteractionListener(new AdInteractionListener() {
                            @Override
                            public void onAdOpened() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdImpression() {
                                // The impression is reported before the caller hears of it, even
                                // when no caller is waiting.
                                ReportHelper.reportAction(getAdName() + "_LOAD_SHOW_SUCESS");
                                if (callback != null) {
                                    callback.onAdLoaded(adData);
                                }
                                // adData is stamped with the slot id and the per-impression
                                // revenue as text, e.g. a bid price of 2.5 gives "0.0025", before
                                // onAdShown hands it to the caller.
                                if (callback != null) {
                                    adData.setLevel(AdIds.getRewardId());
                                    adData.setValue(revenue + "");
                                    callback.onAdShown(adData);
                                }
                                // Only impressions that carried a bid are counted and reported as
                                // revenue; with no bid, revenue is 0 and this is skipped.
                                if (revenue > 0) {
                                    AdCounter.getInstance().trackAdImpressions();
                                    try {
                                        AdIdReporter.reportAdRevenue(revenue + "", "Bigo", "interstitial_video");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                // Revenue is zeroed and the spent ad destroyed before the reload, so
                                // a show before the next ad arrives waits for it. adData and callback
                                // are cleared last so onAdCompleted still reaches this caller, while
                                // later events from the new ad do not.
                                revenue = 0;
                                ad.destroy();
                                FullScreenAdLoader.this.ad = null;
                                loadAd();

                                if (callback != null) {
                                    // Interstitials have no reward event, so completion is always
                                    // reported as true.
                                    callback.onAdCompleted(true, adData);
                                }
                                adData = null;
                                callback = null;
                            }

                            // Unlike the load-time onError, this leaves callback and adData set,
                            // so the same caller can still receive later events from this ad.
                            @Override
                            public void onAdError(@NonNull AdError error) {
                                int errorCode = error.getCode();
                                revenue = 0;
                                if (callback != null) {
                                    callback.onAdFailed(String.valueOf(errorCode), adData);
                                }
                                try {
                                    JSONObject jobj = new JSONObject();
                                    jobj.put("ad_load_errorcode", String.valueOf(errorCode));
                                    ReportHelper.reportWithParams(getAdName() + "_ERROR", jobj.toString());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        // A bid price of 3.2 yields revenue 0.0032; a missing bid yields 0, which
                        // later stops onAdImpression from tracking revenue.
                        revenue = ad.getBid() != null ? ad.getBid().getPrice() / 1000d : 0;
                        Log.d("FTW", "bigo full load success" + revenue);
                        // A caller waiting in show gets the ad now.
                        if (callback != null) {
                            ad.show();
                        }

                        // The load report carries the computed revenue under ad_load_cpm; any JSON
                        // error is only printed, so reporting cannot break the load path.
                        try {
                            JSONObject jobj = new JSONObject();
                            jobj.put("ad_load_cpm", String.valueOf(revenue));
                            ReportHelper.reportWithParams(getAdName() + "_LOAD_OVER", jobj.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Load failure: canLoad is reopened so the next show or refresh can retry.
                    @Override
                    public void onError(@NonNull final AdError error) {
                        Log.d("FTW", "bigo full load error" + error.getCode() + "\n" + error.getMessage());
                        canLoad = true;
                        int errorCode = error.getCode();
                        revenue = 0;
                        if (callback != null) {
                            callback.onAdFailed(String.valueOf(errorCode), adData);
                            // The caller has its answer: a later load must not show it an ad.
                            callback = null;
                        }
                        try {
                            JSONObject jobj = new JSONObject();
                            jobj.put("ad_load_errorcode", String.valueOf(errorCode));
                            ReportHelper.reportWithParams(getAdName() + "_ERROR", jobj.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })
                .build();

        // Load InterstitialAd; no further load starts until this one finishes.
        canLoad = false;
        adLoader.loadAd(request);
    }

    /**
     * Always replaces the stored caller, so a second show before the first ad arrives takes over
     * the pending load and the first caller hears nothing more. An expired ad is destroyed and
     * treated like no ad; if a load is already in flight, loadAd returns early and the pending
     * onAdLoaded shows to this caller.
     */
    public void show(AdConfig adData, AdPlayer.AdListener callback) {
        this.adData = adData;
        this.callback = callback;
        if (ad == null || ad.isExpired()) {
            if (ad != null) {
                ad.destroy();
                ad = null;
            }
            revenue = 0;
            loadAd();
        } else {
            ad.show();
        }
    }

    /**
     * Preloads with no caller: when no ad is held it clears adData and callback, so the loaded ad
     * is kept rather than shown; an unexpired ad is left untouched. For an expired ad the stored
     * caller is kept, so a waiting caller still gets the fresh ad.
     */
    public void refresh() {
        if (ad == null) {
            adData = null;
            callback = null;
            revenue = 0;
            loadAd();
        } else {
            if (ad.isExpired()) {
                ad.destroy();
                ad = null;
                revenue = 0;
                loadAd();
            }
        }
    }

    /**
     * Drops the ad and caller state but not canLoad; a load already in flight can still finish and
     * store a new ad, which is not shown because callback is null.
     */
    public void release() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        adData = null;
        callback = null;
        revenue = 0;
    }
}
