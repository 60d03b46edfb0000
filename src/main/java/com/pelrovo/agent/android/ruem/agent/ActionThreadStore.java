/*
 * Keeps a per-thread list of ActionImpl objects, used as a stack whose last element is the current
 * action. Reads, pushes and pops also prune actions whose end time is set, so ended actions drop
 * out without an explicit pop. finishAll leaves only the calling thread's still-open actions.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.util.NoSuchElementException;
import java.util.Vector;

public final class ActionThreadStore {

    private static final String TAG = AgentConfig.LOG_TAG_PREFIX + "ActionThreadLocal";

    private static final ThreadLocal<Vector<ActionImpl>> actionStack =
            new ActionStackThreadLocal();

    /**
     * Returns null when the calling thread's list is empty after pruning, since lastElement throws
     * NoSuchElementException in that case.
     */
    public static final ActionImpl getCurrent() {
        prune();
        try {
            return actionStack.get().lastElement();
        } catch (NoSuchElementException nse) {
            return null;
        }
    }

    static final boolean push(ActionImpl actionImpl) {
        prune();
        // Rejects null and already-ended actions; otherwise the result is that of Vector.add.
        return ((null != actionImpl)
                && (!actionImpl.isEndTimeSet())
                && (actionStack.get().add(actionImpl)));
    }

    static final synchronized void prune() {
        Vector<ActionImpl> list = new Vector<>(actionStack.get());
        for (int i = 0; i < list.size(); i++) {
            // Read the copy: the live list shrinks as ended actions are removed from it.
            ActionImpl actionImpl;
            try {
                actionImpl = list.get(i);
            } catch (ArrayIndexOutOfBoundsException aioobe) {
                break;
            }
            if ((null != actionImpl)
                    && (actionImpl.isEndTimeSet())) {
                // Vector.remove drops the first equal occurrence, so an action pushed twice is
                // removed once for each matching slot of the copy.
                actionStack.get().remove(actionImpl);
            }
        }
        list.clear();
    }

    /**
     * Removes the given action wherever it sits, not only at the top, and reports whether it was
     * present before pruning.
     */
    static final boolean pop(ActionImpl from) {
        boolean rc = actionStack.get().remove(from);
        prune();
        return rc;
    }

    public static synchronized void finishAll() {

        try {
            Vector<ActionImpl> actions;

            synchronized (actionStack) {
                actions = new Vector<>(actionStack.get());
            }

            // Iterating a copy keeps the loop apart from any change made to the live list while
            // actions are being left.
            for (ActionImpl item : actions) {
                if ((null != item) && (!item.isEndTimeSet())) {
                    item.leaveAction();
                }
            }
        } catch (Exception e) {
            AgentLogger.debug(TAG, "Expected exception? It depends on what you expect!", e);
        }

    }

}
