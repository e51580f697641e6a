/*
 * Supplies a new SDK initialization configuration builder through one static method.
 */
package app.sdk.init;

import android.content.Context;

import com.applovin.impl.sdk.AppLovinSdkInitializationConfigurationImpl;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

/**
 * Creates the builder for an {@link AppLovinSdkInitializationConfiguration}.
 */
public final class SdkConfigFactory {

    /**
     * Each call constructs a fresh BuilderImpl from the SDK key and context and returns it as the
     * public Builder type.
     */
    public static AppLovinSdkInitializationConfiguration.Builder createBuilder(String sdkKey, Context context) {
        return new AppLovinSdkInitializationConfigurationImpl.BuilderImpl(sdkKey, context);
    }
}
