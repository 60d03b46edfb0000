/*
 * Under the monitor's listener lock, zeroes the background time and calls dispatchBackground only
 * if the foreground flag flips from true to false; a second run finds the flag false and reports
 * nothing.
 */
package com.pelrovo.agent.android.ruem.agent.intf;

/**
 * The app's UI was hidden: reports the move to the background at once.
 */
class BackgroundTask implements Runnable {
    private final AppStateMonitor monitor;

    BackgroundTask(AppStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        AppStateMonitor.getListenerLock(monitor).lock();
        try {
            AppStateMonitor.getBackgroundTime(monitor).set(0);
            if (monitor.getForegroundFlag().compareAndSet(true, false)) {
                AppStateMonitor.dispatchBackground(monitor);
            }
        } finally {
            AppStateMonitor.getListenerLock(monitor).unlock();
        }
    }
}
