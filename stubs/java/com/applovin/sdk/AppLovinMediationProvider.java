package com.applovin.sdk;

/**
 * Stand-in for AppLovin MAX 12.x's mediation provider names.
 */
public class AppLovinMediationProvider {
    public static final String MAX = "max";
}
