/*
 * Runs on its own thread, calls onLeaveAction with the target action on each listener in the list
 * it was given, then empties that list and drops its references.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.intf.ActionListener;

import java.util.ArrayList;

class ActionLeaveThread extends Thread {
    final ActionImpl owner;
    private ArrayList<ActionListener> listeners;
    private ActionImpl target;

     ActionLeaveThread(ActionImpl action, ArrayList listeners,
                             ActionImpl target) {
        this.owner = action;
         this.listeners = listeners;
        this.target = target;
    }

    private void dispatch() {
        for (final ActionListener listener : listeners) {
            listener.onLeaveAction(target);
        }

        // The list cleared here is the same object the constructor received, so the caller's list
        // is emptied too; with the fields nulled, each instance dispatches only once.
        this.listeners.clear();
        this.listeners = null;
        this.target = null;
    }

    static void dispatch(ActionLeaveThread actionLeaveThread) {
        actionLeaveThread.dispatch();
    }

    @Override
    public void run() {
        dispatch();
    }
}
