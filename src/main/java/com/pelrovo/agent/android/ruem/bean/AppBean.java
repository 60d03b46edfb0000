/*
 * Singleton that serializes the monitored app's names, package and version, read from static
 * AdkSettings fields on each toJson call, so changes to those fields show up in the next payload.
 */
package com.pelrovo.agent.android.ruem.bean;

import com.pelrovo.agent.android.ruem.agent.AdkSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The monitored app: name, package and version.
 */
public class AppBean {
    private static final AppBean instance = new AppBean();

    public static AppBean getInstance() {
        return instance;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("applName", AdkSettings.applName).put("appName", AdkSettings.appName)
                .put("packageName", AdkSettings.packageName).put("versionName", AdkSettings.versionName)
                .put("versionCode", AdkSettings.versionCode);
    }
}
