package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK v4's Google ad id callback.
 */
public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
