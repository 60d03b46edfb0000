/*
 * Stand-in for NanoHttpd's org.nanohttpd.protocols.http.NanoHTTPD as repackaged in the media SDK:
 * hands on to the served NanoHTTPD 2.3.1 (fi.iki.elonen).
 */
package com.calvelia.sdk.nanohttpd.protocols.http;

import com.calvelia.sdk.nanohttpd.protocols.http.response.Response;
import com.calvelia.sdk.nanohttpd.protocols.http.response.Status;

import java.io.IOException;

public abstract class NanoHTTPD {

    private final fi.iki.elonen.NanoHTTPD server;

    public NanoHTTPD(int port) {
        server = new fi.iki.elonen.NanoHTTPD(port) {
            @Override
            public fi.iki.elonen.NanoHTTPD.Response serve(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
                // Only the URI reaches the subclass here, while NanoHttpd's session also gives the
                // method, headers and parameters.
                return NanoHTTPD.this.serve(session::getUri).response;
            }
        };
    }

    /** Answers what the subclass doesn't serve: 404. */
    protected Response serve(IHTTPSession session) {
        return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "Not Found");
    }

    public void start() throws IOException {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    public final int getListeningPort() {
        return server.getListeningPort();
    }
}
