package com.pelrovo.agent.android.ruem.agent;

/**
 * Agent-wide settings: the log tag prefix and the debug flag (set from the LogLevel property).
 */
public final class AgentConfig {
    public static final String LOG_TAG_PREFIX = "pelroVo_Agent-";
    public static volatile boolean debugEnabled = false;
    // reads src/main/assets/PelroVoAgent.properties instead of pelrovo.properties
    public static boolean devMode = false;
    // estimate every HttpClient request and response as 100 bytes
    public static boolean fixedSizeEstimates = false;
}
