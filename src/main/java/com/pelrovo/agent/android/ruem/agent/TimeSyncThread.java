/*
 * Worker loop that sleeps on its own monitor and calls the owner's processEvents after each
 * wakeup. It stops once the owner's skip-initial-delay flag is cleared. run sets that flag at the
 * start and re-reads it under the lock after each wait, so the final pass gets false.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

class TimeSyncThread extends Thread {
    final CommunicationManager owner;

    private TimeSyncThread(CommunicationManager communicationManager) {
        super(AgentConfig.LOG_TAG_PREFIX + TimeSyncThread.class.getSimpleName());
        this.owner = communicationManager;
    }

    TimeSyncThread(CommunicationManager communicationManager,
                          CommunicationManagerMarker marker) {
        this(communicationManager);
    }

    @Override
    public void run() {
        CommunicationManager.setSkipInitialDelay(owner, true);
        try {
            boolean running;
            do {
                // wait() requires this thread's monitor to be held, and anything that wakes the
                // thread must lock the same object.
                synchronized (this) {
                    if (!CommunicationManager.isSkipInitialDelay(owner))
                        return;

                    wait();

                    running = CommunicationManager.isSkipInitialDelay(owner);
                }
                // Called outside the lock, so a notifier is not blocked while events are
                // processed.
                owner.processEvents(running);
            } while (running);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        catch (Exception e){
            AgentLogger.logException(CommunicationManager.getTag(), e.getMessage(), e);
        }
    }
}
