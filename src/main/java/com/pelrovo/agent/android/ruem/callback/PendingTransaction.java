/*
 * Holds one tracked request between its start and its report. update stores each new tracker state
 * and decides whether the request is finished. finish builds one WebTimingEvent from the last
 * state, the start time and the tag.
 */
package com.pelrovo.agent.android.ruem.callback;

import com.pelrovo.agent.android.ruem.agent.AgentCore;
import com.pelrovo.agent.android.ruem.agent.RequestTag;
import com.pelrovo.agent.android.ruem.agent.WebTimingEvent;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;

/**
 * A tracked HTTP request from its start until it is reported as a web timing event.
 */
class PendingTransaction {
    /**
     * The request's start time, taken when the entry is created.
     */
    final long timestamp = ClockSync.getInstance().now();
    boolean finished;
    boolean responded;
    String tag;
    String urlString;
    AbstractRequestTracker transactionState;

    static RequestInfo create(HttpRequest request, HttpHost host) {
        if (request == null) {
            return new RequestInfo(null, "NA");
        }
        String uri = request.getRequestLine().getUri();
        if (host != null && uri.startsWith("/")) {
            uri = host.toURI() + uri;
        }
        return new RequestInfo(uri, request.getRequestLine().getMethod() + " " + uri);
    }

    void update(AbstractRequestTracker tracker) {
        transactionState = tracker;
        // The first tracker's URL is kept, and later trackers only update the state. responded
        // stays true once any update has seen a response.
        if (urlString == null) {
            urlString = tracker.getUrlString();
        }
        responded |= tracker.responseReceived;
        finished = tracker.phase != TransactionPhase.PRE_EXEC;
    }

    /**
     * Reports the request: its timing, host, status, (filtered) URL and sizes, under the tagging action.
     */
    void finish(AbstractRequestTracker t) {
        RequestTag requestTag = tag != null ? new RequestTag(tag) : null;
        String url = AgentLogger.stripQueryParams(urlString);
        if (AgentCore.isUrlFilteringEnabled() && t.getUrl() != null) {
            url = AgentCore.filterUrl(url, t.getUrl());
        }
        // Failed requests report errorCode. Sizes fall back to requestSize and responseSize when
        // the byte counters are 0, and are then cast to int.
        int status = t.phase == TransactionPhase.POST_EXEC_ERR ? t.errorCode : t.statusCode;
        long sent = t.sentBytes > 0 ? t.sentBytes : t.requestSize;
        long received = t.receivedBytes > 0 ? t.receivedBytes : t.responseSize;
        // Without a tag, the event gets an empty parent id and a fresh sequence number.
        AgentCore.addWebTimingEvent(new WebTimingEvent(requestTag != null ? requestTag.getParentTagId() : "",
                requestTag != null ? requestTag.getSeqNum() : AgentLogger.nextSequenceNumber(), timestamp,
                ClockSync.getInstance().now(), t.getHostName(), status,
                t.errorMessage != null ? t.errorMessage : t.statusMessage, url, (int) sent, (int) received));
    }
}
