/*
 * Posts one crash report on its own thread named "POST CrashReport": run hands the stored report
 * to the owner's connector, and the static isFinished reads back the boolean the connector
 * returned.
 */
package com.pelrovo.agent.android.ruem.agent;

class CrashReportThread extends Thread {
    final CommunicationManager owner;
    private String crashReport;
    private boolean finished = false;

    private CrashReportThread(CommunicationManager communicationManager,
                             String crashReport) {
        this.owner = communicationManager;
        setName("POST CrashReport");
        this.crashReport = crashReport;
    }

    CrashReportThread(CommunicationManager communicationManager,
                                String crashReport, CommunicationManagerMarker marker) {
        this(communicationManager, crashReport);
    }

    private boolean isFinished() {
        return finished;
    }

    static boolean isFinished(CrashReportThread crashReportThread) {
        return crashReportThread.isFinished();
    }

    @Override
    public void run() {
        // finished stays false until this call returns, so a caller polling isFinished sees false
        // both while sending and after a send that reports failure.
        finished = owner.connector.sendVisitorData(2, -2L, this.crashReport, false);
    }
}
