package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX 12.x's reward (the app reads nothing from it).
 */
public class MaxReward {
}
