package com.pelrovo.agent.android.ruem.agent;

/**
 * Action leave listeners are notified in the caller's thread (queued) while the agent is not running.
 */
public final class DispatchMode {
    public static boolean isQueued() {
        return !AgentCore.isStarted();
    }
}
