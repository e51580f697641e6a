package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for AppLovin MAX 12.x's privacy settings. The stand-in serves no personalised ads, so
 * the flags change nothing.
 */
public class AppLovinPrivacySettings {
    /**
     * Empty here; AppLovin's SDK stores these flags.
     */
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
    }
}
