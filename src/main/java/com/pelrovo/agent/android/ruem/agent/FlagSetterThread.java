/*
 * Runs as a separate thread for a ConnectionAttemptMonitor, marking a connection attempt as due
 * and scheduling the next one.
 */
package com.pelrovo.agent.android.ruem.agent;

class FlagSetterThread extends Thread {

    final ConnectionAttemptMonitor owner;

    private FlagSetterThread(ConnectionAttemptMonitor connectionAttemptMonitor) {

        this.owner = connectionAttemptMonitor;
    }

    FlagSetterThread(ConnectionAttemptMonitor connectionAttemptMonitor,
                     ConnectionAttemptMonitorMarker marker) {

        this(connectionAttemptMonitor);
    }

    @Override
    public void run() {

        // Holding the monitor's lock makes raising the flag and scheduling the next attempt a
        // single step for other code that synchronizes on the same monitor.
        synchronized (this.owner) {

            ConnectionAttemptMonitor.getAttemptFlag(this.owner).set(true);

            ConnectionAttemptMonitor.scheduleAttempt(this.owner, ConnectionAttemptMonitor.nextAttemptDate(this.owner));
        }
    }
}
