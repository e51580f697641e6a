package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK v4's attribution listener.
 */
public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
