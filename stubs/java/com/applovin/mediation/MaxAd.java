package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX 12.x's loaded ad: the stand-in network fills a unit itself, so the
 * network placement is the unit id.
 */
public class MaxAd {
    final String adUnitId;
    final double revenue;

    public MaxAd(String adUnitId, double revenue) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Always null in this stub, unlike MAX, which gives the placement passed to showAd.
     */
    public String getPlacement() {
        return null;
    }
}
