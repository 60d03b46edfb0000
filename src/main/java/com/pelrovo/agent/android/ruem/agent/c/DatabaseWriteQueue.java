package com.pelrovo.agent.android.ruem.agent.c;

import com.pelrovo.agent.android.ruem.agent.AgentCore;
import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A write queue and thread for processing Segment objects.
 *
 *
 */
public final class DatabaseWriteQueue extends Thread {

    /**
     * How long to wait for further segments before flushing the batch.
     */
    private long pollIntervalMs = 250L;
    private static final int joinTimeoutMs = 1000;

    /**
     * Keeps track of whether or not the thread has been started.
     */
    private static AtomicBoolean started = new AtomicBoolean(false);
    private static final String tag = AgentConfig.LOG_TAG_PREFIX + "DatabaseWriteQueue";
    private static DatabaseWriteQueue instance = null;

    // Create an empty list and swap it to avoid copying.
    private LinkedList<SegmentPair> batch = new LinkedList<SegmentPair>();
    private SegmentPair poisonPill = new SegmentPair(null, null, null, false);

    /**
     * The concurrent write queue.
     */
    private BlockingQueue<SegmentPair> queue = new LinkedBlockingQueue<SegmentPair>();

    private DatabaseWriteQueue() {
        setName(tag);
    }

    public static DatabaseWriteQueue getInstance() {
        if (instance == null)
            synchronized (DatabaseWriteQueue.class) {
                if (instance == null) {
                    instance = new DatabaseWriteQueue();
                }
            }
        return instance;
    }

    /**
     * Enqueues a segment pair.
     *
     * @param segment
     */
    public void enqueue(SegmentPair segment) {
        queue.add(segment);

    }

    /**
     * Hands the pending batch, if any, to the event database for saving.
     */
    public void flushBatch() {
        LinkedList<SegmentPair> _batch = null;
        synchronized (batch) {
            if (batch.size() > 0) {
                _batch = batch;
                batch = new LinkedList<SegmentPair>();
            }
        }
        if (_batch != null)
            AgentCore.eventDatabase.saveSegments(_batch);
    }

    /**
     * Signals the thread to terminate.
     */
    public void shutdown() {
        // Push the poison pill into the queue so that we exit the take() method.
        enqueue(poisonPill);
        started.set(false);
        instance = null;

        // Wait briefly for the thread to exit.
        if (isAlive()) {
            try {
                join(joinTimeoutMs);
            } catch (InterruptedException e) {
                AgentLogger.warn(tag, e.toString());

            }

            if (isAlive()) {
                if (AgentConfig.debugEnabled) {
                    AgentLogger.debug(tag, "could not stop thread " + getName());
                }
            }
        }
    }

    @Override
    public void run() {
        if (AgentConfig.debugEnabled) {
            AgentLogger.debug(tag, "Database write queue running ...");
        }

        while (true) {
            try {
                // Wait for an indefinite amount of time for an element to appear.
                SegmentPair segment = queue.take();

                // If the segment contains the die token, terminate the thread.
                if (segment == poisonPill) {
                    // Flush anything pending.
                    flushBatch();

                    return;
                } else {
                    synchronized (batch) {
                        batch.add(segment);
                    }
                }
            } catch (InterruptedException e) {
                AgentLogger.warn(tag, e.toString());
            }

            // Pick up anything else in the queue until the queue is empty.
            SegmentPair segment = null;
            while (true) {
                try {
                    // Poll the queue to see if there is anything left in the queue.
                    segment = queue.poll(pollIntervalMs, TimeUnit.MILLISECONDS);

                    // A null segment means there's nothing left in the queue, so flush the batch
                    if (segment == null)
                        break;

                    // If the segment contains the die token, break in order to flush the batch.
                    if (segment == poisonPill)
                        break;
                    else {
                        synchronized (batch) {
                            // Append the segment to the pending batch.
                            batch.add(segment);
                        }
                    }
                } catch (InterruptedException e) {
                    AgentLogger.warn(tag, e.toString());
                    break;
                } catch (Exception e) {
                    AgentLogger.warn(tag, e.toString());
                    break;
                }
            }

            // Flush the current batch.
            flushBatch();

            // If we encountered a poison pill while polling, it's time to bail.
            if (segment == poisonPill)
                return;
        }
    }

    @Override
    public void start() {
        if (!started.get()) {
            started.set(true);
            super.start();

        }
    }
}
