/*
 * Runnable that, when run, tells the AppStateMonitor singleton the app has moved to the
 * background; the listener it is given is only stored.
 */
package com.pelrovo.agent.android.ruem.agent.intf;

/**
 * onTrimMemory(TRIM_MEMORY_UI_HIDDEN): the app went to the background.
 */
class TrimMemoryTask implements Runnable {
    final BackgroundListener listener;

    TrimMemoryTask(BackgroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppStateMonitor.getInstance().onBackgroundTask();
    }
}
