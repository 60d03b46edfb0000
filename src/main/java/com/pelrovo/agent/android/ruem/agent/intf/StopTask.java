package com.pelrovo.agent.android.ruem.agent.intf;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An activity stopped: when no activity is left started, the background countdown begins.
 */
class StopTask implements Runnable {
    static final AtomicInteger startedActivities = new AtomicInteger(0);
    private final AppStateMonitor monitor;

    StopTask(AppStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        if (startedActivities.decrementAndGet() <= 0) {
            startedActivities.set(0);
            AppStateMonitor.getBackgroundTime(monitor).set(System.currentTimeMillis());
        }
    }
}
