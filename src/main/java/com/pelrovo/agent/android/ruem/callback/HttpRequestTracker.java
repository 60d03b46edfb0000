/*
 * Measures one Apache HttpClient request: how many bytes it sent and received, and how it ended.
 * The constructor stores the byte counters of the metrics last cached for the client.
 * attachMetrics receives the response and reads the connection's metrics, from the context
 * attribute when the response has an entity and otherwise by reflection into the connection
 * manager. A response with a body is wrapped in a TrackingHttpEntity and registered in
 * trackersByRequest, so onResponse finishes it when the body is consumed, or StaleRequestSweeper
 * does after the timeout. When no metrics can be found, sizes are estimated from the request line,
 * headers and entity.
 */
package com.pelrovo.agent.android.ruem.callback;

import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.agent.util.NamedThreadFactory;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpConnection;
import org.apache.http.HttpConnectionMetrics;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.impl.conn.AbstractPoolEntry;
import org.apache.http.impl.conn.DefaultClientConnection;
import org.apache.http.impl.conn.IdleConnectionHandler;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.AbstractConnPool;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.protocol.HttpContext;

class HttpRequestTracker extends AbstractRequestTracker implements RequestTrackerCallback {
    private static final String TAG = AgentConfig.LOG_TAG_PREFIX + HttpRequestTracker.class.getSimpleName();
    private static final String THREAD_NAME = "thread_uri_request_state_params";
    /**
     * 540000 ms is nine minutes; a registered request whose transaction is older than this is
     * finished by the sweeper.
     */
    static final long TIMEOUT_MILLIS = 540000;
    /**
     * Weak keys let an entry go when its client is collected; holds the last metrics seen for each
     * client so the next tracker can take a baseline.
     */
    static Map<HttpClient, HttpConnectionMetrics> metricsByClient = Collections.synchronizedMap(new WeakHashMap<HttpClient, HttpConnectionMetrics>());
    /**
     * Trackers whose response bodies are still being read; the map's own lock also guards creating
     * and shutting down the executor.
     */
    static Map<HttpRequest, HttpRequestTracker> trackersByRequest = Collections.synchronizedMap(new HashMap<HttpRequest, HttpRequestTracker>());
    /**
     * Created on the first body-reading response, and dropped again once trackersByRequest
     * empties.
     */
    private static ScheduledExecutorService executor = null;
    private HttpResponse response = null;
    private HttpContext context = null;
    private HttpHost host = null;
    /**
     * Counter values at construction, subtracted later only if the same metrics object is still in
     * use.
     */
    private long sentBytesBaseline = 0;
    private long receivedBytesBaseline = 0;
    private HttpRequest request;
    private HttpUriRequest uriRequest;
    private HttpClient client;
    private HttpConnectionMetrics metrics;
    private HttpConnectionMetrics initialMetrics;
    private RequestInfo requestInfo;
    boolean trackMetrics = false;

    HttpRequestTracker(HttpClient client, HttpHost host, HttpRequest request, HttpContext context, CallType callType, TransactionPhase phase, int activeRequests, boolean allowMetricsCollection) {
        super(callType, phase, activeRequests);
        this.host = host;
        this.request = request;
        this.context = context;
        this.client = client;
        this.requestInfo = PendingTransaction.create(request, host);
        if (request != null && request instanceof HttpUriRequest) {
            this.uriRequest = (HttpUriRequest) request;
        }
        this.trackMetrics = allowMetricsCollection;
        // The baseline is only taken when collection is allowed and the client already has cached
        // metrics; otherwise both baselines stay 0.
        if (this.trackMetrics) {
            this.initialMetrics = metricsByClient.get(client);
            if (this.initialMetrics != null) {
                this.sentBytesBaseline = this.initialMetrics.getSentBytesCount();
                this.receivedBytesBaseline = this.initialMetrics.getReceivedBytesCount();
            }
        }
    }

