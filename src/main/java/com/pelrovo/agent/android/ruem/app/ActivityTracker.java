/*
 * Translates Activity lifecycle callbacks into calls on the LifecycleManager, ActivityNameTracker
 * and AppStateMonitor singletons. Create, start and resume open activity actions and record
 * events, and post-resume ends the activity action. Pause sets an end time and stop notifies the
 * app-state monitor. startStartup marks an app-start period that the next post-resume closes. The
 * single startupPending flag is the only state kept between calls.
 */
package com.pelrovo.agent.android.ruem.app;

import android.os.Bundle;

import com.pelrovo.agent.android.ruem.agent.AdkSettings;
import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.intf.AppStateMonitor;
import com.pelrovo.agent.android.ruem.agent.lifecycle.ActivityEvent;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

/**
 * the tool class to track the activity states changes.
 */
public class ActivityTracker {
    private static final String logTag = AgentConfig.LOG_TAG_PREFIX + ActivityTracker.class.getSimpleName();
    /**
     * True from startStartup until the next onActivityPostResume, so app startup is ended once, on
     * the first post-resume after it begins.
     */
    private boolean startupPending = false;

    /**
     * Package-private constructor, so only classes in this package create trackers.
     */
    ActivityTracker() {
    }

    /**
     * Builds the log message only when debug logging is on, avoiding the formatting cost
     * otherwise.
     */
    private void logTransition(android.app.Activity activity, ActivityEvent event) {
        if (AgentConfig.debugEnabled) {
            AgentLogger.debug(logTag, String.format("%s ... %s", new Object[]{
                    activity.getClass().getSimpleName(), event.toString()
            }));
        }
    }

    /**
     * Must run before the first activity's post-resume, or that post-resume will not end the
     * startup action.
     */
    public void startStartup() {
        AgentLogger.info(logTag, String.format("%s startup begins", new Object[]{AdkSettings.applName}));
        LifecycleManager.getInstance().beginAppStart();
        this.startupPending = true;
    }

    public void onActivityCreate(android.app.Activity activity) {
        onActivityCreate(activity, null);
    }

    /**
     * finishAppStart runs before the activity action starts, so the app-start phase is closed
     * before the first activity's own timing begins.
     */
    public void onActivityCreate(android.app.Activity activity, Bundle savedInstanceState) {
        LifecycleManager.getInstance().finishAppStart();
        logTransition(activity, ActivityEvent.onActivityCreate);
        LifecycleManager.getInstance().startActivityAction(activity, ActivityEvent.onActivityCreate, 5);
        LifecycleManager.getInstance().recordActivityEvent(activity, ActivityEvent.onActivityCreate);
        ActivityNameTracker.getInstance().trackActivityState(activity, ActivityEvent.onActivityCreate);
    }

    public void onActivityPostCreate(android.app.Activity activity) {
        onActivityPostCreate(activity, null);
    }

    public void onActivityPostCreate(android.app.Activity activity, Bundle savedInstanceState) {
        logTransition(activity, ActivityEvent.onActivityPostCreate);
        LifecycleManager.getInstance().recordActivityEvent(activity, ActivityEvent.onActivityPostCreate);
    }

    public void onActivityRestart(android.app.Activity activity) {
        logTransition(activity, ActivityEvent.onActivityRestart);
        LifecycleManager.getInstance().recordActivityEvent(activity, ActivityEvent.onActivityRestart);
    }

    public void onActivityStart(android.app.Activity activity) {
        logTransition(activity, ActivityEvent.onActivityStart);
        LifecycleManager.getInstance().startActivityAction(activity, ActivityEvent.onActivityStart, 7);
        LifecycleManager.getInstance().recordActivityEvent(activity, ActivityEvent.onActivityStart);
        ActivityNameTracker.getInstance().trackActivityState(activity, ActivityEvent.onActivityStart);
        AppStateMonitor.getInstance().onForegroundTask();
    }

    public void onActivityResume(android.app.Activity activity) {
        logTransition(activity, ActivityEvent.onActivityResume);
        LifecycleManager.getInstance().startActivityAction(activity, ActivityEvent.onActivityResume, 6);
        LifecycleManager.getInstance().recordActivityEvent(activity, ActivityEvent.onActivityResume);
        ActivityNameTracker.getInstance().trackActivityState(activity, ActivityEvent.onActivityResume);
    }

    /**
     * The startup check comes before the event is recorded, so the pending startup action is ended
     * against this activity first.
     */
    public void onActivityPostResume(android.app.Activity activity) {
        logTransition(activity, ActivityEvent.onActivityPostResume);
        if (this.startupPending) {
            AgentLogger.info(logTag, String.format("%s startup ends", new Object[]{AdkSettings.applName}));
            LifecycleManager.getInstance().endPendingAction(activity);
            this.startupPending = false;
        }
        LifecycleManager.getInstance().recordActivityEvent(activity, ActivityEvent.onActivityPostResume);
        ActivityNameTracker.getInstance().trackActivityState(activity, ActivityEvent.onActivityResume);
        // Closes the activity action opened earlier by create, start or resume, so one action
        // spans from those callbacks to the first visible frame.
        LifecycleManager.getInstance().endActivityAction(activity, ActivityEvent.onActivityStop);
    }

    public void onActivityPause(android.app.Activity activity) {
        logTransition(activity, ActivityEvent.onActivityPause);
        // Pause passes an end time of 0L rather than a clock reading.
        LifecycleManager.getInstance().setEndTime(activity, 0L);
        ActivityNameTracker.getInstance().trackActivityState(activity, ActivityEvent.onActivityPause);
    }

    public void onActivityStop(android.app.Activity activity) {
        logTransition(activity, ActivityEvent.onActivityStop);
        ActivityNameTracker.getInstance().trackActivityState(activity, ActivityEvent.onActivityStop);
        // Stop only updates name tracking and the app-state monitor; no action is ended here.
        AppStateMonitor.getInstance().onStopTask();
    }

    /**
     * Destroy is logged only; nothing is recorded for it.
     */
    public void onActivityDestroy(android.app.Activity activity) {
        logTransition(activity, ActivityEvent.onActivityDestroy);
    }
}
