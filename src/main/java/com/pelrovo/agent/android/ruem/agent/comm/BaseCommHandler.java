/*
 * Sends a payload as an HTTP POST to a collector URL and writes the status code and body into a
 * caller-supplied HttpResponse. Subclasses supply the endpoints and a resetState hook.
 * executeRequest reads the shared static NetworkSettings for TLS setup, the session cookie and
 * related options, and reads AgentCallbacks for the app key and gzip flag. When a RequestData is
 * passed, it records the start and end times on it. Failures are logged rather than thrown, so
 * callers judge the outcome only from the fields left in HttpResponse.
 */
package com.pelrovo.agent.android.ruem.agent.comm;

import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.callback.AgentCallbacks;
import com.pelrovo.agent.android.ruem.util.GzipUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

/**
 * This class handles the communications packets with the collector.
 */
public abstract class BaseCommHandler {

    private static final String logTag = AgentConfig.LOG_TAG_PREFIX + "ApacheCommHandler";
    private static final TrustManager[] trustManagers = new TrustManager[]{new TrustAllManager()};

    /**
     * Captured once when the class is initialized, so a default verifier set later through
     * HttpsURLConnection is not picked up here.
     */
    private static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Returns the current system time in milliseconds (ala System#currentTimeMillis).
     *
     * @return the current system time in milliseconds
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the socket factory the connection had before it was replaced. If building the TLS
     * context throws, the stack trace is printed and the connection keeps that original factory.
     */
    private static SSLSocketFactory installTrustManagers(HttpsURLConnection httpsConnection) {
        SSLSocketFactory factory = httpsConnection.getSSLSocketFactory();

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
            httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return factory;
    }

    private HttpPost buildPostRequest(String uri, String data) throws UnsupportedEncodingException {
        if (AgentConfig.debugEnabled) {
            AgentLogger.debug(logTag, String.format("aPOST url[%s] data[%s]", uri, data));
        }
        HttpPost request = new HttpPost(uri);
        final StringEntity se = new StringEntity(data, "UTF-8");
        request.setEntity(se);
        return request;
    }

    /**
     * Resets the handler's state.
     */
    protected abstract void resetState();

    /**
     * Contract with callers: body is set only after a 200 response has been read in full.
     * responseCode stays at its prior value (0 for a fresh HttpResponse) when the request fails
     * before a status arrives, and it may be 200 while body is still null if reading the stream
     * fails.
     */
    protected void executeRequest(String url, String payload,
                                  RequestData requestData, int retryTimeout, HttpResponse httpResponse) {

        BufferedInputStream in = null;

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                // A configured key store takes precedence over trustAllCertificates. Its trust
                // managers use the platform's default algorithm, and NetworkSettings.keyManagers
                // is passed as the client credentials.
                if (NetworkSettings.keyStore != null) {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                            .getDefaultAlgorithm());
                    trustManagerFactory.init(NetworkSettings.keyStore);
                    sslContext.init(NetworkSettings.keyManagers,
                            trustManagerFactory.getTrustManagers(), null);
                    httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                } else if (NetworkSettings.trustAllCertificates) {
                    installTrustManagers(httpsConnection);
                    httpsConnection.getHostnameVerifier();

                    // check the collector's host name as any connection does
                    httpsConnection.setHostnameVerifier(hostnameVerifier);
                }
            }

            connection.setDoOutput(true);
            // A chunk length of 0 asks for the default chunk size, so the body is streamed without
            // knowing its length in advance, which matters because the gzip output size is not
            // known beforehand.
            connection.setChunkedStreamingMode(0);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("appkey", AgentCallbacks.appKey);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

            // Gzip is used only when the flag is exactly "false". A null flag or any other value
            // sends plain UTF-8. The same test at the body write must match this header.
            if ("false".equals(AgentCallbacks.gzipDisabledFlag)) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            if (NetworkSettings.sessionCookie != null) {
                connection.setRequestProperty(NetworkSettings.COOKIE_HEADER, NetworkSettings.sessionCookie);
            }

            // Taken just before the output stream opens, so the measured span covers connecting,
            // uploading and waiting for the status line.
            if (requestData != null) requestData.startTime = currentTimeMillis();
            OutputStream out = new BufferedOutputStream(connection.getOutputStream());
            if ("false".equals(AgentCallbacks.gzipDisabledFlag)) {
                out.write(GzipUtils.compress(payload));
            } else {
                out.write(payload.getBytes("UTF-8"));
            }

            out.flush();

            // getResponseCode blocks until the server answers, so endTime marks the status arrival
            // and not the end of reading the body.
            httpResponse.responseCode = connection.getResponseCode();
            if (requestData != null) requestData.endTime = currentTimeMillis();
            // A non-200 status returns with body still null, which callers such as requestVisit
            // and sendVisitorData treat as failure.
            if (httpResponse.responseCode != HttpURLConnection.HTTP_OK) {
                AgentLogger.debug(logTag, "Failed to retrieve collector response ");
                return;
            }
            in = new BufferedInputStream(connection.getInputStream());

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            byte[] buf = new byte[1024];
            int len;
            while (-1 != (len = in.read(buf))) {
                bos.write(buf, 0, len);
            }

            // The bytes are decoded with the platform default charset, not the UTF-8 used for the
            // request.
            httpResponse.body = bos.toString();
        } catch (Exception exp) {
            AgentLogger.error(logTag, "executeRequest fail!", exp);
        } finally {
            // in is still null when the request ended before a 200 response could be read.
            AgentLogger.closeQuietly(in);
        }
    }

}
