package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX 12.x's revenue listener.
 */
public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