    /**
     * Approximates the bytes on the wire: the request line, each header and the blank line each
     * count their text plus a 2-byte CRLF, then the declared Content-Length is added, then the
     * likely size of headers the client will add itself. Example: "GET /a HTTP/1.1" (15 chars)
     * gives 17, one header "Host: x.com" (11 chars) makes headersSize 2+13=15, so the total is 32
     * with no entity.
     */
    private static long estimateRequestSize(HttpRequest request, URI requestUri) {
        // With both fixedSizeEstimates and debugEnabled set, a constant 100 is returned instead.
        if (!(AgentConfig.fixedSizeEstimates && AgentConfig.debugEnabled)) {
            int sentBytes = request.getRequestLine().toString().length() + 2;
            Header[] headers = request.getAllHeaders();
            boolean needHostHeader = true;
            boolean needContentLengthHeader = true;
            boolean needContentTypeHeader = true;
            boolean needContentEncodingHeader = true;
            boolean needTransferEncodingHeader = true;
            long contentLength = 0;
            int headersSize = 2;
            for (Header header : headers) {
                String headerString = header.toString();
                headersSize += headerString.length() + 2;
                if (needHostHeader && "Host".equals(header.getName())) {
                    needHostHeader = false;
                } else if (needContentLengthHeader && "Content-Length".equals(header.getName())) {
                    // A malformed value is logged in debug mode and contentLength stays 0, but the
                    // header still counts as present, so the entity length is not added later.
                    try {
                        contentLength = Long.parseLong(header.getValue());
                    } catch (NumberFormatException e) {
                        if (AgentConfig.debugEnabled) {
                            AgentLogger.error(TAG, e.getMessage());
                        }
                    }
                    needContentLengthHeader = false;
                } else if (needContentTypeHeader && "Content-Type".equals(header.getName())) {
                    needContentTypeHeader = false;
                } else if (needContentEncodingHeader && "Content-Encoding".equals(header.getName())) {
                    needContentEncodingHeader = false;
                } else if (needTransferEncodingHeader && "Transfer-Encoding".equals(header.getName())) {
                    needTransferEncodingHeader = false;
                }
            }
            sentBytes += (int) (((long) headersSize) + contentLength);
            // "Host: " is 6 characters and the CRLF adds 2; a port such as 8080 adds its 4 digits
            // and a colon, and getPort() returns -1 when there is none.
            if (needHostHeader) {
                sentBytes += (requestUri.getHost().length() + 6) + 2;
                if (requestUri.getPort() >= 0) {
                    sentBytes += String.valueOf(requestUri.getPort()).length() + 1;
                }
            }
            HttpEntity entity = null;
            if (request instanceof HttpEntityEnclosingRequestBase) {
                entity = ((HttpEntityEnclosingRequestBase) request).getEntity();
            } else if (request instanceof BasicHttpEntityEnclosingRequest) {
                entity = ((BasicHttpEntityEnclosingRequest) request).getEntity();
            }
            if (entity != null) {
                // The entity length is used only when there is no Content-Length header, so the
                // body is not counted twice.
                if (needContentLengthHeader && entity.getContentLength() >= 0) {
                    sentBytes += (int) entity.getContentLength();
                    if (entity.isChunked()) {
                        if (needTransferEncodingHeader) {
                            // 28 is "Transfer-Encoding: chunked" (26 characters) plus CRLF.
                            sentBytes += 28;
                        }
                    } else {
                        // "Content-Length: " is 16 characters; a length of 1234 adds 4+16+2 = 22
                        // bytes of header on top of the 1234 body bytes.
                        sentBytes += (String.valueOf(entity.getContentLength()).length() + 16) + 2;
                    }
                }
                if (needContentTypeHeader && entity.getContentType() != null) {
                    sentBytes += entity.getContentType().toString().length() + 2;
                }
                if (needContentEncodingHeader && entity.getContentEncoding() != null) {
                    sentBytes += entity.getContentEncoding().toString().length() + 2;
                }
            }
            return sentBytes;
        } else {
            return 100;
        }
    }

