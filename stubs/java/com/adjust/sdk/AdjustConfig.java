package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust SDK v4's configuration.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    final Context context;
    final String appToken;
    final String environment;
    OnAttributionChangedListener listener;

    /**
     * Takes token and environment unchecked; Adjust's own config validates both.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.listener = listener;
    }
}
