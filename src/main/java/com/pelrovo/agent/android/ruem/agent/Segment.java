package com.pelrovo.agent.android.ruem.agent;

import org.json.JSONObject;

/**
 * A piece of data stored in the event database and sent to the collector.
 */
public interface Segment {
    JSONObject toJson();

    int getEventType();
}
