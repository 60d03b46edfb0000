/*
 * Declares what an action object offers: its request tag and header name, reporting of events,
 * named values and errors, tagging of outgoing HttpURLConnection or Apache HttpRequest requests,
 * and leaving the action; all except the two tag getters return an int.
 */
package com.pelrovo.agent.android.ruem.agent;

import java.net.HttpURLConnection;

import org.apache.http.HttpRequest;

public interface Action {

    public String getRequestTagHeader();

    public String getRequestTag();

    public int reportAction();

    public int reportEvent(String name);

    public int reportValue(String name, double value);

    public int reportValue(String name, int value);

    public int reportValue(String name, String value);

    public int reportError(String name, Throwable throwable);

    public int tagRequest(HttpURLConnection connection);

    public int tagRequest(HttpRequest request);

    public int leaveAction();

    public int reportError(String name, int errorCode);

}
