package com.pelrovo.agent.android.ruem.callback;

/**
 * Names shared by the callback hooks.
 */
public final class CallbackConstants {
    // name of the action that covers the app's start
    public static final String startupReason = "AppStartAction";
}
