/*
 * Makes one check of the owner's upload state and decides whether to shut down, keep waiting for a
 * reconnect, or wake the event thread. If no connection attempt or update is pending and the state
 * flag is off, it stops the owner and applies the kill switch. Otherwise it derives forceUemUpdate
 * and forceSendEvent, and it notifies the event thread when either is set and no time sync is
 * running.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.util.AgentConstants;

import java.util.Locale;

class UemUpdateThread extends Thread {
    final CommunicationManager owner;

    UemUpdateThread(CommunicationManager communicationManager) {
        this.owner = communicationManager;
    }

    @Override
    public void run() {

        // Shutdown needs all three to be idle, and the connection monitor is cleared only after
        // stop and the kill switch.
        if (!CommunicationManager.getConnectionMonitor(owner).isAttemptPending()
                && !CommunicationManager.getUpdatePending(owner).get()
                && !owner.uemState.get()) {
            owner.stop();
            AgentCore.applyKillSwitch(99L);
            CommunicationManager.setConnectionMonitor(owner, null);
            return;
        }

        long tick = ClockSync.getInstance().now();
        // Milliseconds since lastUuidTimestamp, used only by the debug line in whole seconds; for
        // example, 12500 ms logs "12".
        long sinceLastCheck = tick - AgentConstants.lastUuidTimestamp.get();

        if (CommunicationManager.getConnectionMonitor(owner).needsRetry()) {
            // While a retry is needed, an update is forced only if the monitor's attempt flag was
            // raised; otherwise this run just logs and waits.
            owner.forceUemUpdate.set(CommunicationManager.getConnectionMonitor(owner).consumeAttemptFlag());
            if (!owner.forceUemUpdate.get()) {
                if(AgentConfig.debugEnabled){
                    AgentLogger.debug(
                            CommunicationManager.getTag(),
                            String.format( "ReconnWait: mUemActive=%b lastCheck=%ss ago",
                                    owner.uemState.get(), String.valueOf(sinceLastCheck / 1000)));
                }

                return;
            }
        }

        if(AgentConfig.debugEnabled){
            AgentLogger.debug(
                    CommunicationManager.getTag(),
                    String.format(
                            getClass().getSimpleName() +
                                    " mForceUemUpdate=%b mUemActive=%b",
                            owner.forceUemUpdate.get(), owner.uemState.get()));
        }

        if (!owner.uemState.get() && !owner.forceUemUpdate.get()) {
            return;
        }

        // send events when data sending is allowed, and always at the first counter state
        owner.forceSendEvent.set(CommunicationManager.getSegmentQueue(owner).tick());

        // A counter of 1 forces one send and moves the counter to 2, so later runs depend on the
        // segment queue tick alone.
        if (AgentEvent.counter.get() == 1) {
            owner.forceSendEvent.set(true);
            AgentEvent.counter.set(2);
        }
        if(AgentConfig.debugEnabled){
            AgentLogger.debug(CommunicationManager.getTag(),
                    String.format(Locale.getDefault(),getClass().getSimpleName() + " mForceSendEvent=%s thread ID=%d, isTimeSyncRunning=%b", owner.forceSendEvent.get(), CommunicationManager.getEventThread(owner).getId(), CommunicationManager.getTimeSyncer(owner).isSyncActive()));
        }


        // No notify happens while a time sync is active, and the last fetch time is updated only
        // when the event thread is actually woken.
        if ((owner.forceSendEvent.get() || owner.forceUemUpdate.get()) && !CommunicationManager.getTimeSyncer(owner).isSyncActive()) {
            synchronized(CommunicationManager.getEventThread(owner)) {
                CommunicationManager.getEventThread(owner).notify();
            }
            CommunicationManager.setLastFetchTime(owner, ClockSync.getInstance().now());
        }
    }
}
