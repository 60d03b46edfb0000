package com.pelrovo.agent.android.ruem.util;

import android.content.Context;

import com.pelrovo.agent.android.ruem.agent.AdkSettings;
import com.pelrovo.agent.android.ruem.agent.AgentCore;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.util.UUID;

public final class AgentUtils {
    // set by the first cycle of the event sender
    public static volatile boolean eventSenderStarted = false;

    /**
     * @return true if the value is not blank and at most maxLength characters long
     */
    public static boolean isValidString(String value, int maxLength) {
        return value != null && value.trim().length() > 0 && value.length() <= maxLength;
    }

    /**
     * The visit timed out: the next events belong to a new visit.
     */
    public static void onVisitTimeout(Context context) {
        AgentCore.startVisit();
    }

    public static String generateRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * The transaction header of an OkHttp request: application, visit and target host.
     */
    public static String buildTransactionHeader(String host) {
        return AgentLogger.encode(AdkSettings.applName) + ";" + AgentCore.getVisitId() + ";" + host;
    }
}
