package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

/**
 * Starts the countdown for an AutoAction's grace period.
 */
class AutoActionGracePeriodTask implements Runnable {
    final AutoAction autoAction;
    final int durationMillis;

    AutoActionGracePeriodTask(AutoAction autoAction, int millis) {
        this.autoAction = autoAction;
        this.durationMillis = millis;
    }

    /**
     * Starts a countdown of 100 ms steps covering the grace period.
     */
    @Override
    public void run() {

        if (AgentConfig.debugEnabled) {
            AgentLogger.debug(AutoAction.getLogTag(), String.format("onUA: start grace period for %s",
                    autoAction.getNatureName()));
        }

        AutoAction.startCountdown(autoAction,
                100L,
                100L,
                Math.round(durationMillis / 100) - 1,
                false);
    }
}
