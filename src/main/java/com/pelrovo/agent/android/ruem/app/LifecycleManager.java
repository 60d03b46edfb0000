/*
 * Builds a tree of monitoring actions from Android activity lifecycle events and times app start.
 * One shared LifecycleManager is kept in a static field: the public constructor replaces it, and
 * getInstance creates one on first use. Setup clears the static action stores, loads properties
 * and configures AutoAction and URL filtering. When collecting, setup also registers app-state
 * listeners and an ActivityLifecycleListener. The activity methods keep one AgentContext per
 * activity key in actionsByKey and in actions, nested under the current AutoAction or the pending
 * app-start action. reset closes every action and bumps a counter that is part of each key, so
 * older entries are no longer found.
 */
package com.pelrovo.agent.android.ruem.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.pelrovo.agent.android.ruem.agent.AdkSettings;
import com.pelrovo.agent.android.ruem.agent.ActionImpl;
import com.pelrovo.agent.android.ruem.agent.ActionThreadStore;
import com.pelrovo.agent.android.ruem.agent.AgentAppStateListener;
import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.AgentContext;
import com.pelrovo.agent.android.ruem.agent.AutoAction;
import com.pelrovo.agent.android.ruem.agent.UrlFilterManager;
import com.pelrovo.agent.android.ruem.agent.lifecycle.ActivityEvent;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.agent.intf.ActivityLifecycleListener;
import com.pelrovo.agent.android.ruem.agent.intf.AppStateMonitor;
import com.pelrovo.agent.android.ruem.callback.CallbackConstants;

import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Manages the capture of lifecycle data.
 */
public final class LifecycleManager {
    private static final String  TAG                  = AgentConfig.LOG_TAG_PREFIX + LifecycleManager.class.getSimpleName();
    private static final String  LOADING_PREFIX       = "Loading ";
    private static final String  APP_START_ACTION     = "AppStartAction";
    /**
     * Shared manager returned by getInstance; the public constructor overwrites it, so the last
     * manager constructed is the one returned.
     */
    private static LifecycleManager           instance           = null;
    /**
     * Reset counter appended to every activity key; init replaces it with zero and reset
     * increments it.
     */
    private static AtomicLong                 resetCount         = null;
    /**
     * Cached properties; init sets it to null so loadProperties reads again for the new context.
     */
    private static Properties                 properties         = null;
    /**
     * Static stores, so each init replaces them and drops actions held for any earlier manager;
     * actions keeps insertion order for getLastAction.
     */
    private static HashMap<String, AgentContext> actionsByKey       = null;
    /**
     * App-start action that becomes the parent of activity actions when no AutoAction is current.
     */
    public AutoAction                    pendingAction      = null;
    private static Vector<AgentContext>          actions            = null;
    private ActivityTracker        lifecycleCollector = null;
    private AtomicBoolean                     enabled            = new AtomicBoolean(true);
    private AtomicBoolean                     inBackground       = new AtomicBoolean(false);
    /**
     * -1 marks a time that has not been set; getAppStartDuration treats negative start as unknown.
     */
    private AtomicLong                        startTime          = new AtomicLong(-1);
    private AtomicLong                        endTime            = new AtomicLong(-1);

    static String getTag() {
        return TAG;
    }

    /**
     * Used only by getInstance: no context and no lifecycle collection.
     */
    private LifecycleManager() {
        init(null, false);
    }

    public LifecycleManager(Context context, boolean shouldCollect) {
        super();
        startTime = new AtomicLong(-1);
        this.init(context, shouldCollect);

        // Registers this object as the shared manager only after init has finished.
        instance = this;
    }

    /**
     * Reuses the current AutoAction if one exists, so at most one is created here.
     */
    private AutoAction createAction(String name, long timestamp, int flags) {
        AutoAction existingAction = AutoAction.getImpl();

        if (existingAction != null) {
            return existingAction;
        }

        return AutoAction.create(name, timestamp, flags);
    }

    public static LifecycleManager getInstance() {
        if (null == instance) {
            instance = new LifecycleManager();
        }

        return instance;
    }

    /**
     * Loads once and caches, then returns a new Properties that has the cache as its defaults, so
     * a caller's setProperty does not change the cache. Returns null if loading produced nothing.
     */
    public static Properties loadProperties(Context context) {
        if (null == properties) {
            properties = ActivityNameTracker.loadProperties(context);
        }

        return (null != properties) ? (new Properties(properties)) : (null);
    }

