package com.applovin.sdk;

/**
 * Stand-in for AppLovin MAX 12.x's SDK settings: the stand-in has no behaviour an extra parameter
 * could switch, so it takes them and changes nothing.
 */
public class AppLovinSdkSettings {
    /**
     * Empty here; AppLovin's SDK keeps the extra parameter.
     */
    public void setExtraParameter(String key, String value) {
    }
}
