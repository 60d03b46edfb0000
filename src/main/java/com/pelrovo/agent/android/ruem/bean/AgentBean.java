/*
 * Singleton that describes the agent as JSON: the fixed platform "Android" and the agent version,
 * read from AdkSettings on each call.
 */
package com.pelrovo.agent.android.ruem.bean;

import com.pelrovo.agent.android.ruem.agent.AdkSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agent itself: platform and version.
 */
public class AgentBean {
    private static final AgentBean instance = new AgentBean();

    public static AgentBean getInstance() {
        return instance;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("platform", "Android").put("agentVersion", AdkSettings.getInstance().agentVersion);
    }
}
