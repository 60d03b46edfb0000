package com.pelrovo.agent.android.ruem.agent.event;

import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.AgentEvent;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import org.json.JSONObject;

public class HttpEvent extends AgentEvent {

    private static final String logTag = AgentConfig.LOG_TAG_PREFIX + HttpEvent.class.getSimpleName();
    private String body;
    private String type2;
    private String url;

    public HttpEvent(String eventName, int actionId, String actionName, String url, String body, String type2) {
        super(eventName, actionId, actionName);
        this.url = url;
        this.body = body;
        this.type2 = type2;
    }

    @Override
    public JSONObject toJson() {
        JSONObject eventJson = new JSONObject();
        try {
            this.eventType = 60;
            eventJson.put("url", this.url);
            eventJson.put("body", this.body);
            eventJson.put("type", this.type2);
        } catch (Exception e) {
            AgentLogger.debug(logTag, e.getMessage());
        }
        return eventJson;
    }
}
