/*
 * Public entry point that forwards listener registration to ActionImpl's static addListener.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.intf.ActionListener;

public class ActionRegistrar {
    public static void addListener(ActionListener actionListener) {
        ActionImpl.addListener(actionListener);
    }
}
