/*
 * Task run on HttpRequestTracker's executor that finishes requests whose bodies were not consumed
 * within TIMEOUT_MILLIS. It scans a copy of AgentCallbacks.requestWrappers and calls onResponse on
 * the tracker of each expired entry. If any was finished it flushes events, then reschedules
 * itself for when the oldest remaining entry expires. When no trackers remain it clears the
 * executor reference and stops.
 */
package com.pelrovo.agent.android.ruem.callback;

import com.pelrovo.agent.android.ruem.agent.PelroVoAgent;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

class StaleRequestSweeper extends Thread {
    StaleRequestSweeper() {
    }

    @Override
    public void run() {
        // With an empty map nothing is done and no further run is scheduled.
        if (AgentCallbacks.requestWrappers.size() > 0) {
            long now = System.currentTimeMillis();
            long nextTimeout = now;
            boolean updated = false;
            try {
                WeakHashMap<Object, PendingTransaction> pendingRequests;
                // The copy is taken under the map's lock so iteration does not race with changes
                // to the live map; being weak, it does not keep keys alive.
                synchronized (AgentCallbacks.requestWrappers) {
                    pendingRequests = new WeakHashMap(AgentCallbacks.requestWrappers);
                }
                Iterator<Map.Entry<Object, PendingTransaction>> it = pendingRequests.entrySet().iterator();
                long now2 = System.currentTimeMillis();
                while (it.hasNext()) {
                    Map.Entry<Object, PendingTransaction> entry = it.next();
                    // An entry with timestamp T expires once the current time reaches T + 540000.
                    if (entry.getValue().timestamp + HttpRequestTracker.TIMEOUT_MILLIS <= now2) {
                        HttpRequestTracker tracker = HttpRequestTracker.trackersByRequest.get(entry.getKey());
                        if (tracker != null) {
                            tracker.onResponse(null);
                            updated = true;
                        }
                    } else if (nextTimeout > entry.getValue().timestamp) {
                        nextTimeout = entry.getValue().timestamp;
                    }
                }
                if (updated) {
                    PelroVoAgent.flushEvents();
                }
            } catch (Exception exception) {
                AgentLogger.warn(HttpRequestTracker.getTag(), exception.getMessage(), exception);
            }
            if (HttpRequestTracker.trackersByRequest.size() <= 0) {
                // Drops the reference so the next body-reading response creates a fresh executor.
                HttpRequestTracker.setExecutor(null);
                return;
            }
            // Next run is when the oldest live entry expires: an entry stamped 60000 ms ago gives
            // a delay of 480000; with no live entries, nextTimeout is the start time and the delay
            // is about one full timeout.
            now = HttpRequestTracker.TIMEOUT_MILLIS + nextTimeout;
            long delay = now - System.currentTimeMillis();
            if (delay < 0) {
                delay = 0;
            }
            HttpRequestTracker.getExecutor().schedule(new StaleRequestSweeper(), delay, TimeUnit.MILLISECONDS);
        }
    }
}
