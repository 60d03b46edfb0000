/*
 * Returns the agent version from PelroVoConfig.VERSION and a build number that is fixed here as
 * "1".
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.PelroVoConfig;

public final class Version {
    private static final String BUILD_NUMBER = "1";

    public static String getVersion() {
        return PelroVoConfig.VERSION;
    }

    public static String getBuildNumber() {
        return BUILD_NUMBER;
    }
}
