package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.util.NamedThreadFactory;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks connection attempts in two phases: a fixed number of initial attempts, then a doubling
 * backoff after a success followed by a failure. Each schedule runs a FlagSetterThread every
 * 10,000 ms from the attempt date until it is cancelled.
 */
public final class ConnectionAttemptMonitor {
    /**
     * 60,000 ms. BACKOFF_STEP_MS is therefore 32 * 60,000 = 1,920,000 ms.
     */
    private static final long   RETRY_INTERVAL_MS 	= 60 * 1000;
    private static final long    BACKOFF_STEP_MS 	= 32 * RETRY_INTERVAL_MS;
    private static final long     BACKOFF_MAX_MS    = 3420000L;
    private static final String TAG = AgentConfig.LOG_TAG_PREFIX + "ConnectionAttemptMonitor";
    private static final String THREAD_NAME = "thread_connection_attempt_monitor";

    private Date 					nextAttempt;
    private ScheduledExecutorService scheduler;
    private boolean                  hasConnected;
    private boolean                  connectionOk;
    private long                     attemptsLeft;
    private AtomicBoolean            attemptFlag;
    private long                     retryDelayMs;

    /**
     * Initializes the {@code ConnectionAttemptMonitor} with a positive amount of connection attempts.
     * 
     * Besides checking the number of {@code attempts} parameter that it is positive, this method invokes the
     * {@code schedule} method to schedule the first attempt.
     * 
     * @param attempts
     * @see #schedule(java.util.Date)
     */
    ConnectionAttemptMonitor(final int attempts) {
        if (attempts < 1) {
            throw new IllegalArgumentException("Connection attempts must be greater than zero");
        }
        // One extra because computeNextAttempt decrements before testing. With 3 this gives
        // attempts now, at +60 s and at +60 s, then null.
        attemptsLeft = attempts + 1L;
        attemptFlag = new AtomicBoolean(true);
        retryDelayMs = 0L;
        this.schedule(computeNextAttempt());
    }

    static AtomicBoolean getAttemptFlag(ConnectionAttemptMonitor monitor) {
        return monitor.attemptFlag;
    }

    static void scheduleAttempt(ConnectionAttemptMonitor monitor, Date attemptDate) {
        monitor.schedule(attemptDate);
    }

    static Date nextAttemptDate(ConnectionAttemptMonitor monitor) {
        return monitor.computeNextAttempt();
    }

