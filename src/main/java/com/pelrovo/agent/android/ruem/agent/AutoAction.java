/*
 * Keeps at most one current automatic action, a nested action that is ended by timers rather than
 * by its caller. create makes it current, pushes it on the action stack, logs its begin and
 * schedules a max-duration timer on one shared scheduler thread. Children report through
 * beginChild and markEnd; when the open-child count drops to zero a grace-period task runs on that
 * thread. startCountdown schedules a repeating countdown, and onTimerPop ends the action once the
 * remaining count reaches zero. endAutoAction clears current, cancels the max timer, and then
 * either sends or discards the action.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.agent.util.NamedThreadFactory;

import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An action the agent opens by itself (app start, activity loading). It ends a grace period
 * (AutoActionTimeoutMilliseconds) after its last child ended, or at AutoActionMaxDurationMilliseconds;
 * without children it is only sent when SendEmptyAutoAction is set.
 */
public class AutoAction extends ActionImpl {
    private static final String LOG_TAG = AgentConfig.LOG_TAG_PREFIX + "AutoAction";
    /**
     * A single thread, so the timer, countdown and grace tasks of all auto actions run one at a
     * time.
     */
    private static final ScheduledExecutorService timer =
            new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("thread_auto_action"));
    /**
     * Written under the class lock, but read without it in getImpl and closeAll.
     */
    private static volatile AutoAction current = null;
    private static volatile int timeoutMillis = 500;
    private static volatile int maxDurationMillis = 60000;
    private static volatile boolean sendEmpty = false;

    public int type;
    private final AtomicInteger openChildren = new AtomicInteger(0);
    /**
     * Set by the first beginChild and never cleared; endAutoAction uses it to decide between send
     * and discard.
     */
    private boolean hadChildren = false;
    private ScheduledFuture<?> maxDurationTimer;
    private ScheduledFuture<?> countdown;

    private AutoAction(String name, int type) {
        super(name, "");
        this.type = type;
        setState(TYPE_ACTION_BEGIN);
    }

    /**
     * An action that is already closed gives null, even while it is still stored as current.
     */
    public static AutoAction getImpl() {
        AutoAction action = current;
        return (action != null && !action.isClosed()) ? action : null;
    }

    public static synchronized AutoAction create(String name, long timestamp, int type) {
        AutoAction action = new AutoAction(name, type);
        // A timestamp of zero or less keeps the start time given at construction.
        if (timestamp > 0) {
            action.setStartTime(timestamp);
        }
        current = action;
        ActionThreadStore.push(action);
        // Phase 1 is ignored by logAction, so nothing is stored until the action ends.
        AgentCore.logAction(name, 1, "", action);
        // maxDurationMillis is read here, so a later setMaxDurationMillis affects only actions
        // created after it.
        action.maxDurationTimer = timer.schedule(new AutoActionTimerTask(action), maxDurationMillis, TimeUnit.MILLISECONDS);
        return action;
    }

    public static void configure(Properties properties) {
        if (properties != null) {
            // The configuration task runs at once on the caller's thread.
            new AutoActionConfigTask(properties).run();
        }
    }

    public static void closeAll() {
        AutoAction action = current;
        if (action != null) {
            action.endAutoAction();
        }
    }

    static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * A timer of the action popped: at 0 the countdown is over and the action ends.
     */
    static void onTimerPop(AutoAction action, int remaining) {
        // Pops with a positive remaining count do nothing.
        if (remaining <= 0) {
            if (action.countdown != null) {
                action.countdown.cancel(false);
            }
            action.endAutoAction();
        }
    }

    static void startCountdown(AutoAction action, long delay, long period, int count, boolean repeat) {
        // Only one countdown runs per action: a running one is cancelled before the new one is
        // scheduled, and a negative count is raised to 0.
        if (action.countdown != null) {
            action.countdown.cancel(false);
        }
        action.countdown = timer.scheduleAtFixedRate(new AutoActionCountdownTask(action, Math.max(count, 0), repeat),
                delay, period, TimeUnit.MILLISECONDS);
    }

    public static int getTimeoutMillis() {
        return timeoutMillis;
    }

    public static void setTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    public static int getMaxDurationMillis() {
        return maxDurationMillis;
    }

    public static void setMaxDurationMillis(int millis) {
        maxDurationMillis = millis;
    }

    public static void setSendEmpty(boolean send) {
        sendEmpty = send;
    }

    public void beginChild() {
        // A running countdown is cancelled so the action stays open while the child runs.
        hadChildren = true;
        openChildren.incrementAndGet();
        if (countdown != null) {
            countdown.cancel(false);
        }
    }

    /**
     * A child ended; after the last one the grace period starts.
     */
    public void markEnd() {
        // Extra markEnd calls would push the count below zero, so it is reset to 0. The grace task
        // gets the timeout value current at this moment.
        if (openChildren.decrementAndGet() <= 0 && !isClosed()) {
            openChildren.set(0);
            timer.execute(new AutoActionGracePeriodTask(this, timeoutMillis));
        }
    }

    public boolean isClosed() {
        return isEndTimeSet();
    }

    /**
     * Ends the action: sent if it had children (or empty ones are sent), discarded otherwise.
     */
    public void endAutoAction() {
        synchronized (AutoAction.class) {
            // Cleared only when this action is still current, so a newer action created in the
            // meantime is kept.
            if (current == this) {
                current = null;
            }
        }
        // The max-duration timer is cancelled even when the action is already closed.
        if (maxDurationTimer != null) {
            maxDurationTimer.cancel(false);
        }
        // A second call finds the end time set and returns, so an action is sent or discarded only
        // once.
        if (isClosed()) {
            return;
        }
        if (AgentConfig.debugEnabled) {
            AgentLogger.debug(LOG_TAG, "End " + getNatureName() + " children=" + hadChildren);
        }
        // For example, an action with no children ends through endDiscard unless
        // SendEmptyAutoAction was set.
        if (hadChildren || sendEmpty) {
            leaveAction();
        } else {
            endDiscard();
        }
    }

    @Override
    public boolean isNested() {
        return true;
    }
}
