package com.pelrovo.agent.android.ruem.agent.intf;

/**
 * An activity resumed after the UI was hidden: the lifecycle data starts afresh.
 */
class ResumeAfterTrimTask implements Runnable {
    final ActivityLifecycleListener listener;

    ResumeAfterTrimTask(ActivityLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Needs listener.lifecycleManager to be set before this task runs.
        listener.lifecycleManager.reset();
    }
}
