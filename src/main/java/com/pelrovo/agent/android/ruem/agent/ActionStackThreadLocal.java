/*
 * Gives each thread its own Vector of ActionImpl, which starts empty and is created on that
 * thread's first get.
 */
package com.pelrovo.agent.android.ruem.agent;

import java.util.Vector;

final class ActionStackThreadLocal extends ThreadLocal<Vector<ActionImpl>> {
    ActionStackThreadLocal() {
    }

    @Override
    protected Vector<ActionImpl> initialValue() {
        return new Vector<ActionImpl>();
    }
}
