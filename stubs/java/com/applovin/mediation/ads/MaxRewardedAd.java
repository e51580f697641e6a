package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for AppLovin MAX 12.x's rewarded ad: one instance per ad unit and activity, run by the
 * stand-in fullscreen engine (MaxFullscreenAdImpl).
 */
public class MaxRewardedAd {
    static final Map<Activity, Map<String, MaxRewardedAd>> instances = new WeakHashMap<>();
    final MaxFullscreenAdImpl impl;

    MaxRewardedAd(String adUnitId, Activity activity) {
        impl = new MaxFullscreenAdImpl(adUnitId, activity);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        Map<String, MaxRewardedAd> ads = instances.computeIfAbsent(activity, a -> new HashMap<>());
        return ads.computeIfAbsent(adUnitId, unit -> new MaxRewardedAd(unit, activity));
    }

    public void setListener(MaxRewardedAdListener listener) {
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
