package com.applovin.sdk;

/**
 * Stand-in for AppLovin MAX 12.x's initialization configuration and its builder.
 */
public interface AppLovinSdkInitializationConfiguration {
    interface Builder {
        Builder setMediationProvider(String mediationProvider);

        AppLovinSdkInitializationConfiguration build();
    }
}
