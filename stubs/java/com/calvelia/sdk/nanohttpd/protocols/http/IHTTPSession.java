/*
 * Stand-in for NanoHttpd's org.nanohttpd.protocols.http.IHTTPSession as repackaged in the media SDK:
 * the request the server answers (the served NanoHTTPD 2.3.1 session's URI).
 */
package com.calvelia.sdk.nanohttpd.protocols.http;

public interface IHTTPSession {

    String getUri();
}
