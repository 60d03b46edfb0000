/*
 * Traces calls made through an OkHttp 2 client: intercept adds two tracing headers unless the
 * agent is disabled, wraps the request in an OkHttp2Transaction and reports it once before the
 * call and once after. reportTransaction keys shared state in
 * TransactionRegistry.pendingTransactions by the request object, so the PRE_EXEC report must come
 * first to create the entry that the later report updates, finishes and removes. finishTransaction
 * fills status, message and response size before that second report.
 */
package com.pelrovo.agent.android.ruem.callback;

import android.text.TextUtils;

import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.AgentCore;
import com.pelrovo.agent.android.ruem.agent.PelroVoAgent;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.util.AgentUtils;
import com.pelrovo.agent.android.ruem.util.TransactionGuidFactory;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public class OkHttp2Tracer implements Interceptor {

    private static final String logTag = AgentConfig.LOG_TAG_PREFIX + OkHttp2Tracer.class.getSimpleName();

    /**
     * Tries the body length, then a parsed Content-Length header, then the length of the header
     * JSON text plus two, so it returns -1 only for a null response. It also stores the response
     * headers on the transaction, which the last fallback reads.
     */
    private static long resolveContentLength(AbstractRequestTracker transaction,
            Response response) {
        long contentLength = -1L;
        if (response != null) {
            transaction.responseHeaders = collectResponseHeaders(response);

            if (response.body() != null) {
                try { contentLength = response.body().contentLength(); } catch (IOException e) { contentLength = -1L; }
            }
            if (contentLength < 0L) {
                String contentLengthHeader = response.header("Content-Length");
                if ((contentLengthHeader != null) && (contentLengthHeader.length() > 0)) {
                    try {
                        contentLength = Long.parseLong(contentLengthHeader);
                    } catch (NumberFormatException e) {
                        AgentLogger.error(logTag, "Failed to parse content length: " + e.toString());
                    }
                }
            }
            if (contentLength < 0L) {
                contentLength = transaction.responseHeaders.toString().length() + 2;
            }
        }
        return contentLength;
    }

    private Response mergeSetCookieHeaders(Response response) {
        if (AgentCore.disabled.get()) {
            return response;
        }
        List<String> setCookies = response.headers("Set-Cookie");
        if (setCookies != null) {
            StringBuilder cookiesBuilder = new StringBuilder();
            for (String cookie : setCookies) {
                cookiesBuilder.append(cookie);
                cookiesBuilder.append("&&");
            }
            String header = cookiesBuilder.toString();
            // An empty Set-Cookie list builds an empty string, so the response is returned
            // unchanged.
            if (TextUtils.isEmpty(header)) {
                return response;
            }
            // Drops the trailing separator, so values "a=1" and "b=2" become the single header
            // "a=1&&b=2".
            String cookie = header.substring(0, header.length() - 2);

            response = response.newBuilder()
                    .removeHeader("Set-Cookie")
                    .addHeader("Set-Cookie", cookie)
                    .build();
        }
        return response;
    }

    public static JSONObject collectRequestHeaders(AbstractRequestTracker t) {
        // Callers must pass an OkHttp2Transaction.
        OkHttp2Transaction transaction = (OkHttp2Transaction) t;
        JSONObject result = new JSONObject();
        try {
            Set<String> headerNames = transaction.request.headers().names();
            for (String name : headerNames) {
                // Leaves out the tracing headers that intercept adds.
                if ("X-BlueWare-ID".equals(name) || "X-BlueWare-Transaction".equals(name) || "X-BlueWare-Transaction-Orgion".equals(name)) {
                    continue;
                }
                result.put(name, transaction.request.header(name));
            }

            // URL length plus two plus header JSON length; e.g. a 10-character URL with headers
            // {"A":"b"} (9 characters) gives 21. If an exception occurs earlier, requestSize keeps
            // its previous value.
            transaction.requestSize = transaction.getUrlString().length() + 2 + result.toString().length();
        } catch (Exception e) {
            AgentLogger.error(logTag, "collect okhttp2 RequestHeader failed...");
        }

        return result;
    }

    public static void reportTransaction(OkHttp2Transaction t) {

        if (t.request == null) {
            return;
        }
        if (!AgentCore.isStarted()) {
            return;
        }

        if (AgentConfig.debugEnabled) {
            AgentLogger.error(logTag, String.format(Locale.getDefault(), "%s of %s of %s to %s (%d)",
                    t.phase, t.type, t.request.getClass().getName(), t.getUrlString(),
                    t.request.hashCode()));
        }
        // Entries are keyed by the request object, so every phase must pass the same Request
        // instance.
        PendingTransaction pending = TransactionRegistry.pendingTransactions.get(t.request);

        // Only a PRE_EXEC report may open an entry; a later phase with no entry is dropped.
        if ((pending == null) && (TransactionPhase.PRE_EXEC == t.phase)) {
            pending = TransactionRegistry.transactionFactory.create(t.request, t, true);
        }
        if (pending == null) {
            return;
        }
        pending.update(t);
        if (pending.finished) {
            // Binding happens only when neither the pending entry nor the request carries a tag.
            if ((pending.tag == null) && (t.request.header(PelroVoAgent.getRequestTagHeader()) == null)) {
                TransactionRegistry.transactionFactory.bind(t.request, pending);
            }

            if (AgentCallbacks.showFullUrl) {
                URL url = t.getUrl();
                if (url != null) {
                    pending.urlString = url.toString();
                }
            }

            // Removal holds the map's monitor and happens before finish, so a later non-PRE_EXEC
            // report for this request finds no entry and is dropped.
            synchronized (TransactionRegistry.pendingTransactions) {
                TransactionRegistry.pendingTransactions.remove(t.request);
            }

            pending.finish(t);
        }
    }

    /**
     * A null response leaves responseSize at its previous value, -1 unless set earlier.
     */
    public static void finishTransaction(AbstractRequestTracker t, Response response, int statusCode,
            String statusMsg, TransactionPhase phase) {
        if (t == null) {
            return;
        }

        if (response != null) {
            t.responseSize = resolveContentLength(t, response);
        }

        t.statusCode = statusCode;
        t.statusMessage = statusMsg;
        t.phase = phase;

        reportTransaction((OkHttp2Transaction) t);
    }

    /**
     * Copies headers by index; for a repeated name, JSONObject.put keeps only the last value.
     */
    private static JSONObject collectResponseHeaders(Response response) {
        JSONObject result = new JSONObject();
        try {
            Headers headers = response.headers();
            for (int i = 0; i < headers.size(); i++) {
                result.put(headers.name(i), headers.value(i));
            }
        } catch (Exception e) {
            AgentLogger.error(logTag, "collect okhttp2 ResponseHeader failed...");
        }

        return result;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        AgentLogger.info(logTag, "PelrovoIntercept ok2 intercept : " + !(AgentCore.disabled.get()));
        Request request = chain.request();

        //插入header
        if (!(AgentCore.disabled.get())) {

            // newBuilder makes a new Request, so this copy, not the caller's original, is both
            // tracked and sent.
            String encryptGuid = TransactionGuidFactory.encryptGuid(AgentUtils.generateRequestId());
            request = request.newBuilder()
                    .addHeader("X-BlueWare-ID", encryptGuid)
                    .addHeader("X-BlueWare-Transaction", AgentUtils.buildTransactionHeader(request.url().getHost()))
                    .build();
        }

        OkHttp2Transaction okTransaction = null;
        Response response = null;
        boolean sent = false;
        try {
            okTransaction = new OkHttp2Transaction(request, CallType.execute,
                    TransactionPhase.PRE_EXEC, 0);
            reportTransaction(okTransaction);

            // Set just before proceed so the generic catch can tell a tracking failure before
            // sending from one after it.
            sent = true;
            response = chain.proceed(request);

            okTransaction.responseReceived = true;
            // The merged-cookie copy feeds only the tracker; the caller gets the response from
            // proceed unchanged.
            finishTransaction(okTransaction, mergeSetCookieHeaders(response), response.code(), response.message(),
                    TransactionPhase.POST_EXEC_OK);

        } catch (IOException e) {
            try {
                // Records status 0 and the exception message; errors while finishing are printed
                // and swallowed so the original IOException is the one rethrown.
                finishTransaction(okTransaction, null, 0, e.getMessage(),
                        TransactionPhase.POST_EXEC_ERR);
            } catch (Exception finishError) {
                finishError.printStackTrace();
            }
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            // Once sent, a response already received is returned despite the tracking error; if
            // proceed itself threw a non-IO exception, it is rethrown.
            if (!sent) {
                // tracking failed before the request went out: send it untracked
                response = chain.proceed(request);
            } else if (response == null) {
                throw e;
            }
        }
        return response;
    }
}
