/*
 * Counts one more started activity. Then, under the listener lock, it zeroes the background time,
 * stamps the foreground time and calls dispatchForeground only when the flag flips from false to
 * true, so repeated starts report once.
 */
package com.pelrovo.agent.android.ruem.agent.intf;

/**
 * An activity started: cancels the background countdown and reports the return to the foreground.
 */
class ForegroundTask implements Runnable {
    private final AppStateMonitor monitor;

    ForegroundTask(AppStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        StopTask.startedActivities.incrementAndGet();
        AppStateMonitor.getListenerLock(monitor).lock();
        try {
            AppStateMonitor.getBackgroundTime(monitor).set(0);
            AppStateMonitor.getForegroundTime(monitor).set(System.currentTimeMillis());
            if (monitor.getForegroundFlag().compareAndSet(false, true)) {
                AppStateMonitor.dispatchForeground(monitor);
            }
        } finally {
            AppStateMonitor.getListenerLock(monitor).unlock();
        }
    }
}
