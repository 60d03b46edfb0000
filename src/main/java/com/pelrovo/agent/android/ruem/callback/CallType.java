/*
 * Enum with a single constant, execute, naming a kind of call.
 */
package com.pelrovo.agent.android.ruem.callback;

public enum CallType {
    execute
}
