package com.pelrovo.agent.android.ruem.callback;

/**
 * URL and "METHOD url" label of an HttpClient request.
 */
class RequestInfo {
    final String uri;
    final String label;

    RequestInfo(String uri, String label) {
        this.uri = uri;
        this.label = label;
    }
}
