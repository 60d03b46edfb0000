package com.pelrovo.agent.android.ruem.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a stored event row back into its JSON object.
 */
public class PayloadBuilder {
    private final String json;

    public PayloadBuilder(String json) {
        this.json = json;
    }

    public JSONObject build() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
