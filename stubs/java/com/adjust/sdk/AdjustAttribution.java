package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK v4's attribution.
 */
public class AdjustAttribution {
    public String network;
    public String adid;
    public String campaign;
    public String creative;
}
