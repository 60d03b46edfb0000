/*
 * Stand-in for NanoHttpd's org.nanohttpd.protocols.http.response.Status as repackaged in the media SDK:
 * the served NanoHTTPD 2.3.1 statuses used.
 */
package com.calvelia.sdk.nanohttpd.protocols.http.response;

import fi.iki.elonen.NanoHTTPD.Response;

public enum Status {
    OK(Response.Status.OK),
    NOT_FOUND(Response.Status.NOT_FOUND);

    final Response.Status status;

    Status(Response.Status status) {
        this.status = status;
    }
}
