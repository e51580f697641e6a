package com.game.sdk;

/**
 * Marker interface implemented by the SDK's entry classes.
 */
public interface SdkTag {
}
