/*
 * Reacts to app-state callbacks by setting LifecycleManager's background flag, which is cleared on
 * foreground and set on background. Going to background also force-closes open actions with the
 * reason "GoingBg".
 */
package com.pelrovo.agent.android.ruem.app;

import com.pelrovo.agent.android.ruem.agent.AdkSettings;
import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.agent.intf.AppStateListener;

class AppStateHandler implements AppStateListener {
    @Override
    public void onForeground() {
        if (AgentConfig.debugEnabled) {
            AgentLogger.debug(LifecycleManager.getTag(), AdkSettings.applName + " returns to fg");
        }

        LifecycleManager.getBackgroundFlag(LifecycleManager.getInstance()).set(false);
    }

    @Override
    public void onBackground() {
        if (AgentConfig.debugEnabled) {
            AgentLogger.debug(LifecycleManager.getTag(), AdkSettings.applName + " goes into bg");
        }

        // The flag is set first, so it already reads true while actions are being force-closed.
        LifecycleManager.getBackgroundFlag(LifecycleManager.getInstance()).set(true);
        LifecycleManager.getInstance().forceCloseActions("GoingBg");
    }
}
