/*
 * Singleton holding the app user's id, name, search key and extra properties, serialized for the
 * visit payload; both methods share one lock, so a property added concurrently is never seen
 * half-copied.
 */
package com.pelrovo.agent.android.ruem.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's user as set through PelroVoConfig, sent with the visit.
 */
public class CustomerBean {
    private static final CustomerBean instance = new CustomerBean();
    public volatile String userId;
    public volatile String userName;
    public volatile String searchKey;
    /**
     * Insertion order is kept; adding an existing name replaces its value but keeps its position.
     */
    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    public static CustomerBean getInstance() {
        return instance;
    }

    /**
     * Null names are ignored, so the map never holds a null key.
     */
    public synchronized void addProperty(String name, String value) {
        if (name != null) {
            properties.put(name, value);
        }
    }

    /**
     * Null userId, userName or searchKey leave that key out, because org.json removes keys put
     * with null.
     */
    public synchronized JSONObject toJson() throws JSONException {
        return new JSONObject().put("userId", userId).put("userName", userName).put("searchKey", searchKey)
                .put("properties", new JSONObject(properties));
    }
}
