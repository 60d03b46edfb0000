/*
 * Reads AutoAction tuning values from a Properties object and, when run, writes them into
 * AutoAction's static setters. Numeric values go through AgentLogger.parseIntInRange with fixed
 * bounds and the current AutoAction value as the fallback.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.util.Properties;

/**
 * Applies AutoAction settings read from the given properties.
 */
final class AutoActionConfigTask implements Runnable {
    final Properties properties;

    AutoActionConfigTask(Properties properties) {
        this.properties = properties;
    }

    private int readIntProperty(String property, int minValue, int maxValue, int defaultValue) {
        return AgentLogger.parseIntInRange(property, properties.getProperty(property), minValue, maxValue, defaultValue);
    }

    /**
     * Updates the AutoAction timeout, maximum duration and empty-action settings.
     */
    @Override
    public void run() {
        // The current value is passed as the default, so the setting is kept whenever parsing
        // yields the default.
        AutoAction.setTimeoutMillis(readIntProperty("AutoActionTimeoutMilliseconds",
                100,
                5000,
                AutoAction.getTimeoutMillis()));
        AutoAction.setMaxDurationMillis(readIntProperty("AutoActionMaxDurationMilliseconds",
                100,
                9 * 60000, // 9min
                AutoAction.getMaxDurationMillis()));
        // Boolean.valueOf is true only for "true" in any case; an absent property gives false,
        // turning sending off.
        AutoAction.setSendEmpty(Boolean.valueOf(properties.getProperty("SendEmptyAutoAction")));
    }
}
