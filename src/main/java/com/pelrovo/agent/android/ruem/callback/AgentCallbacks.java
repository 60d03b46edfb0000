package com.pelrovo.agent.android.ruem.callback;

import java.net.URLConnection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * State shared by the request hooks: the app key sent to the collector, gzip, and the requests in flight.
 */
public final class AgentCallbacks {
    // the app key (PelroVoConfig.setAppKey) sent in the collector requests' "appkey" header
    public static volatile String appKey = "";
    // "false": collector requests are gzip-compressed
    public static volatile String gzipDisabledFlag = "false";
    // report the full URL (with query) of OkHttp requests
    public static volatile boolean showFullUrl = false;
    // HttpClient requests in flight; also the lock for them
    static final Map<Object, PendingTransaction> requestWrappers = new WeakHashMap<Object, PendingTransaction>();
    private static final Map<URLConnection, PendingTransaction> connectionWrappers =
            Collections.synchronizedMap(new WeakHashMap<URLConnection, PendingTransaction>());

    static Map<URLConnection, PendingTransaction> connectionWrappersView() {
        return Collections.unmodifiableMap(connectionWrappers);
    }

    static PendingTransaction getConnectionWrapper(URLConnection connection) {
        synchronized (connectionWrappers) {
            PendingTransaction pending = connectionWrappers.get(connection);
            if (pending == null) {
                pending = new PendingTransaction();
                pending.urlString = connection.getURL().toString();
                connectionWrappers.put(connection, pending);
            }
            return pending;
        }
    }

    static PendingTransaction removeConnectionWrapper(URLConnection connection) {
        return connectionWrappers.remove(connection);
    }
}
