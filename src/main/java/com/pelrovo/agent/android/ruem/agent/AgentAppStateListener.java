package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.intf.AppStateListener;

/**
 * Forwards application resume and pause to the agent.
 */
public class AgentAppStateListener implements AppStateListener {

    @Override
    public void onForeground() {

        PelroVoAgent.resume();

    }

    @Override
    public void onBackground() {

        PelroVoAgent.pause();

    }
}