    static AtomicBoolean getBackgroundFlag(LifecycleManager manager) {
        return manager.inBackground;
    }

    /**
     * Order matters: the stores are reset before the properties load, and AutoAction and URL
     * filters are configured before any listener can deliver events.
     */
    private void init(Context context, boolean shouldCollect) {
        resetCount = new AtomicLong(0);
        properties = null;
        actionsByKey = new HashMap<String, AgentContext>();
        actions = new Vector<AgentContext>();

        AdkSettings.getInstance().setContext(context);

        // This local hides the static field of the same name. The static field was just cleared,
        // so this call reloads the properties.
        Properties properties = loadProperties(context);
        AutoAction.configure(properties);
        this.configure(properties);

        if (shouldCollect) {
            lifecycleCollector = new ActivityTracker();
            ClockSync.init();
            AppStateMonitor.getInstance().addListener(new AppStateHandler());
            AppStateMonitor.getInstance().addListener(new AgentAppStateListener());

            // registerActivityLifecycleCallbacks only exists from API level 14, so older devices
            // get no activity callbacks.
            if (Build.VERSION.SDK_INT >= 14) {
                ActivityLifecycleListener listener = new ActivityLifecycleListener(this);

                // A failure here is only printed, and the component callbacks below are still
                // registered.
                try {
                    if (context.getApplicationContext() instanceof Application) {
                        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(listener);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                context.registerComponentCallbacks(listener);
            }
        } else {
            AgentLogger.info(TAG, "Lifecycle data collection is NOT in effect");
        }
    }

    /**
     * Leaves the action, closes a nested parent, then removes it from the ordered list. Callers
     * remove it from actionsByKey themselves.
     */
    private void stopAction(AgentContext action) {
        if (action != null) {
            action.leaveAction();
            finishAction(action);
            actions.remove(action);
        }
    }

    private void configure(Properties properties) {
        UrlFilterManager.init(properties);
    }

    /**
     * Closes the parent only when it is nested, so a top-level parent stays open for other
     * activities.
     */
    private void finishAction(AgentContext action) {
        if (action == null) { return; }

        ActionImpl lastAction = action.getParentAction();

        if (lastAction != null && lastAction.isNested()) {
            ((AutoAction) lastAction).markEnd();
            lastAction.leaveAction();
        }
    }

    private String getActivityClassName(Activity activity, ActivityEvent event) {
        return activity.getClass().getSimpleName();
    }

    public void setStartTime(long start) {
        startTime.set(start);
    }

    /**
     * Clearing the field makes getCurrentAction depend on AutoAction.getImpl alone.
     */
    void endPendingAction(Activity activity) {
        if (null != pendingAction) {
            pendingAction.markEnd();

            pendingAction.leaveAction();
            pendingAction = null;
        }
    }

    /**
     * Records the wall-clock time at the moment of the call, which getAppStartDuration uses as the
     * end of app start.
     */
    public void setEndTime(Activity activity, long end) {
        endTime.set(System.currentTimeMillis());
    }

    void endActivityAction(final Activity activity, ActivityEvent event) {
        if (activity == null) { return; }

        // The key includes the reset counter, so an activity started before a reset is not found
        // here and nothing is stopped.
        String key = getActivityKey(activity);
        AgentContext loadingAction = actionsByKey.remove(key);
        stopAction(loadingAction);

        AutoAction currentAction = getCurrentAction();

        // After the activity's own action, the current action is also left when its type is 5.
        if (null != currentAction && currentAction.type == 5) {
            currentAction.leaveAction();
        }
    }

    void startActivityAction(final Activity activity, ActivityEvent event, int actionType) {
        if (activity == null || !isEnabled()) { return; }

        String key = getActivityKey(activity);
        AgentContext loadingAction = actionsByKey.get(key);

        // An action is made only once per key, so repeated events for the same activity instance
        // do not add duplicates.
        if (loadingAction == null) {
            // Parent choice: the current AutoAction, else the pending app-start action, else a new
            // "Loading " plus class-name action.
            AutoAction parentAction = AutoAction.getImpl();

            if (parentAction == null) {
                parentAction = pendingAction;
            }

            if (parentAction == null) {
                parentAction = AutoAction.create(LOADING_PREFIX + activity.getClass().getSimpleName(), -1, actionType);
            }

            // Checked again because AutoAction.create may still return null.
            if (parentAction != null) {
                parentAction.beginChild();

            }

            loadingAction = AgentContext.startAction(getActivityClassName(activity, event), parentAction);
            loadingAction.setViewName(activity.getClass().getSimpleName());

            // Resume, start and restart set state 26 and create sets 6. Any other event leaves the
            // state as startAction set it.
            switch (event) {
            case onActivityResume:
            case onActivityStart:
            case onActivityRestart:
                loadingAction.setState(26);
                break;
            case onActivityCreate:
                loadingAction.setState(6);
                break;
            default:
                break;
            }

            actionsByKey.put(key, loadingAction);
            actions.add(loadingAction);
        }
    }

    public void forceCloseActions(String why) {
        if (AgentConfig.debugEnabled) {
            AgentLogger.debug(TAG, String.format("%s ... force closed actions due to %s", Thread.currentThread().getName(), why));
        }

        // Thread-held actions are finished before the AutoAction tree is closed.
        ActionThreadStore.finishAll();

        AutoAction.closeAll();
    }

    public void setEnabled(boolean enabled) {
        this.enabled.set(enabled);
    }

    public AutoAction getCurrentAction() {
        AutoAction impl = AutoAction.getImpl();
        return impl != null ? impl : pendingAction;
    }

    /**
     * Example: class MainActivity, hash 12345 and counter 0 give "MainActivity123450". After one
     * reset the same activity gives "MainActivity123451".
     */
    String getActivityKey(Activity activity) {
        return activity.getClass().getSimpleName() + activity.hashCode() + resetCount.get();
    }

    void recordActivityEvent(Activity activity, ActivityEvent event) {
        if (activity == null || !isEnabled()) { return; }

        String key = getActivityKey(activity);
        AgentContext loadingAction = actionsByKey.get(key);
        // With no action for this activity, the event is attached to the most recently added
        // action instead.
        if (loadingAction == null) {
            loadingAction = (AgentContext) getLastAction();
        }

        if (loadingAction != null) {
            loadingAction.addChild(event.toString());
        }
    }

    public boolean isLifecycleCollecting() {
        return null != this.lifecycleCollector;
    }

    public boolean isEnabled() {
        return enabled.get();
    }

    public ActivityTracker getLifecycleCollector() {
        return lifecycleCollector;
    }

    /**
     * Synchronized so two resets cannot interleave closing actions and bumping the counter.
     */
    public synchronized void reset() {
        forceCloseActions("resetLifecycle");
        AgentLogger.reset();
        resetCount.incrementAndGet();
    }

    public ActionImpl getLastAction() {
        try {
            // lastElement throws when the list is empty; the catch turns that into a null result.
            return actions.lastElement();
        } catch (Exception ex) {
        }

        return null;
    }

    void beginAppStart() {
        if (!isEnabled()) { return; }

        // The new action is created before the old pending one is left, and then it replaces that
        // one.
        AutoAction appStartAction = AutoAction.create(CallbackConstants.startupReason, -1, 8);

        AutoAction oldPendingAction = pendingAction;
        if (oldPendingAction != null) {
            oldPendingAction.leaveAction();
        }

        pendingAction = appStartAction;
    }

    void finishAppStart() {
        if (!isEnabled()) { return; }

        AutoAction appStartAction = pendingAction;
        if (appStartAction == null) { return; }

        // Only when the app-start action is already closed is the current AutoAction, if any,
        // ended with endDiscard.
        if (appStartAction.isClosed()) {
            AutoAction auto = AutoAction.getImpl();

            if (auto != null) {
                auto.endDiscard();
            }
        }
    }

    public long getStartTime() {
        return startTime.get();
    }

    public long getAppStartDuration() {
        long start = getStartTime();
        long end = endTime.get();

        long duration = -1;
        // Example: start 1000 and end 1450 give 450. An unset start (-1), or an end before the
        // start, gives -1.
        if (start >= 0 && end >= start) {
            duration = end - start;
        }

        return duration;
    }

    public long getEndTime() {
        return endTime.get();
    }

    public boolean isInBackground() {
        return inBackground.get();
    }

}
