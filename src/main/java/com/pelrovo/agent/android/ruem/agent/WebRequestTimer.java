/*
 * Times a single HTTP request and reports it as a web timing event. Each timer is built around a
 * request tag, read from the request's tag header or added to it first, which supplies the parent
 * tag id and sequence number. start records the start time. finish, or finishWithoutResponse, then
 * fixes the end time once and gathers the status code, message, host and a query-stripped,
 * optionally filtered URL. It takes these from the response, the wrapped connection or the wrapped
 * request, and passes the event to AgentCore.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;
import org.apache.http.StatusLine;

public class WebRequestTimer {
    private static final String TAG = AgentConfig.LOG_TAG_PREFIX
            + WebRequestTimer.class.getSimpleName();
    private boolean timingDone = false;
    /**
     * -1 marks "not started"; finish returns -5 while it is still -1.
     */
    private long startTime = -1;
    private long endTime = -1;
    private int seqNum = 0;
    private int statusCode = 0;
    private String statusMessage;
    /**
     * This default is kept when the timer wraps neither a connection nor a request, so the event
     * is still reported under this name.
     */
    private String url = "WebRequest";
    private String host;
    private String parentTagId;
    private ClockSync timer;
    private RequestTag tag;
    private HttpURLConnection connection = null;
    private HttpRequest request = null;

    protected WebRequestTimer(String tagString) {
        if(AgentConfig.debugEnabled) {
            AgentLogger.debug(TAG, "Creating new web request timing for tag " + tagString);
        }
        tag = new RequestTag(tagString);
        parentTagId = tag.getParentTagId();
        seqNum = tag.getSeqNum();
        timer = ClockSync.getInstance();
    }

    protected WebRequestTimer(HttpURLConnection connection) {
        this(tagOf(connection));
        this.connection = connection;
    }

    protected WebRequestTimer(HttpRequest request) {
        this(tagOf(request));
        this.request = request;
    }

    /**
     * If the connection has no tag header yet, it is tagged first and the header is read back; a
     * null connection gives a null tag string.
     */
    private static String tagOf(HttpURLConnection connection) {
        String headerKey = PelroVoAgent.getRequestTagHeader();
        if (connection != null) {
            if (connection.getRequestProperty(headerKey) == null) {
                PelroVoAgent.tagRequest(connection);
            }
            return connection.getRequestProperty(headerKey);
        }
        return null;
    }

    /**
     * An existing tag header is used first (the last one if there are several). Otherwise the
     * request is tagged and the header read again; the result is null if no header appears or the
     * request is null.
     */
    private static String tagOf(HttpRequest request) {
        String headerKey = PelroVoAgent.getRequestTagHeader();
        if (request != null) {
            Header header = request.getLastHeader(headerKey);
            if (header != null) {
                return header.getValue();
            }

            PelroVoAgent.tagRequest(request);
            header = request.getLastHeader(headerKey);
            if (header != null) {
                return header.getValue();
            }
        }
        return null;
    }

    /**
     * Only the first call takes effect, and it also marks the timing done, so later start and
     * finish calls return -6.
     */
    private void setEndTime(long t) {
        if(!timingDone) {
            endTime = t;
            timingDone = true;
        }
    }

    public int start() {
        if (isTimingDone()) {
            return -6; // WebRequestTimer done timing
        }
        // Calling start again before finish just moves the start time forward.
        startTime = timer.now();
        return 2;
    }

    public int finish(HttpResponse rsp) {
        if (startTime == -1) {
            return -5;// WebRequestTimer not started
        } else if (isTimingDone()) {
            return -6;// WebRequestTimer done timing
        }

        if(AgentConfig.debugEnabled) {
            AgentLogger.debug(TAG, "Creating web timing event for " + tag.toString());
        }

        // The end time is fixed before the status and URL lookups, so their cost is not part of
        // the measured interval.
        setEndTime(ClockSync.getInstance().now());

        // Set response code
        try {
            if (rsp != null) {
                StatusLine sl      = rsp.getStatusLine();
                // With a response, the host comes only from the wrapped request's line; if the
                // status line is missing, the status code stays 0 and the message stays null.
                RequestLine rl     = request != null ? request.getRequestLine() : null;
                if (sl != null) {
                    statusCode = sl.getStatusCode();
                    if (AgentCore.captureStatusMessage()) {
                        statusMessage = sl.getReasonPhrase();
                    } else {
                        statusMessage = "";
                    }
                }
                if (rl != null) {
                    URI u = new URI(rl.getUri());
                    host = u.getHost();
                }

            } else if (connection != null) {

                // Without a response, the connection is asked directly; a request-based timer
                // finished without a response keeps status code 0 and a null host.
                statusCode = connection.getResponseCode();
                if (AgentCore.captureStatusMessage()) {
                    statusMessage = connection.getResponseMessage();
                } else {
                    statusMessage = "";
                }
                URL u = connection.getURL();
                host = u.getHost();
            }
        } catch (Exception e) {
            AgentLogger.error(TAG, "Unable to retrieve status information for web timing request.", e);
            // When a lookup fails, the exception message becomes the status message, under the
            // same capture setting.
            if (AgentCore.captureStatusMessage()) {
                statusMessage = e.getMessage();
            } else {
                statusMessage = "";
            }
        }

        try {
            String u;

            if (request != null) {
                // chop off query params
                if (AgentCore.isUrlFilteringEnabled()) {
                    u = AgentLogger.stripQueryParams(request.getRequestLine().getUri());
                    // If the stripped URI is not absolute, for example a bare path, toURL throws
                    // and the unfiltered stripped value is kept.
                    try {
                        URI uri = new URI(u);
                        URL url0 = uri.toURL();
                        this.url = AgentCore.filterUrl(u, url0);
                    } catch (Exception e) {
                        AgentLogger.info(TAG, String.format("Unable to filter '%s' web request, using unfiltered version", u));
                        this.url = u;
                    }
                } else {
                    u = AgentLogger.stripQueryParams(request.getRequestLine().getUri());
                    this.url = u;
                }
            }

            else if (connection != null) {
                // chop off query params
                if (AgentCore.isUrlFilteringEnabled()) {
                    // Set beforehand so the log message has a value even if reading the connection
                    // URL throws.
                    u = this.url;
                    try {
                        URL u0 = connection.getURL();
                        u = AgentLogger.stripQueryParams(u0.toString());
                        this.url = AgentCore.filterUrl(u, u0);
                    } catch (Exception e) {
                        AgentLogger.info(TAG, String.format("Unable to filter '%s' web request, using unfiltered version", u));
                        this.url = u;
                    }
                } else {
                    u = AgentLogger.stripQueryParams(connection.getURL().toString());
                    this.url = u;
                }
            }
        } catch (Exception e) {
            AgentLogger.error(TAG, "Unable to retrieve URL for web timing request.", e);
        }
        WebTimingEvent timingEvent = null;

        if (url != null) {
            timingEvent = new WebTimingEvent(parentTagId, seqNum, startTime, endTime, host, statusCode, statusMessage, url, -1, -1);
        }

        if(null != url){
            AgentCore.addWebTimingEvent(timingEvent);
        }

        // Returns 2 whether or not an event was added.
        return 2;
    }


    public boolean isTimingDone() {
        return timingDone;
    }

    /**
     * Completes the timer without a response.
     * @return 2 if the timing was recorded, negative otherwise
     */
    public int finishWithoutResponse() {
        return finish(null);
    }
}