    /**
     * Schedules a connection attempt in the future. If there is a pending scheduled attempt, then this method restarts
     * the countdown to the new scheduled date. If {@code attemptDate} is null, then it cancels the pending attempt.
     * 
     * @param attemptDate
     */
    private void schedule(final Date attemptDate) {
        // Any running schedule is shut down first, so at most one scheduler exists at a time.
        cancelSchedule();
        nextAttempt = attemptDate;
        if (nextAttempt != null) {
            scheduler = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(THREAD_NAME),
                    new ThreadPoolExecutor.DiscardPolicy());
            try {
                // A date in the past gives a negative delay, which the executor treats as zero.
                long delay = nextAttempt.getTime() - System.currentTimeMillis();
                scheduler.scheduleAtFixedRate(new FlagSetterThread(this, null), delay, 10 * 1000,
                        TimeUnit.MILLISECONDS);
                if (AgentConfig.debugEnabled) {
                    AgentLogger.debug(TAG, "Connection attempt is scheduled for " + nextAttempt);
                }
            } catch (Exception e) {
                AgentLogger.debug(TAG, "Failed to schedule a connection attempt ... " + e.toString());
            }
        }
    }

    /**
     * Notifies that a connection attempt finished, possibly successfully.
     * 
     * The event is stored internally and taken into consideration when scheduling new attempts with
     * {@code nextAttempt}.
     * 
     * @param status
     */
    public synchronized void notifyConnection(boolean status) {
        connectionOk = status;
        // Any finished attempt clears the in-progress flag, whether it succeeded or not.
        attemptFlag.set(false);
        if (status) { // we reached successfully the server
            if (AgentConfig.debugEnabled) {
                AgentLogger.debug(TAG, "Connection ok notification");
            }
            hasConnected = true;
            // A negative count sends later computeNextAttempt calls into the backoff branch.
            attemptsLeft = -1L;
            retryDelayMs = 0L;
            cancelSchedule();
        } else { // attempt failed
            if (AgentConfig.debugEnabled) {
                AgentLogger.debug(TAG, "No connection notification");
            }
            // Backoff starts only after an earlier success, when no schedule is running and no
            // backoff is active, so repeated failures do not restart it.
            if (hasConnected && scheduler == null && retryDelayMs == 0L) {
                retryDelayMs = RETRY_INTERVAL_MS; // start retrying if connected previously
                schedule(computeNextAttempt());
            }
        }
    }

    /**
     * Computes the next connection attempt.
     * 
     * While connection attempts are left, this method returns the current time plus the current retry delay and sets
     * the delay to {@code RETRY_INTERVAL_MS}. When the last attempt is used up, it returns null.
     * 
     * Once the attempts are exhausted and a positive delay is set, the delay doubles on each call until it reaches
     * BACKOFF_STEP_MS, then it is set to BACKOFF_MAX_MS, after which the method returns null.
     * 
     * @return A {@code java.util.Date} object with the next connection attempt date.
     */
    private Date computeNextAttempt() {
        final Date date = new Date(System.currentTimeMillis() + retryDelayMs);
        attemptsLeft--;
        if (attemptsLeft > 0) {
            retryDelayMs = RETRY_INTERVAL_MS;
            return date;
        } else if (attemptsLeft == 0) {
            retryDelayMs = 0;
            return null;
        } else {
            // Starting from 60,000 ms, the backoff gives dates at +60 s, +120 s, +240 s, +480 s,
            // +960 s and +1,920 s. The delay then becomes BACKOFF_MAX_MS and the next call returns
            // null.
            if (retryDelayMs == BACKOFF_STEP_MS) {
                retryDelayMs = BACKOFF_MAX_MS;
                return date;
            } else if (retryDelayMs == BACKOFF_MAX_MS) {
                return null;
            } else if (retryDelayMs > 0) {
                retryDelayMs *= 2L;
                return date;
            }
        }
        // Reached with no attempts left and no positive delay, so no backoff starts.
        return null;
    }

    /**
     * Consumes the attempt flag.
     * 
     * @return A {@code boolean} indicating that the flag was set.
     */
    boolean consumeAttemptFlag() {
        return attemptFlag.getAndSet(false);
    }

    /**
     * Returns {@code true} if the communication requires another retry.
     * 
     * @return
     */
    boolean needsRetry() {
        // True while a backoff after a post-success failure is active.
        return hasConnected && !connectionOk && retryDelayMs > 0L;
    }

    /**
     * Returns {@code true} if there is a pending connection attempt.
     * 
     * This method checks first the flag indicating that there is an attempt in progress, then the value of
     * {@code connectionOk}, the {@code scheduler} object, and finally the number of connection attempts left.
     * 
     * @return
     */
    synchronized boolean isAttemptPending() {
        // Pending while an attempt is in progress, the last attempt succeeded, a schedule is
        // running, or initial attempts remain below the backoff cap.
        return (attemptFlag.get() || connectionOk || scheduler != null || (attemptsLeft > 0L && retryDelayMs < BACKOFF_MAX_MS));
    }

    /**
     * Begin the countdown to a scheduled retry.
     */
    protected synchronized void reschedule() {
        schedule(nextAttempt);
    }

    /**
     * Close and cancel the pending {@code scheduler} task.
     */
    synchronized void cancelSchedule() {
        if (scheduler != null && !scheduler.isShutdown()) {
            // By the executor's default policy, shutdown cancels the periodic task. The field is
            // cleared only when the scheduler was still running.
            scheduler.shutdown();
            scheduler = null;
        }
    }

}
