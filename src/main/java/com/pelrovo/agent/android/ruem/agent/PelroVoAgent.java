package com.pelrovo.agent.android.ruem.agent;

import android.content.Context;

import java.net.HttpURLConnection;

import org.apache.http.HttpRequest;

/**
 * The agent's public API: start, custom actions, request tagging and sending.
 */
public final class PelroVoAgent {
    /**
     * Header that carries the request tag on tagged requests.
     */
    private static final String REQUEST_TAG_HEADER = "x-pelrovo";

    public static void startup(Context context) {
        AgentCore.startup(context);
    }

    /**
     * Opens a custom action, as a child of parent when parent is an open action.
     */
    public static Action enterAction(String name, Action parent) {
        return ActionImpl.createChild(name, parent);
    }

    public static String getRequestTagHeader() {
        return REQUEST_TAG_HEADER;
    }

    /**
     * @return 2 when events are captured, -8 when the agent is not running or switched off
     */
    public static int getCaptureStatus() {
        return AgentCore.isCaptureAllowed() ? 2 : -8;
    }

    public static void resume() {
        AgentCore.resume();
    }

    public static void pause() {
        AgentCore.pause();
    }

    public static int tagRequest(HttpURLConnection connection) {
        ActionImpl action = ActionThreadStore.getCurrent();
        if (action != null) {
            return action.tagRequest(connection);
        }
        // Without an open action, the tag gets an empty parent. The result is -5 for a null
        // connection, -8 when not capturing, and 2 once tagged.
        if (getCaptureStatus() != 2 || connection == null) {
            return connection == null ? -5 : getCaptureStatus();
        }
        connection.setRequestProperty(REQUEST_TAG_HEADER, AgentCore.createRequestTag(""));
        return 2;
    }

    public static int tagRequest(HttpRequest request) {
        ActionImpl action = ActionThreadStore.getCurrent();
        if (action != null) {
            return action.tagRequest(request);
        }
        // Same rules and return codes as the HttpURLConnection overload.
        if (getCaptureStatus() != 2 || request == null) {
            return request == null ? -5 : getCaptureStatus();
        }
        request.setHeader(REQUEST_TAG_HEADER, AgentCore.createRequestTag(""));
        return 2;
    }

    /**
     * Writes the captured events to the store and wakes the sender.
     */
    public static void flushEvents() {
        AgentCore.flushEvents();
    }
}
