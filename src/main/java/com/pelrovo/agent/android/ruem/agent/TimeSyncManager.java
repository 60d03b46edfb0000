/*
 * Runs a forced clock sync against the server. startSync arms it from ClockSync's forceTimeSync
 * flag, and once the beacon init is reported done, from there or from onBeaconInit, a
 * single-thread scheduler runs TimeSyncNotifier every 200 ms. applyTimeSync then sets the
 * ClockSync offset from a request/response timing pair and resets the state. beginForceSync and
 * updatePending allow only one forced sync in flight until applyTimeSync clears the flag.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.comm.RequestData;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.agent.util.NamedThreadFactory;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimeSyncManager {

    private static final String TAG = AgentConfig.LOG_TAG_PREFIX
            + TimeSyncManager.class.getSimpleName();
    private static final String THREAD_NAME = "thread_time_sync_manager";
    private static final int SAMPLE_COUNT = 5;
    private static final int SYNC_INTERVAL_MS = 200;
    private AtomicBoolean forceSync = new AtomicBoolean(false);
    private AtomicBoolean updatePending = new AtomicBoolean(false);
    private AtomicBoolean beaconInitDone = new AtomicBoolean(false);
    private List<Long> samples = new ArrayList<>();
    private ScheduledExecutorService executor;
    private Thread thread;

    /**
     * The thread is only stored here and handed back by getThread.
     */
    TimeSyncManager(final Thread thread) {

        this.thread = thread;
    }

    static Thread getThread(TimeSyncManager manager) {
        return manager.thread;
    }

    /**
     * Shutting down and nulling the executor lets a later startExecutor create a fresh one.
     * forceSync is cleared only when forceComplete is true, so a reset(false) leaves a forced sync
     * armed.
     */
    synchronized void reset(boolean forceComplete) {
        samples.clear();
        beaconInitDone.set(false);
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            executor = null;
        }

        if (forceComplete) {
            forceSync.set(false);
        }
    }

    /**
     * Marks a forced time sync as pending.
     *
     * @return false if there is already a forceTimeSync request in flight, true otherwise.
     */
    boolean beginForceSync() {
        // if there's a forceTimeSync in flight, then don't do another one...
        if(!updatePending.compareAndSet(false, true)) {
            if(AgentConfig.debugEnabled) {
                AgentLogger.debug(TAG, "forceTimeSync: there's an update pending, we do not force another one");
            }
            return false;
        }

        // updatePending stays true until applyTimeSync resets it on either of its paths, so until
        // then every further call returns false.
        return true;
    }

    boolean applyTimeSync(RequestData req, RequestData rsp) {
        // A null request ends the attempt without changing the clock offset, but still clears
        // updatePending so the next beginForceSync can succeed.
        if(req == null) {
            reset(false);
            // clear the on-going force-time-sync request flag
            updatePending.set(false);
            return false;
        }

        ClockSync clockSync = ClockSync.getInstance();

        // Both times being zero is treated as no measurement, and the offset is set to zero with
        // the flag true.
        if(req.startTime == 0 && req.endTime == 0)
        {
            clockSync.setTimeOffset(0, true);
        }
        else
        {
            // Averages the two gaps. Example: startTime 1000, t1 1100, endTime 1300, t2 1350 gives
            // (-100 + -50) / 2 = -75. The cast truncates toward zero, and rsp must be non-null on
            // this path.
            clockSync.setTimeOffset((long)((req.startTime - rsp.t1 + (req.endTime - rsp.t2)) / 2.0), false);
        }

        reset(true);

        updatePending.set(false);
        return true;
    }

    /**
     * Starts the executor that notifies the waiting thread every SYNC_INTERVAL_MS milliseconds.
     */
    synchronized void startExecutor() {
        if(executor == null) {
            // DiscardPolicy drops rejected tasks without throwing; the zero initial delay runs the
            // notifier at once; synchronized keeps this from interleaving with reset.
            executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(THREAD_NAME), new ThreadPoolExecutor.DiscardPolicy());
            executor.scheduleAtFixedRate(new TimeSyncNotifier(this), 0l, SYNC_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * When ClockSync asks for no forced sync, nothing else changes and beaconInitDone keeps its
     * earlier value.
     */
    void startSync(boolean isBeaconInitDone) {
        forceSync.set(ClockSync.getInstance().forceTimeSync);

        if(forceSync.get()) {
            beaconInitDone.set(isBeaconInitDone);
            if(beaconInitDone.get()) {
                startExecutor();
            }
            if(AgentConfig.debugEnabled) {
                AgentLogger.debug(TAG, String.format("TimeSync started: mForceTimeSync=%b, mInitBeaconDone=%b", forceSync.get(), beaconInitDone.get()));
            }
        }
    }

    /**
     * Ignored unless startSync has already armed forceSync, so a beacon init reported before that
     * does not start the scheduler.
     */
    void onBeaconInit(boolean isBeaconInitDone) {
        if(forceSync.get()) {
            beaconInitDone.set(isBeaconInitDone);
            if(beaconInitDone.get()) {
                startExecutor();
            }
        }
    }

    boolean isForceSync() {
        return forceSync.get();
    }

    /**
     * True only while a forced sync is armed and the beacon init has been reported done.
     */
    boolean isSyncActive() {
        return beaconInitDone.get() && forceSync.get();
    }
}
