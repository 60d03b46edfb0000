package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

/**
 * Executed when an AutoAction's interaction timer expires.
 */
class AutoActionTimerTask implements Runnable {
    final AutoAction autoAction;

    AutoActionTimerTask(AutoAction autoAction) {
        this.autoAction = autoAction;
    }

    /**
     * Handles 'timer popped' event for given AutoAction instance
     */
    @Override
    public void run() {
        try {
            AutoAction.onTimerPop(autoAction, 0);
        } catch (Exception e) {
            AgentLogger.error(AutoAction.getLogTag(), "AutoAction.this.onTimerPop 异常:", e);
        }

    }
}
