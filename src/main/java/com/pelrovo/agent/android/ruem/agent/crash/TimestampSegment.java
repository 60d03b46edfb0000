/*
 * Holds a named point in time as an event for a crash report and turns it into a JSON object with
 * "name" and "timestamp" keys, for code that works with the Segment interface.
 */
package com.pelrovo.agent.android.ruem.agent.crash;

import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.Segment;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class TimestampSegment implements Segment {
    private static final String TAG = AgentConfig.LOG_TAG_PREFIX + "CrashSetps";
    private String name;
    private final long timestamp;

    public TimestampSegment(long timestamp, String name) {
        this.timestamp = timestamp;
        this.name = name;
    }

    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // A failed put is only logged, so the caller still gets an object, possibly without every
        // key.
        synchronized (this) {
            try {
                object.put("name", this.name);
                object.put("timestamp", this.timestamp);
            } catch (JSONException jSONException) {
                AgentLogger.error(TAG, jSONException.getMessage());
            }
        }
        return object;
    }

}
