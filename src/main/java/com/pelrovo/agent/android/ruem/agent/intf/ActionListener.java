/*
 * Callback interface notified with an ActionImpl when that action is left.
 */
package com.pelrovo.agent.android.ruem.agent.intf;

import com.pelrovo.agent.android.ruem.agent.ActionImpl;

public interface ActionListener {
    public void onLeaveAction(ActionImpl actionImpl);
}
