package com.applovin.sdk;

/**
 * Stand-in for AppLovin MAX 12.x's SDK configuration, as initialize hands it over.
 */
public class AppLovinSdkConfiguration {
    final String countryCode;

    public AppLovinSdkConfiguration(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
