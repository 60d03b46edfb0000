/*
 * Wraps an OkHttp 2 Call created at construction from the client and request. execute runs it
 * synchronously with no extra handling, while enqueue routes the asynchronous answer through a
 * TracedCallback that also gets this wrapper and the request. OkHttp allows a Call to run only
 * once, so a wrapper supports one execute or one enqueue.
 */
package com.pelrovo.agent.android.ruem.callback;

import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * An OkHttp 2 call whose asynchronous answer goes through a TracedCallback.
 */
public class TracedCall {
    private static final String LOG_TAG = AgentConfig.LOG_TAG_PREFIX + "TracedCall";
    private final Call call;
    private final Request request;

    public TracedCall(OkHttpClient client, Request request) {
        this.call = client.newCall(request);
        this.request = request;
    }

    static String getLogTag() {
        return LOG_TAG;
    }

    public Response execute() throws IOException {
        return call.execute();
    }

    /**
     * The caller's callback is reached only through the TracedCallback, which receives the
     * original request.
     */
    public void enqueue(Callback callback) {
        call.enqueue(new TracedCallback(this, callback, request));
    }
}
