package com.pelrovo.agent.android.ruem.agent.comm;

public class HttpResponse2 {
    public String body;

    public int responseCode;

    public HttpResponse2() {
        super();
    }
}
