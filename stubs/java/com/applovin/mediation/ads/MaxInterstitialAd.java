package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Stand-in for AppLovin MAX 12.x's interstitial ad: one ad unit, run by the stand-in fullscreen
 * engine (MaxFullscreenAdImpl).
 */
public class MaxInterstitialAd {
    final MaxFullscreenAdImpl impl;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        impl = new MaxFullscreenAdImpl(adUnitId, activity);
    }

    public void setListener(MaxAdListener listener) {
        impl.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        impl.revenueListener = listener;
    }

    public void loadAd() {
        impl.loadAd();
    }

    public boolean isReady() {
        return impl.isReady();
    }

    public void showAd() {
        impl.showAd();
    }
}
