/*
 * Builds the visit/start JSON from several sources. Visit id, start time and client id come from
 * AgentCore, and the session id comes from ClockSync. The app, agent and user objects come from
 * the other bean singletons, and the login name comes from the shared preferences. Device details
 * come from AgentSettings, and a location is added when AdkSettings has one. Every value is read
 * at call time, so each call reflects the current agent state.
 */
package com.pelrovo.agent.android.ruem.bean;

import com.pelrovo.agent.android.PelroVoConfig;
import com.pelrovo.agent.android.ruem.agent.AdkSettings;
import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.AgentCore;
import com.pelrovo.agent.android.ruem.agent.device.AgentSettings;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.util.SharedPreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The visit/start payload: the visit, the app, the agent, the user and the device.
 */
public class CarrierBean {
    private static final CarrierBean instance = new CarrierBean();

    public static CarrierBean getInstance() {
        return instance;
    }

    /**
     * A JSONException is logged rather than thrown, and the caller gets the object with whatever
     * keys fill had put before the failure.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            fill(json);
        } catch (JSONException e) {
            AgentLogger.warn(AgentConfig.LOG_TAG_PREFIX + "CarrierBean", e.toString());
        }
        return json;
    }

    private void fill(JSONObject json) throws JSONException {
        json.put("visitId", AgentCore.getVisitId());
        json.put("visitStartTime", AgentCore.getVisitStartTime());
        json.put("clientId", AgentCore.getClientId());
        json.put("sessionId", ClockSync.getInstance().sessionId);
        json.put("app", AppBean.getInstance().toJson());
        json.put("agent", AgentBean.getInstance().toJson());
        json.put("user", CustomerBean.getInstance().toJson());
        // org.json drops a key whose value is null, so with no stored login name the key is simply
        // absent.
        json.put("loginUserName", SharedPreferenceUtil.getString(null, PelroVoConfig.KEY_PERSISTENT_USERNAME, null));
        AgentSettings device = AgentSettings.getInstance();
        json.put("device", new JSONObject().put("model", device.model).put("manufacturer", device.manufacturer)
                .put("osVersion", device.osVersion).put("locale", device.locale)
                .put("connectionType", device.networkType.getProtocolValue()).put("carrier", device.carrierName));
        // The location key appears only when AdkSettings holds a location.
        if (AdkSettings.getInstance().location != null) {
            json.put("location", AdkSettings.getInstance().location.toJson());
        }
    }
}
