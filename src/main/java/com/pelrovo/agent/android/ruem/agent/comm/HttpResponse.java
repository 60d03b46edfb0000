/*
 * Mutable result holder that BaseCommHandler.executeRequest fills with the status code and
 * response body.
 */
package com.pelrovo.agent.android.ruem.agent.comm;

public class HttpResponse {
    public String body;

    public int responseCode;

    public HttpResponse() {
        super();
    }
}
