/*
 * Sorts event JSON objects into five arrays by numeric type as they arrive, then emits them
 * together with the visit id and start time as one object. The no-argument form leaves visitId
 * null, and JSONObject.put drops a key whose value is null, so the output then has no visitId.
 */
package com.pelrovo.agent.android.ruem.agent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action/report upload: the stored events of one visit, grouped by kind.
 */
public class SendDataBean {
    private String visitId;
    private long visitStartTime;
    private final JSONArray actions = new JSONArray();
    private final JSONArray pageActions = new JSONArray();
    private final JSONArray webRequests = new JSONArray();
    private final JSONArray errors = new JSONArray();
    private final JSONArray events = new JSONArray();

    public SendDataBean() {
    }

    public SendDataBean(String visitId, long visitStartTime) {
        this.visitId = visitId;
        this.visitStartTime = visitStartTime;
    }

    public void dispatch(int evType, JSONObject event) {
        // Null events are dropped, so they never count toward isEmpty().
        if (event == null) {
            return;
        }
        // Unlisted types, for example 31 or 41, fall through to the general events array.
        switch (evType) {
            case 1:
                actions.put(event);
                break;
            case 20:
            case 21:
            case 22:
                pageActions.put(event);
                break;
            case 30:
                webRequests.put(event);
                break;
            case 40:
            case 42:
                errors.put(event);
                break;
            default:
                events.put(event);
                break;
        }
    }

    public boolean isEmpty() {
        // True only when no event of any type was added.
        return actions.length() + pageActions.length() + webRequests.length() + errors.length() + events.length() == 0;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("visitId", visitId).put("visitStartTime", visitStartTime)
                .put("actions", actions).put("pageActions", pageActions).put("webRequests", webRequests)
                .put("errors", errors).put("events", events);
    }
}
