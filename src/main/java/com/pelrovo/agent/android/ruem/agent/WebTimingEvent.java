/*
 * Carries one timed web request as an AgentEvent of type 30 and builds the JSON stored for upload.
 * The URL is read back through getNatureName(). A JSON error is logged and the partly filled
 * object is still returned, so callers never get an exception or null.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import org.json.JSONObject;

/**
 * A timed web request: host, status, (filtered) URL, duration and bytes sent and received.
 */
public class WebTimingEvent extends AgentEvent {
    private final String host;
    private final int statusCode;
    private final String statusMessage;
    private final int bytesSent;
    private final int bytesReceived;

    public WebTimingEvent(String parentTagId, int seqNum, long startTime, long endTime, String host, int statusCode,
                          String statusMessage, String url, int bytesSent, int bytesReceived) {
        // 30 is the type that SendDataBean files under webRequests.
        super(url, 30, parentTagId, seqNum, startTime, endTime);
        this.host = host;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.bytesSent = bytesSent;
        this.bytesReceived = bytesReceived;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Sets the inherited field again, so the output says 30 even if the field changed
            // after construction.
            eventType = 30;
            json.put("eventType", eventType);
            json.put("url", getNatureName());
            json.put("parentTagId", getParentTagId());
            json.put("lcSeqNum", getSeqNum());
            json.put("startTime", getStartTime());
            // For example, a start of 1000 and an end of 1250 give a duration of 250, in the same
            // unit as the times.
            json.put("duration", getEndTime() - getStartTime());
            json.put("host", host);
            json.put("statusCode", statusCode);
            json.put("statusMessage", statusMessage);
            json.put("bytesSent", bytesSent);
            json.put("bytesReceived", bytesReceived);
        } catch (Exception e) {
            AgentLogger.log(AgentConfig.LOG_TAG_PREFIX + "WebTimingEvent", e.getMessage());
        }
        return json;
    }
}
