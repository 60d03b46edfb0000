/*
 * Stand-in for NanoHttpd's org.nanohttpd.protocols.http.response.Response as repackaged in the media SDK:
 * wraps a response of the served NanoHTTPD 2.3.1 (fi.iki.elonen).
 */
package com.calvelia.sdk.nanohttpd.protocols.http.response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class Response {

    /**
     * Public so the stub's NanoHTTPD can return the wrapped response; NanoHttpd's own Response has
     * no such field.
     */
    public final fi.iki.elonen.NanoHTTPD.Response response;

    private Response(fi.iki.elonen.NanoHTTPD.Response response) {
        this.response = response;
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, InputStream data, long totalBytes) {
        return new Response(fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(status.status, mimeType, data, totalBytes));
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, byte[] data) {
        return newFixedLengthResponse(status, mimeType, new ByteArrayInputStream(data), data.length);
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, String txt) {
        return new Response(fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(status.status, mimeType, txt));
    }
}
