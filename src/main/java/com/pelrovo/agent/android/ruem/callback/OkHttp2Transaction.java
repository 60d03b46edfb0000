/*
 * Adapts an OkHttp 2 Request to the tracker interface: URL, host, method and security all come
 * from the request, and its headers are collected once, when the tracker is built.
 */
package com.pelrovo.agent.android.ruem.callback;

import com.squareup.okhttp.Request;

import java.net.URL;

/**
 * Tracking state of an OkHttp 2 request.
 */
class OkHttp2Transaction extends AbstractRequestTracker {
    final Request request;

    OkHttp2Transaction(Request request, CallType type, TransactionPhase phase, int statusCode) {
        super(type, phase, statusCode);
        this.request = request;
        this.requestHeaders = OkHttp2Tracer.collectRequestHeaders(this);
    }

    @Override
    boolean isSecure() {
        return request.isHttps();
    }

    @Override
    URL getUrl() {
        return request.url();
    }

    @Override
    String getUrlString() {
        return request.urlString();
    }

    @Override
    String getHostName() {
        return request.url().getHost();
    }

    @Override
    String getMethod() {
        return request.method();
    }

    @Override
    String getRequestId() {
        // This is null when the request carries no X-BlueWare-ID header.
        return request.header("X-BlueWare-ID");
    }
}
