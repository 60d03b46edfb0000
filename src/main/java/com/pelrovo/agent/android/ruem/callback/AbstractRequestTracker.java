package com.pelrovo.agent.android.ruem.callback;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.json.JSONObject;

/**
 * Base for per-request tracking state; subclasses supply the URL, host name, method and request
 * id. Size and byte fields use -1 to mean "not known yet".
 */
abstract class AbstractRequestTracker {

    /**
     * Unknown error code.
     */
    public static final int ERROR_UNKNOWN = -1;
    /**
     * Malformed URL error code.
     */
    public static final int ERROR_MALFORMED_URL = -1000;
    /**
     * Timeout error code.
     */
    public static final int ERROR_TIMEOUT = -1001;
    /**
     * Connect error code.
     */
    public static final int ERROR_CONNECT = -1004;
    /**
     * Unknown host error code.
     */
    public static final int ERROR_UNKNOWN_HOST = -1006;
    /**
     * Bad response error code.
     */
    public static final int ERROR_BAD_RESPONSE = -1011;
    /**
     * SSL error code.
     */
    public static final int ERROR_SSL = -1200;

    /**
     * The kind of call that executed the request.
     */
    CallType type;

    /**
     * Phase of the request's lifecycle this tracker reports; it leads the toString() text.
     */
    TransactionPhase phase;

    /**
     * The status code of this request.
     */
    int statusCode;

    /**
     * The status message that corresponds with the status code returned in the
     * response.
     */
    String statusMessage;

    /**
     * The host this request is executing against.
     */
    protected String host;

    /**
     * The error code, if this request encountered a problem.
     */
    public int errorCode;

    /**
     * Size of this transaction on the wire.
     */
    public long wireSize = -1;

    /**
     * Estimated size of the request
     */
    long requestSize = -1;

    /**
     * Content length of the response
     */
    long responseSize = -1;

    /**
     * Whether a response was received.
     */
    boolean responseReceived = false;

    public JSONObject requestHeaders;

    // bytes on the wire (HttpClient connection metrics or estimates), body bytes read, outcome
    long sentBytes = -1;
    long receivedBytes = -1;
    long contentBytes = -1;
    String errorMessage;
    boolean result;
    String requestUri;

    public JSONObject responseHeaders;

    public String contentType;

    AbstractRequestTracker(CallType type, TransactionPhase phase, int statusCode) {
        this.type = type;
        this.phase = phase;
        this.statusCode = statusCode;
    }

    protected String describeClass(Object object) {
        return (object != null) ? object.getClass().getSimpleName() : "NA";
    }

    public void classifyError(Exception e) {
        // Overwrites only when no specific code has been set yet (0 or ERROR_UNKNOWN), so the
        // first specific classification wins.
        if ((errorCode == 0) || (errorCode == ERROR_UNKNOWN)) {
            if (e instanceof UnknownHostException) {
                errorCode = ERROR_UNKNOWN_HOST;
            } else if (e instanceof SocketTimeoutException) {
                errorCode = ERROR_TIMEOUT;
            } else if (e instanceof InterruptedIOException) {
                errorCode = ERROR_TIMEOUT;
            } else if (e instanceof ConnectException) {
                errorCode = ERROR_CONNECT;
            } else if (e instanceof MalformedURLException) {
                errorCode = ERROR_MALFORMED_URL;
            } else if (e instanceof SSLException) {
                errorCode = ERROR_SSL;
            } else if (e instanceof IOException) {
                // Generic unknown
                errorCode = ERROR_UNKNOWN;
            } else {
                errorCode = ERROR_UNKNOWN;
            }
        }
    }

    /**
     * Returns null here unless a subclass overrides it; getHost() delegates to this.
     */
    HttpHost getHttpHost() {
        return null;
    }

    HttpHost getHost() {
        return getHttpHost();
    }

    String getRequestUri() {
        return getUrlString();
    }

    String getRequestLabel() {
        return getMethod() + " " + getRequestUri();
    }

    /**
     * Case-sensitive, so only an upper-case "POST" method counts.
     */
    boolean isPost() {
        return "POST".equals(getMethod());
    }

    public String getRequestSummary() {
        return toString();
    }

    /**
     * A null request gives "NA" rather than throwing.
     */
    static String summarize(HttpRequest request) {
        return request == null ? "NA" : request.getRequestLine().toString();
    }

    abstract boolean isSecure();

    abstract URL getUrl();

    abstract String getUrlString();

    abstract String getHostName();

    abstract String getMethod();

    abstract String getRequestId();

    @Override
    public String toString() {
        return String.format(
                "%s of %s.%s to %s", phase, getHostName(), type, getUrlString());
    }
}
