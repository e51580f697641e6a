package com.applovin.impl;

/**
 * Stand-in for an AppLovin MAX 12.x internal type that its fullscreen error callback carries; the
 * stand-in passes none.
 */
public class de {
}
