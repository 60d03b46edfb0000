package com.pelrovo.agent.android.ruem.agent;

class TimeSyncNotifier implements Runnable {

    final TimeSyncManager owner;

     TimeSyncNotifier(TimeSyncManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        // wake up the thread waiting on the time sync so it can read the results again.
        synchronized(TimeSyncManager.getThread(owner)) {
            TimeSyncManager.getThread(owner).notify();
        }
    }
}
