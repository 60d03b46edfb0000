/*
 * Adapts an HttpURLConnection to the tracker interface, reading URL, host and method from the
 * connection on each call. errorBody, when set, replaces the reported message.
 */
package com.pelrovo.agent.android.ruem.callback;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tracking state of an HttpURLConnection request.
 */
class RequestState extends AbstractRequestTracker {
    final HttpURLConnection connection;
    String errorBody;

    RequestState(HttpURLConnection connection) {
        super(CallType.execute, TransactionPhase.PRE_EXEC, 0);
        this.connection = connection;
    }

    @Override
    boolean isSecure() {
        return "https".equals(connection.getURL().getProtocol());
    }

    @Override
    URL getUrl() {
        return connection.getURL();
    }

    @Override
    String getUrlString() {
        return connection.getURL().toString();
    }

    @Override
    String getHostName() {
        return connection.getURL().getHost();
    }

    @Override
    String getMethod() {
        return connection.getRequestMethod();
    }

    @Override
    String getRequestId() {
        return getMethod() + " " + getUrlString();
    }
}
