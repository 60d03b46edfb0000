/*
 * Static hooks that app code calls in place of the real calls so the agent can observe them.
 * Starting the application starts the agent. Each activity hook forwards to the lifecycle tracker
 * only while lifecycle collection is on. HttpClient requests live as PendingTransaction entries in
 * AgentCallbacks.requestWrappers, keyed by request, until an update past PRE_EXEC reports and
 * removes them. HttpURLConnection requests are registered when their body stream opens and are
 * reported through notifyComplete. WebView clients are wrapped before the WebView receives them.
 */
package com.pelrovo.agent.android.ruem.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.PelroVoAgent;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.app.ActivityTracker;
import com.pelrovo.agent.android.ruem.app.LifecycleManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Static hooks that instrumented code calls: activity lifecycle, HttpClient, HttpURLConnection and WebView.
 */
public final class Callback {
    public static final String LOG_TAG = AgentConfig.LOG_TAG_PREFIX + "Callback";

    public static void onCreate(Application application) {
        PelroVoAgent.startup(application);
    }

    /**
     * Returns null when lifecycle collection is off, which turns every activity hook below into a
     * no-op.
     */
    private static ActivityTracker tracker() {
        LifecycleManager manager = LifecycleManager.getInstance();
        return manager.isLifecycleCollecting() ? manager.getLifecycleCollector() : null;
    }

    public static void onCreate(Activity activity) {
        if (tracker() != null) tracker().onActivityCreate(activity);
    }

    public static void onPostCreate(Activity activity, Bundle savedInstanceState) {
        if (tracker() != null) tracker().onActivityPostCreate(activity, savedInstanceState);
    }

    public static void onStart(Activity activity) {
        if (tracker() != null) tracker().onActivityStart(activity);
    }

    public static void onRestart(Activity activity) {
        if (tracker() != null) tracker().onActivityRestart(activity);
    }

    public static void onResume(Activity activity) {
        if (tracker() != null) tracker().onActivityResume(activity);
    }

    public static void onPostResume(Activity activity) {
        if (tracker() != null) tracker().onActivityPostResume(activity);
    }

    public static void onPause(Activity activity) {
        if (tracker() != null) tracker().onActivityPause(activity);
    }

    public static void onStop(Activity activity) {
        if (tracker() != null) tracker().onActivityStop(activity);
    }

    /**
     * Executes an HttpClient request and reports its timing, status and sizes.
     */
    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        HttpContext context = new BasicHttpContext();
        HttpRequestTracker tracker = new HttpRequestTracker(client, null, request, context, CallType.execute,
                TransactionPhase.PRE_EXEC, 0, true);
        // This first update is in PRE_EXEC: it creates the request's PendingTransaction, whose
        // timestamp marks the request's start, and reports nothing yet.
        updateRequest(tracker, null);
        try {
            HttpResponse response = client.execute(request, context);
            tracker.statusCode = response.getStatusLine().getStatusCode();
            tracker.statusMessage = response.getStatusLine().getReasonPhrase();
            tracker.responseReceived = true;
            tracker.phase = TransactionPhase.POST_EXEC_OK;
            // A report happens here only when attachMetrics returns true. Otherwise the entry
            // stays in requestWrappers with its PRE_EXEC state until another update for this
            // request arrives.
            if (tracker.attachMetrics(response)) {
                tracker.phase = TransactionPhase.POST_EXEC_FINALIZE;
                updateRequest(tracker, null);
            }
            return response;
        } catch (IOException e) {
            // A failed execute is reported as POST_EXEC_ERR, and the same exception is rethrown so
            // the app sees the failure unchanged.
            updateRequest(tracker, e);
            throw e;
        }
    }

    /**
     * Records a state change of an HttpClient request; a finished or failed one is reported.
     */
    static void updateRequest(HttpRequestTracker tracker, Exception error) {
        if (error != null) {
            tracker.classifyError(error);
            tracker.errorMessage = error.getMessage();
            // POST_EXEC_ERR makes finish report errorCode as the status, and it marks the entry
            // finished below.
            tracker.phase = TransactionPhase.POST_EXEC_ERR;
        }
        PendingTransaction pending;
        // Lookup and insert share one lock, so two threads updating the same request end up with
        // one entry, not two.
        synchronized (AgentCallbacks.requestWrappers) {
            pending = AgentCallbacks.requestWrappers.get(tracker.getRequest());
            if (pending == null) {
                pending = new PendingTransaction();
                AgentCallbacks.requestWrappers.put(tracker.getRequest(), pending);
            }
        }
        pending.update(tracker);
        // finished is true for any phase but PRE_EXEC, so the first execute update only registers
        // and a later FINALIZE or ERR update reports. The entry is removed before reporting, so
        // any further update for the same request starts a new entry.
        if (pending.finished) {
            synchronized (AgentCallbacks.requestWrappers) {
                AgentCallbacks.requestWrappers.remove(tracker.getRequest());
            }
            pending.finish(tracker);
        }
    }

    /**
     * Opens the response body of an HttpURLConnection; its end or failure reports the request.
     */
    public static InputStream getInputStream(HttpURLConnection connection) throws IOException {
        // The state is set on the connection's pending entry before any network call is made.
        RequestState state = new RequestState(connection);
        AgentCallbacks.getConnectionWrapper(connection).update(state);
        // This stays 0 when getResponseCode throws, so that failure is reported with status 0.
        int status = 0;
        try {
            status = connection.getResponseCode();
            state.statusCode = status;
            state.statusMessage = connection.getResponseMessage();
            InputStream in = connection.getInputStream();
            ResponseStreamCallback callback = new ResponseStreamCallback(state, status);
            // The stream is wrapped twice, and both wrappers share one callback. The flag is true
            // for status 400 and above, e.g. 404, and false for 200 or 304.
            return new CloseNotifyingInputStream(new TrackingInputStream(in, callback, status >= 400), callback);
        } catch (IOException e) {
            new ResponseStreamCallback(state, status).onFailure(e, null);
            throw e;
        }
    }

    static void notifyComplete(RequestState state) {
        // Removing returns null when the connection has no entry, e.g. on a second completion for
        // it, so each entry is reported at most once.
        PendingTransaction pending = AgentCallbacks.removeConnectionWrapper(state.connection);
        if (pending == null) {
            return;
        }
        // finish prefers errorMessage over statusMessage, so a captured error body becomes the
        // reported message.
        if (state.errorBody != null) {
            state.errorMessage = state.errorBody;
        }
        pending.update(state);
        pending.finish(state);
    }

    /**
     * Sets the app's WebViewClient through a ForwardingWebViewClient that injects the agent's bridge script.
     */
    public static void setWebViewClient(WebView view, WebViewClient client) {
        AgentLogger.debug(LOG_TAG, "setWebViewClient " + client);
        view.setWebViewClient(new ForwardingWebViewClient(client, true));
    }
}
