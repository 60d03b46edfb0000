/*
 * Finds the PendingTransaction for a URLConnection, either on its own thread through run() or in
 * the caller's thread through takeResult(). A transaction already in
 * AgentCallbacks.connectionWrappersView() is returned at once. Connections that
 * RequestTag.fromRequest finds a tag on are skipped. Otherwise AgentCallbacks.getConnectionWrapper
 * is tried with retries. A static set of connection hash codes, shared by every instance, keeps
 * two lookups for the same connection from running at the same time.
 */
package com.pelrovo.agent.android.ruem.callback;

import com.pelrovo.agent.android.ruem.agent.RequestTag;

import java.net.URLConnection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class ConnectionLookupThread extends Thread {
    private static Set<Integer> inFlight = Collections.synchronizedSet(new HashSet<Integer>());
    private URLConnection connection;

    private ConnectionLookupThread(URLConnection connection) {
        this.connection = connection;
    }

    static PendingTransaction takeResult(ConnectionLookupThread looker) {
        return looker.fetchResult();
    }

    private PendingTransaction fetchResult() {
        PendingTransaction result = null;
        try {
            PendingTransaction knownResult = AgentCallbacks.connectionWrappersView().get(this.connection);
            if (knownResult != null) {
                return knownResult;
            }
            if (RequestTag.fromRequest(this.connection, null) != null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A lookup whose hash code is already in the set returns null straight away and does not
        // wait for the running one.
        if (!inFlight.add(Integer.valueOf(this.connection.hashCode()))) {
            return null;
        }
        int tries = 0;
        // Up to four attempts, with tries 0 to 3, and a 100 ms sleep after each failure; after the
        // fourth failure tries is 4 and the loop ends with result still null.
        while (true) {
            int tries2 = tries + 1;
            if (tries > 3) {
                break;
            }
            try {
                result = AgentCallbacks.getConnectionWrapper(this.connection);
                break;
            } catch (Exception e2) {
                try {
                    sleep(100);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                tries = tries2;
            }
        }
        // Always reached after the loop, so a later lookup for the same connection may run again.
        inFlight.remove(Integer.valueOf(this.connection.hashCode()));
        return result;
    }

    @Override
    public void run() {
        fetchResult();
    }
}
