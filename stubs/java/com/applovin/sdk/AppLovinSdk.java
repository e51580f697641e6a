package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Stand-in for AppLovin MAX 12.x's SDK object: one per process; initialize answers on the main
 * thread with a configuration whose country code is the device's country.
 */
public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    static AppLovinSdk instance;
    final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /**
     * The configuration is ignored here; AppLovin's SDK initializes from it.
     */
    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        AppLovinSdkConfiguration answer = new AppLovinSdkConfiguration(Locale.getDefault().getCountry());
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(answer));
    }
}
