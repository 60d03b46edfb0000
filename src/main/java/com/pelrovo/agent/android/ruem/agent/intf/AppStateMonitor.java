/*
 * Process-wide monitor that decides when the app has gone to the background and tells registered
 * listeners. A single named thread polls run every 5 s after a 5 s delay and also executes the
 * background, foreground and stop tasks posted by the public methods, so all of them run one at a
 * time. Those tasks reach the two locks and the two timestamps through the static accessors. When
 * the lock nesting below is used, listenerLock is taken before stateLock.
 */
package com.pelrovo.agent.android.ruem.agent.intf;

import com.pelrovo.agent.android.ruem.agent.util.NamedThreadFactory;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AppStateMonitor implements Runnable {
    /**
     * The field is volatile so the double-checked read in getInstance sees a fully constructed
     * monitor.
     */
    private static volatile AppStateMonitor instance;
    private AtomicLong backgroundTime = new AtomicLong(0);
    private AtomicLong foregroundTime = new AtomicLong(0);
    private final Lock stateLock = new ReentrantLock();
    protected AtomicBoolean inForeground = new AtomicBoolean(true);
    private final Lock listenerLock = new ReentrantLock();
    private ArrayList<AppStateListener> listeners = new ArrayList<>(2);
    /**
     * It has one core thread, so polls and posted tasks never run concurrently, and each runs in
     * the order it was queued.
     */
    protected final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1,
            new NamedThreadFactory("AppStateMon"));
    private final int threshold;

    private AppStateMonitor() {
        this(5, 5, TimeUnit.SECONDS, 5000);
    }

    AppStateMonitor(int initialDelay, int period, TimeUnit ts, int foregroundThreshold) {
        this.threshold = foregroundThreshold;
        // Polling starts as soon as the object is built. There is no stop, so each monitor keeps
        // its thread scheduled.
        executor.scheduleAtFixedRate(this, initialDelay, period, ts);
    }

    public static AppStateMonitor getInstance() {
        // Checked once without the lock and again inside it, so the common path takes no lock and
        // at most one instance is ever created.
        if (instance == null) {
            synchronized (AppStateMonitor.class) {
                if (instance == null) {
                    instance = new AppStateMonitor();
                }
            }
        }
        return instance;
    }

    // Accessors used by the monitor's scheduled tasks.
    static Lock getListenerLock(AppStateMonitor monitor) {
        return monitor.listenerLock;
    }

    static void dispatchBackground(AppStateMonitor monitor) {
        monitor.notifyBackground();
    }

    static Lock getStateLock(AppStateMonitor monitor) {
        return monitor.stateLock;
    }

    static AtomicLong getBackgroundTime(AppStateMonitor monitor) {
        return monitor.backgroundTime;
    }

    static AtomicLong getForegroundTime(AppStateMonitor monitor) {
        return monitor.foregroundTime;
    }

    /**
     * This iterates without taking listenerLock itself. Called from run, it is covered by the lock
     * held there.
     */
    private void notifyBackground() {
        for (AppStateListener listener : this.listeners) {
            listener.onBackground();
        }
    }

    private void notifyForeground() {
        for (AppStateListener listener : this.listeners) {
            listener.onForeground();
        }
    }

    static void dispatchForeground(AppStateMonitor monitor) {
        monitor.notifyForeground();
    }

    /**
     * A zero background timestamp counts as never backgrounded and yields 0. Otherwise it is the
     * time since then, e.g. 16000 − 10000 = 6000 ms. Relocking listenerLock from run works because
     * ReentrantLock allows the holder to lock again.
     */
    private long elapsedInBackground() {
        long ret;
        try {
            listenerLock.lock();
            try {
                stateLock.lock();
                long bgTime = this.backgroundTime.get();
                ret = 0;
                if (bgTime != 0) {
                    ret = System.currentTimeMillis() - bgTime;
                }
            } finally {
                stateLock.unlock();
            }
        } finally {
            listenerLock.unlock();
        }
        return ret;
    }

    public void addListener(AppStateListener stateListener) {
        if (this.listeners != null) {
            listenerLock.lock();
            try {
                this.listeners.add(stateListener);
            } finally {
                listenerLock.unlock();
            }
        }
    }

    public void onBackgroundTask() {
        // Queued behind any earlier task or poll on the monitor's thread, so the call returns
        // before the task runs.
        this.executor.execute(new BackgroundTask(this));
    }

    public void onForegroundTask() {
        this.executor.execute(new ForegroundTask(this));
    }

    public void onStopTask() {
        this.executor.execute(new StopTask(this));
    }

    public ScheduledThreadPoolExecutor getExecutor() {
        return this.executor;
    }

    public AtomicBoolean getForegroundFlag() {
        return this.inForeground;
    }

    @Override
    public void run() {
        try {
            this.listenerLock.lock();
            // Notifies only while still marked foreground and once the time since the background
            // timestamp reaches the threshold. With the default 5000, a timestamp of 10000 polled
            // at 15000 qualifies. A zero timestamp gives 0 and never qualifies while the threshold
            // is positive.
            if (this.inForeground.get() && elapsedInBackground() >= this.threshold) {
                notifyBackground();
                // Clearing the flag stops later polls from notifying again until something sets it
                // back to true.
                this.inForeground.set(false);
            }
        } finally {
            this.listenerLock.unlock();
        }
    }
}
