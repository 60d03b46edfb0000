/*
 * Immutable latitude, longitude and provider snapshot, serialized into the visit payload's
 * location object.
 */
package com.pelrovo.agent.android.ruem.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo {
    public final double latitude;
    public final double longitude;
    public final String provider;

    public LocationInfo(double latitude, double longitude, String provider) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.provider = provider;
    }

    /**
     * org.json rejects NaN or infinite doubles, so such a coordinate makes this throw
     * JSONException.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("latitude", latitude).put("longitude", longitude).put("provider", provider);
    }
}
