package com.pelrovo.agent.android.ruem.agent;

/**
 * Parameter type that selects the package-level constructors of CrashReportThread and TimeSyncThread.
 */
class CommunicationManagerMarker {

    /**
     * Carries no state; only its type matters.
     */
    CommunicationManagerMarker() {

    }

}
