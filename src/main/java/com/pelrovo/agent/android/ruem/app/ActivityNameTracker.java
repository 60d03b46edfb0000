/*
 * Keeps one shared tracker that records the latest lifecycle event for each activity key and
 * remembers the simple class names of the current and previous activity seen on start or resume.
 * An entry is stored on every tracked event and removed on stop, so the table holds activities
 * that have not yet stopped. Both name getters return null while the app-state monitor's
 * foreground flag is false. A separate static helper reads a properties file from the app's
 * assets.
 */
package com.pelrovo.agent.android.ruem.app;

import android.app.Activity;
import android.content.Context;

import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.lifecycle.ActivityEvent;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.agent.intf.AppStateMonitor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * 用于跟踪当前运行的<code>Activities</code> 的状态。
 *
 */
public final class ActivityNameTracker {
    private final static String                         TAG             = AgentConfig.LOG_TAG_PREFIX + ActivityNameTracker.class.getSimpleName();

    private final static ActivityNameTracker            instance        = new ActivityNameTracker();

    /**
     * Static synchronized table mapping the key that LifecycleManager builds for each activity to
     * the last event seen for that activity.
     */
    private final static Hashtable<String, ActivityEvent> activityStates  = new Hashtable<String, ActivityEvent>();

    /**
     * Simple class name, not the activity key, so two instances of one class share a name here.
     */
    private String                                      currentActivityName;

    private String                                      previousActivityName;

    private ActivityNameTracker() {
    }

    public static ActivityNameTracker getInstance() {
        return instance;
    }

    /**
     * Returns null for a null context, a file that cannot be opened or read, or a file with no
     * entries, so callers must handle null. The asset path depends on devMode.
     */
    static Properties loadProperties(Context context) {
        if (context == null) {
            return null;
        }

        String propFile = AgentConfig.devMode ? "src/main/assets/PelroVoAgent.properties" : "pelrovo.properties";

        InputStream stream = null;
        Properties properties = null;

        try {
            stream = context.getAssets().open(propFile);
            Properties props = new Properties();
            props.load(stream);

            // An empty file is treated like a missing one and yields null.
            if (!props.isEmpty()) {
                properties = props;
            }
        } catch (Exception ex) {
            // Every failure, including a missing asset, is swallowed, and only logged when debug
            // is enabled.
            if (AgentConfig.debugEnabled) {
                AgentLogger.warn(TAG, String.format("Runtime property file %s not present.", propFile));
            }
        } finally {
            // Closing in finally releases the stream even when load throws.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return properties;
    }

    /**
     * 跟踪活Activity的状态。
     */
    void trackActivityState(Activity activity, ActivityEvent event) {
        if (activity == null || event == null) {
            return;
        }

        String key = LifecycleManager.getInstance().getActivityKey(activity);
        activityStates.put(key, event);

        switch (event) {
        case onActivityCreate:
            if (AgentConfig.debugEnabled) {
                AgentLogger.debug(TAG, String.format("%s %s (curr=%s prev=%s)", activity.getClass().getSimpleName(), event, currentActivityName, previousActivityName));
            }
            break;

        // 记录当前和上一个活动的名称
        case onActivityStart:
        case onActivityResume:

            // Names shift only when the class changes. Trace: A start gives curr=A prev=null, A
            // resume leaves it unchanged, then B start gives curr=B prev=A.
            if (!activity.getClass().getSimpleName().equals(currentActivityName)) {
                previousActivityName = currentActivityName;
                currentActivityName = activity.getClass().getSimpleName();
            }

            if (AgentConfig.debugEnabled) {
                AgentLogger.debug(TAG, String.format("%s %s (curr=%s prev=%s)", activity.getClass().getSimpleName(), event, currentActivityName, previousActivityName));
            }
            break;

        // 活动失去焦点，无法与用户交互
        case onActivityPause:
            if (AgentConfig.debugEnabled) {
                AgentLogger.debug(TAG, String.format("%s %s (curr=%s prev=%s)", activity.getClass().getSimpleName(), event, currentActivityName, previousActivityName));
            }
            break;

        // 活动对用户不完全可用。
        case onActivityStop:
            if (AgentConfig.debugEnabled) {
                AgentLogger.debug(TAG, String.format("%s %s (curr=%s prev=%s)", activity.getClass().getSimpleName(), event, currentActivityName, previousActivityName));
            }
            // Only stop removes the entry, so created or paused activities stay in the table.
            activityStates.remove(key);
            break;

        default:
            break;
        }
    }

    /**
     * 获取应用程序已显示的最后一个活动的名称。
     */
    public String getCurrentActivityName() {
        // While the foreground flag is false the last name is hidden, but it is kept for when the
        // app returns.
        return !AppStateMonitor.getInstance().getForegroundFlag().get() ? null : currentActivityName;
    }

    /**
     * 获取应用程序上一个显示过的活动的名称
     */
    public String getPreviousActivityName() {
        return !AppStateMonitor.getInstance().getForegroundFlag().get() ? null : previousActivityName;
    }
}
