package com.adjust.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Adjust SDK v4's event: a token and its partner parameters.
 */
public class AdjustEvent {
    final String eventToken;
    final JSONObject partnerParameters = new JSONObject();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addPartnerParameter(String key, String value) {
        try {
            partnerParameters.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