    static ScheduledExecutorService setExecutor(ScheduledExecutorService newExecutor) {
        executor = newExecutor;
        return executor;
    }

    /**
     * Connection counters add up over every request on a reused connection, so the construction
     * baseline is subtracted when the object is unchanged. Example: baseline sent 500 and current
     * 1200 gives 700. A different object is taken to be a fresh connection and is used as is.
     */
    private void updateMetrics(HttpConnectionMetrics metrics) {
        if (this.initialMetrics == metrics) {
            this.sentBytes = metrics.getSentBytesCount() - this.sentBytesBaseline;
            this.receivedBytes = metrics.getReceivedBytesCount() - this.receivedBytesBaseline;
        } else {
            this.sentBytes = metrics.getSentBytesCount();
            this.receivedBytes = metrics.getReceivedBytesCount();
        }
    }

    /**
     * Same scheme as the request estimate: status line, each header and the blank line, each with
     * CRLF, plus the first Content-Length value; a value that does not parse counts as 0.
     */
    private static long estimateResponseSize(HttpResponse response) {
        if (!(AgentConfig.fixedSizeEstimates && AgentConfig.debugEnabled)) {
            int received = response.getStatusLine().toString().length() + 2;
            boolean needContentLengthHeader = true;
            long contentLength = 0;
            int headersSize = 2;
            for (Header header : response.getAllHeaders()) {
                String headerString = header.toString();
                headersSize += headerString.length() + 2;
                if (needContentLengthHeader && "Content-Length".equals(header.getName())) {
                    try {
                        contentLength = Long.parseLong(header.getValue());
                    } catch (NumberFormatException e) {
                        if (AgentConfig.debugEnabled) {
                            AgentLogger.error(TAG, e.getMessage());
                        }
                    }
                    needContentLengthHeader = false;
                }
            }
            return received + headersSize + contentLength;
        } else {
            return 100;
        }
    }

    static String getTag() {
        return TAG;
    }

