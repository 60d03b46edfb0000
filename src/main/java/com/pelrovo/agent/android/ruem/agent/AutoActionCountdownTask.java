package com.pelrovo.agent.android.ruem.agent;

/**
 * Task used to manage AutoAction countdown timers
 */
class AutoActionCountdownTask implements Runnable {
    final AutoAction autoAction;
    final int initialCount;
    final boolean repeat;
    int remaining;

    AutoActionCountdownTask(AutoAction autoAction, int total, boolean repeat) {
        this.autoAction = autoAction;
        this.initialCount = total;
        this.repeat = repeat;
        this.remaining = initialCount;
    }

    /**
     * Counts down one step; ends the AutoAction once the count is used up.
     */
    @Override
    public void run() {
        if (remaining > 0) {
            remaining--;
            if (!repeat) {
                return;
            }
        } else {
            autoAction.endAutoAction();
        }

        AutoAction.onTimerPop(autoAction, remaining);
    }
}
