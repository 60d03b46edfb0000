/*
 * Task that removes from its owner action the first child event whose nature name equals
 * childName, and also removes that event from AgentCore.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

class ChildRemover implements Runnable {

    final ActionImpl owner;
    final String childName;

    ChildRemover(ActionImpl actionImpl, String childName) {
        this.owner = actionImpl;
        this.childName = childName;
    }

    @Override
    public void run() {
        // Looping over a copy lets the body remove from owner.childEvents without disturbing the
        // loop; the break means later events with the same name stay.
        for (AgentEvent event : owner.copyChildEvents()) {
            if (event.getNatureName().equals(childName)) {
                owner.childEvents.remove(event);
                AgentCore.removeEvent(event);
                if(AgentConfig.debugEnabled){
                    AgentLogger.debug(ActionImpl.getLogTag(), "Removing child: " + childName);
                }
                break;
            }
        }
    }
}