    static ScheduledExecutorService getExecutor() {
        return executor;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(InputStream stream) {
        // Skipped completely once both byte counts are positive, so a later call on an
        // already-settled tracker does nothing.
        if (this.sentBytes <= 0 || this.receivedBytes <= 0) {
            if (this.metrics != null) {
                // Reading the counters now, after the body has been read, lets receivedBytes
                // include the body.
                updateMetrics(this.metrics);
            }
            // For error statuses the body bytes are taken from the TrackingInputStream that
            // TrackingHttpEntity handed out, if the caller read through it.
            if (this.statusCode != 0 && this.statusCode >= 400) {
                try {
                    if (!(this.response == null || this.response.getEntity() == null || this.response.getEntity().getContent() == null)) {
                        InputStream bodyStream = this.response.getEntity().getContent();
                        if (bodyStream instanceof TrackingInputStream) {
                            this.contentBytes = ((TrackingInputStream) bodyStream).getBytesRead();
                        }
                    }
                } catch (Exception e) {
                    this.errorMessage = e.getMessage();
                }
            }
            this.phase = TransactionPhase.POST_EXEC_FINALIZE;
            Callback.updateRequest(this, null);
            // Removal and shutdown happen under the same lock that attachMetrics uses to create
            // the executor, so a new registration either sees the old executor or creates a fresh
            // one.
            synchronized (trackersByRequest) {
                trackersByRequest.remove(this.request);
                if (executor != null && trackersByRequest.size() <= 0) {
                    executor.shutdown();
                    executor = null;
                }
            }
        }
    }

    @Override
    public void onFailure(Exception e, TrackingInputStream tis) {
        // Only the message is kept; the transaction is finished later through onResponse.
        this.errorMessage = e.getMessage();
    }

    /**
     * Returns and stores true when the byte counts are settled now, from metrics or from
     * estimates, and false when they wait until the wrapped body is consumed.
     */
    boolean attachMetrics(HttpResponse response) {
        this.response = response;
        Boolean updated = null;
        try {
            if (response.getEntity() == null) {
                // No entity: look up the pooled connection through reflection to read its metrics
                ClientConnectionManager connectionManager = this.client.getConnectionManager();
                HttpConnection connection = null;
                // SingleClientConnManager keeps one pool entry, and its connection is read
                // directly.
                if (connectionManager instanceof SingleClientConnManager) {
                    Field poolEntryField = SingleClientConnManager.class.getDeclaredField("uniquePoolEntry");
                    poolEntryField.setAccessible(true);
                    Object poolEntry = poolEntryField.get(connectionManager);
                    if (!(poolEntry == null || !(poolEntry instanceof AbstractPoolEntry))) {
                        Field connectionField = AbstractPoolEntry.class.getDeclaredField("connection");
                        connectionField.setAccessible(true);
                        Object tmp = connectionField.get(poolEntry);
                        if (!(tmp == null || !(tmp instanceof HttpConnection))) {
                            connection = (HttpConnection) tmp;
                        }
                    }
                } else if (connectionManager instanceof ThreadSafeClientConnManager) {
                    Field poolField = ThreadSafeClientConnManager.class.getDeclaredField("connectionPool");
                    poolField.setAccessible(true);
                    Object pool = poolField.get(connectionManager);
                    if (pool != null && (pool instanceof AbstractConnPool)) {
                        Field idleHandlerField = AbstractConnPool.class.getDeclaredField("idleConnHandler");
                        idleHandlerField.setAccessible(true);
                        Object idleHandler = idleHandlerField.get(pool);
                        if (idleHandler != null && (idleHandler instanceof IdleConnectionHandler)) {
                            Field connectionToTimesField = IdleConnectionHandler.class.getDeclaredField("connectionToTimes");
                            connectionToTimesField.setAccessible(true);
                            Object connectionToTimes = connectionToTimesField.get(idleHandler);
                            if (connectionToTimes != null && (connectionToTimes instanceof Map)) {
                                Set<Object> keys = ((Map) connectionToTimes).keySet();
                                if (keys.size() > 0) {
                                    Iterator it = keys.iterator();
                                    while (it.hasNext()) {
                                        Object conn = it.next();
                                        if (conn instanceof DefaultClientConnection) {
                                            DefaultClientConnection con = (DefaultClientConnection) conn;
                                            if ((this.host != null && this.host.equals(con.getTargetHost())) || this.uriRequest.getURI().toString().startsWith(con.getTargetHost().toString())) {
                                                connection = con;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (connection != null) {
                    this.metrics = connection.getMetrics();
                    if (this.metrics != null) {
                        // Caching the metrics for the client lets the next tracker on this client
                        // take its baseline in the constructor.
                        metricsByClient.put(this.client, this.metrics);
                        updateMetrics(this.metrics);
                        updated = true;
                    } else {
                        metricsByClient.remove(this.client);
                    }
                }
            } else {
                // "http.connection" is the standard HttpContext attribute holding the connection
                // used for this exchange.
                Object o = this.context.getAttribute("http.connection");
                if (o != null && (o instanceof HttpConnection)) {
                    this.metrics = ((HttpConnection) o).getMetrics();
                    if (this.metrics != null) {
                        metricsByClient.put(this.client, this.metrics);
                        // A zero-length body means nothing more will be read, so the counters are
                        // final now.
                        if (response.getEntity().getContentLength() == 0) {
                            updateMetrics(this.metrics);
                            updated = true;
                        } else {
                            // The tracker is registered before the entity is wrapped; the first
                            // registration creates a single-thread executor that discards rejected
                            // tasks and schedules the first sweep one timeout later.
                            synchronized (trackersByRequest) {
                                trackersByRequest.put(this.request, this);
                                if (executor == null) {
                                    executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(THREAD_NAME), new ThreadPoolExecutor.DiscardPolicy());
                                    executor.schedule(new StaleRequestSweeper(), TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
                                }
                            }
                            // From here on, completion is reported when the caller consumes or
                            // reads the body.
                            response.setEntity(new TrackingHttpEntity(response.getEntity(), this));
                            // Prevents the estimation fallback below from running for a deferred
                            // response.
                            updated = false;
                        }
                    } else {
                        metricsByClient.remove(this.client);
                    }
                }
            }
        } catch (Exception e) {
            if (AgentConfig.debugEnabled) {
                AgentLogger.error(TAG, e.getMessage(), e);
            }
        }
        // Still null when no connection or metrics were found or an exception was caught, so sizes
        // are estimated.
        if (updated == null) {
            // No connection metrics available: estimate sizes from the request and response
            updated = true;
            try {
                URI uri;
                // An absolute URI is built from the host and the request line's path; without a
                // host the request must be an HttpUriRequest, or the cast fails and both sizes
                // become -1.
                if (this.host != null) {
                    uri = new URI(this.host.toString() + this.request.getRequestLine().getUri());
                } else {
                    uri = ((HttpUriRequest) this.request).getURI();
                }
                // "http.request" holds the RequestWrapper that was actually sent, including
                // headers the client added, so it is preferred for the estimate.
                Object wrapper = this.context.getAttribute("http.request");
                if (wrapper == null || !(wrapper instanceof RequestWrapper)) {
                    this.sentBytes = estimateRequestSize(this.request, uri);
                } else {
                    this.sentBytes = estimateRequestSize((HttpRequest) wrapper, uri);
                }
                this.receivedBytes = estimateResponseSize(response);
            } catch (Exception e2) {
                if (AgentConfig.debugEnabled) {
                    AgentLogger.error(TAG, e2.getMessage(), e2);
                }
                // -1 marks both sizes as unknown.
                this.receivedBytes = -1;
                this.sentBytes = -1;
            }
        }
        this.result = updated.booleanValue();
        return this.result;
    }

    @Override
    HttpHost getHost() {
        return this.host;
    }

    @Override
    String getRequestUri() {
        // Taken from requestInfo on first use and cached after that.
        if (this.requestUri != null) {
            return this.requestUri;
        }
        this.requestUri = this.requestInfo.uri;
        return this.requestUri;
    }

    @Override
    String getRequestLabel() {
        return this.requestInfo.label;
    }

    /**
     * Prefers the HttpUriRequest's method, then the request line's method, and falls back to "NA".
     */
    @Override
    String getMethod() {
        if (this.uriRequest != null) {
            return this.uriRequest.getMethod();
        }
        if (this.request != null) {
            RequestLine rl = this.request.getRequestLine();
            if (rl != null) {
                return rl.getMethod();
            }
        }
        return "NA";
    }

    @Override
    boolean isPost() {
        return "POST".equals(getMethod());
    }

    /**
     * Null for requests that are not HttpUriRequest, and when conversion fails; a relative URI
     * makes toURL throw IllegalArgumentException, which the second catch handles.
     */
    @Override
    URL getUrl() {
        if (this.uriRequest == null) {
            return null;
        }
        try {
            return this.uriRequest.getURI().toURL();
        } catch (MalformedURLException e) {
            if (AgentConfig.debugEnabled) {
                AgentLogger.error(TAG, e.toString());
            }
            return null;
        } catch (Exception e2) {
            AgentLogger.debug(TAG, e2.toString());
            return null;
        }
    }

    @Override
    public String getRequestSummary() {
        return summarize(this.request);
    }

    @Override
    boolean isSecure() {
        URL url = getUrl();
        return url != null && "https".equals(url.getProtocol());
    }

    @Override
    String getUrlString() {
        return getRequestUri();
    }

    /**
     * The HttpHost wins; the URL's host is used only when no host was given.
     */
    @Override
    String getHostName() {
        URL url = getUrl();
        return this.host != null ? this.host.getHostName() : (url != null ? url.getHost() : null);
    }

    @Override
    String getRequestId() {
        return getRequestLabel();
    }

    public HttpRequest getRequest() {
        return this.request;
    }
}
