package com.applovin.impl.sdk;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

/**
 * Stand-in for AppLovin MAX 12.x's initialization configuration and the builder it makes from an
 * SDK key and a context.
 */
public class AppLovinSdkInitializationConfigurationImpl implements AppLovinSdkInitializationConfiguration {
    public static class BuilderImpl implements Builder {
        /**
         * The key, context and mediation provider are dropped in this stub, unlike AppLovin's
         * builder, which keeps them in the configuration.
         */
        public BuilderImpl(String sdkKey, Context context) {
        }

        @Override
        public Builder setMediationProvider(String mediationProvider) {
            return this;
        }

        @Override
        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfigurationImpl();
        }
    }
}
