/*
 * Carries the URL, body and type of an HTTP exchange on top of the base agent event, and turns
 * those three values into a JSON object when the event is serialised.
 */
package com.pelrovo.agent.android.ruem.agent.event;

import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.AgentEvent;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import org.json.JSONObject;

public class HttpEvent extends AgentEvent {

    private static final String logTag = AgentConfig.LOG_TAG_PREFIX + HttpEvent.class.getSimpleName();
    private String body;
    private String type;
    private String url;

    public HttpEvent(String eventName, int eventType, String parentTagId, String url, String body, String type) {
        super(eventName, eventType, parentTagId);
        this.url = url;
        this.body = body;
        this.type = type;
    }

    @Override
    public JSONObject toJson() {
        JSONObject eventJson = new JSONObject();
        try {
            // Every serialisation sets eventType to 60, whatever type the constructor was given,
            // so the stored type changes as a side effect of calling toJson.
            this.eventType = 60;
            eventJson.put("url", this.url);
            eventJson.put("body", this.body);
            eventJson.put("type", this.type);
        } catch (Exception e) {
            AgentLogger.debug(logTag, e.getMessage());
        }
        return eventJson;
    }
}
