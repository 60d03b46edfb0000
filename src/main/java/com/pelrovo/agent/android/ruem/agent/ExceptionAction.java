/*
 * Records an exception's name, reason and stack trace as an agent event and serializes it to JSON.
 * The constructor sets state 28, and toJson fills in fields only while the state still equals 28;
 * otherwise it returns an empty object.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import org.json.JSONObject;

public class ExceptionAction extends AgentEvent {
    private static final String TAG = AgentConfig.LOG_TAG_PREFIX + "ErrorSegment.class";
    protected String exceptionName;
    protected String reason;
    protected String stacktrace;

    protected ExceptionAction(String natureName, String exceptionName, String reason,
            String stacktrace, String parentTag) {
        super(natureName, 6, parentTag);
        setState(28);
        this.exceptionName = exceptionName;
        this.reason = reason;
        this.stacktrace = stacktrace;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (state == 28) {
                // The event type is assigned here on every serialization, not in the constructor.
                eventType = 42;
                json.put("eventType", eventType);
                json.put("natureName", getNatureName());
                // Gives the ID of the thread calling toJson, which may differ from the thread that
                // threw.
                json.put("threadId", Thread.currentThread().getId());
                json.put("parentTagId", getParentTagId());
                json.put("lcSeqNum", getSeqNum());
                json.put("startTime", getStartTime());
                json.put("reason", reason);
                json.put("exceptionName", exceptionName);
                json.put("stacktrace", stacktrace);
            }
        } catch (Exception ex) {
            // Only the message is logged, and the fields already put are still returned.
            AgentLogger.log(TAG, ex.getMessage());
        }
        return json;
    }
}
