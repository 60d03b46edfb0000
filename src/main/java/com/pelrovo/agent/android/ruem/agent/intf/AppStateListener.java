/*
 * Callbacks for the app moving to the foreground or the background.
 */
package com.pelrovo.agent.android.ruem.agent.intf;

public interface AppStateListener {
    void onForeground();

    void onBackground();
}
