package com.pelrovo.agent.android.ruem.agent;

/**
 * Parameter type that selects FlagSetterThread's package-level constructor.
 */
class ConnectionAttemptMonitorMarker {
}
