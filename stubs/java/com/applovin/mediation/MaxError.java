package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX 12.x's error.
 */
public class MaxError {
    final int code;
    final String message;

    /**
     * AppLovin's MaxError is an interface, not constructible.
     */
    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
