package com.applovin.impl.mediation.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.applovin.impl.de;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import ads.core.AdIds;
import app.mediation.fullscreen.actions.AdActivityAction;
import app.mediation.fullscreen.actions.AdErrorAction;
import app.mediation.fullscreen.actions.AdFailureAction;
import app.mediation.fullscreen.actions.AdIdAction;
import app.mediation.fullscreen.actions.AdImpressionAction;
import app.mediation.fullscreen.actions.AdNameAction;
import app.mediation.fullscreen.actions.AdRevenueAction;
import app.mediation.fullscreen.actions.PlainAdAction;
import standin.AdScreen;

/**
 * Stand-in for AppLovin MAX 12.x's fullscreen ad engine behind MaxInterstitialAd and
 * MaxRewardedAd. A load answers after a short delay: a unit the app was given (ads.core.AdIds)
 * gets an ad whose revenue comes from its unit id, any other unit fails with 204 (no fill). A show
 * opens the stand-in ad screen: displayed, revenue paid and, for a rewarded ad, the video and the
 * reward; hidden when the screen closes. Each step runs as one of the app's fullscreen actions
 * (app.mediation.fullscreen.actions), the way AppLovin's engine runs them; an action that throws
 * hands its error to the action's own error callback.
 */
public class MaxFullscreenAdImpl {
    public interface e {
        void a();

        void a(MaxError error);
    }

    /** The listener side: hands each event on to the app's listeners. */
    public static class c {
        final MaxFullscreenAdImpl ad;

        c(MaxFullscreenAdImpl ad) {
            this.ad = ad;
        }

        public static void c(c listener, MaxAd ad) {
            listener.ad.listener.onAdDisplayed(ad);
        }

        public static void d(c listener, MaxAd ad, boolean hidden, de payload, MaxError error) {
            listener.ad.listener.onAdDisplayFailed(ad, error);
        }

        public static void f(c listener, MaxAd ad) {
            if (listener.ad.revenueListener != null) listener.ad.revenueListener.onAdRevenuePaid(ad);
        }

        public static void g(c listener, String adUnitId, MaxError error) {
            listener.ad.listener.onAdLoadFailed(adUnitId, error);
        }
    }

    final String adUnitId;
    final Activity activity;
    final c callbacks = new c(this);
    public MaxAdListener listener;
    public MaxAdRevenueListener revenueListener;
    MaxAd ready, shown;

    public MaxFullscreenAdImpl(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    static boolean knows(String adUnitId) {
        return AdIds.getInterstitialAdUnitId().equals(adUnitId) || AdIds.getRewardedAdUnitId().equals(adUnitId);
    }

    static void run(e action) {
        try {
            action.a();
        } catch (RuntimeException ex) {
            Log.e("AppLovinSdk", "fullscreen action failed", ex);
            action.a(new MaxError(-1, String.valueOf(ex)));
        }
    }

    public void loadAd() {
        run(new AdNameAction(this, adUnitId));
    }

    public boolean isReady() {
        return ready != null;
    }

    public void showAd() {
        run(new AdActivityAction(this, adUnitId, null, activity));
    }

    /** Loads the unit; the network answers after a short delay. */
    public static void m(MaxFullscreenAdImpl ad, String adUnitId) {
        AdScreen.later(() -> run(knows(adUnitId) ? new AdIdAction(ad, adUnitId)
                : new AdFailureAction(ad.callbacks, adUnitId, new MaxError(204, "No fill"))));
    }

    /** The unit's ad came in. */
    public static void j(MaxFullscreenAdImpl ad, String adUnitId) {
        ad.ready = new MaxAd(adUnitId, Math.round(AdScreen.price(adUnitId) * 100) / 100000.0);
        ad.listener.onAdLoaded(ad.ready);
    }

    /** Shows the ready ad over the activity. */
    public static void n(MaxFullscreenAdImpl ad, String adUnitId, String placement, Activity activity) {
        MaxAd showing = ad.ready;
        if (showing == null) {
            run(new AdErrorAction(ad.callbacks, null, false, null, new MaxError(-23, "Ad not ready")));
            return;
        }
        ad.ready = null;
        AdScreen.show(activity, "AppLovin", adUnitId, new AdScreen.Listener() {
            @Override
            public void onShown() {
                run(new AdImpressionAction(ad.callbacks, showing));
                run(new AdRevenueAction(ad.callbacks, showing));
                if (ad.listener instanceof MaxRewardedAdListener) {
                    MaxRewardedAdListener rewarded = (MaxRewardedAdListener) ad.listener;
                    rewarded.onRewardedVideoStarted(showing);
                    rewarded.onRewardedVideoCompleted(showing);
                    rewarded.onUserRewarded(showing, new MaxReward());
                }
            }

            @Override
            public void onClosed() {
                ad.shown = showing;
                run(new PlainAdAction(ad));
            }
        });
    }

    /** Shows the ready ad in a container: the stand-in shows it full screen either way. */
    public static void k(MaxFullscreenAdImpl ad, String adUnitId, String placement, Activity activity,
                         ViewGroup container, Lifecycle lifecycle) {
        n(ad, adUnitId, placement, activity);
    }

    /** The shown ad was closed. */
    public static void i(MaxFullscreenAdImpl ad) {
        ad.listener.onAdHidden(ad.shown);
    }
}
