/*
 * Holds two independent queues of agent events. Pending segments carry their queue time, are
 * guarded by lock, and are handed out whole by drainPending or sent by flushPending. Timed
 * segments form a delta list under timedSegments: each entry's timeout counts from the previous
 * one, ahead of which remainingTimeout runs down. tick advances this by one unit and returns true
 * when a countdown reaches zero.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SegmentQueue {

    private static final String TAG = AgentConfig.LOG_TAG_PREFIX + SegmentQueue.class.getSimpleName();

    /**
     * Pending segments older than this are dropped, but only when add pushes the list past five
     * entries.
     */
    private static final int MAX_AGE_MILLIS = 5400000; // 90 min
    private Object lock;
    private long remainingTimeout;
    private long timeoutMillis;
    private Vector<TimestampedSegment> pendingSegments;
    private List<QueuedSegmentEntry> timedSegments;

    public SegmentQueue(int timeOut) {
        lock = new Object();
        pendingSegments = null;
        timedSegments = new ArrayList<QueuedSegmentEntry>();
        timeoutMillis = timeOut;
        remainingTimeout = 0L;
    }

    /**
     * Called from add while holding lock. It walks a copy so that removing from pendingSegments
     * does not disturb the scan.
     */
    private void evictExpired() {

        long now = System.currentTimeMillis();
        Vector<TimestampedSegment> toRemove = new Vector<TimestampedSegment>(pendingSegments);
        do {
            if (toRemove.size() <= 0) {
                break;
            }
            TimestampedSegment segment = toRemove.remove(0);
            if (now - TimestampedSegment.getTimestamp(segment) > MAX_AGE_MILLIS) {
                pendingSegments.remove(segment);
            }
        } while (true);
    }

    public void setTimeout(long timeOut) {
        synchronized (timedSegments) {
            if (timeOut != timeoutMillis) {
                timeoutMillis = timeOut;
                // A lowered timeout clips remainingTimeout and adds the excess to the head entry,
                // so head deadlines stay put. For example, remaining 8 and a new timeout of 5 give
                // the head +3 and remaining 5.
                if (remainingTimeout > timeoutMillis) {
                    if (timedSegments.size() > 0) {
                        QueuedSegmentEntry entry = timedSegments.get(0);
                        QueuedSegmentEntry.setTimeout(entry, QueuedSegmentEntry.getTimeout(entry) + (remainingTimeout - timeoutMillis));
                    }
                    remainingTimeout = timeoutMillis;
                }
            }
        }
    }

    public void add(AgentEvent segment) {
        synchronized (lock) {
            if (pendingSegments == null) {
                pendingSegments = new Vector<>(5);
            }
            pendingSegments.add(new TimestampedSegment(this, segment, null));
            if (pendingSegments.size() > 5) {
                evictExpired();
            }
        }
    }

    public Vector<TimestampedSegment> drainPending() {
        synchronized (lock) {
            // Returns null rather than an empty vector, and hands over the list itself, so the
            // next add starts a new one.
            if ((pendingSegments == null) || (pendingSegments.size() < 1)) {
                return null;
            }
            Vector<TimestampedSegment> segment = pendingSegments;
            pendingSegments = null;
            return segment;
        }
    }

    public void setRemaining(long remain) {
        remainingTimeout = remain;
    }

    public void insertTimed(AgentEvent segment) {
        if (segment == null) {
            return;
        }
        if (AgentConfig.debugEnabled) {
            AgentLogger.debug(TAG, String.format("Add segment %s (id=%s pid=%s) currTimeout=%s",
                    segment.getNatureName() + segment.hashCode(),
                    segment.getTagId(),
                    segment.getParentTagId(),
                    remainingTimeout));
        }

        synchronized (timedSegments) {
            // The new entry's offset is timeoutMillis minus remainingTimeout. The walk subtracts
            // each delta until an entry's delta reaches what is left, then inserts before it and
            // shortens it. For timeout 10, remaining 4 and deltas [3,5], the offset is 6 and the
            // list becomes [3,3,2].
            long timeOut = timeoutMillis - remainingTimeout;
            for (int i = 0; i < timedSegments.size(); i++) {
                QueuedSegmentEntry s = timedSegments.get(i);
                if (QueuedSegmentEntry.getTimeout(s) >= timeOut) {
                    QueuedSegmentEntry.setTimeout(s, QueuedSegmentEntry.getTimeout(s) - timeOut);
                    timedSegments.add(i, new QueuedSegmentEntry(this, segment, timeOut));
                    return;
                }
                timeOut -= QueuedSegmentEntry.getTimeout(s);
            }
            timedSegments.add(new QueuedSegmentEntry(this, segment, timeOut));
        }
    }

    public void resetTimeoutIfIdle() {
        synchronized (timedSegments) {
            if (timedSegments.size() > 0) {
                return;
            }
            if (remainingTimeout == 0L) {
                remainingTimeout = timeoutMillis;
            }
        }
    }

    public boolean removeSegment(AgentEvent segment) {
        if (segment == null) {
            return false;
        }
        String id = segment.getNatureName() + segment.hashCode();
        boolean timedSegment = false;
        synchronized (timedSegments) {
            for (int i = 0; i < timedSegments.size(); i++) {

                if (QueuedSegmentEntry.getSegmentId(timedSegments.get(i)).equals(id)) {
                    // The removed delta is folded into the next entry so later deadlines do not
                    // move. A removed last entry passes its delta to remainingTimeout when that is
                    // 0. Only the first matching id is removed.
                    if (i + 1 < timedSegments.size()) {
                        QueuedSegmentEntry s = timedSegments.get(i + 1);
                        QueuedSegmentEntry.setTimeout(s, QueuedSegmentEntry.getTimeout(s) + QueuedSegmentEntry.getTimeout(timedSegments.get(i)));
                    } else if (remainingTimeout == 0L) {
                        remainingTimeout = QueuedSegmentEntry.getTimeout(timedSegments.get(i));
                    }
                    if (timedSegments.remove(i) != null) {
                        timedSegment = true;
                    }
                    break;
                }
            }
        }
        return timedSegment;
    }

    public boolean tick() {
        synchronized (timedSegments) {
            // At 0, remainingTimeout is reset to the default and the head entry still counts down
            // in this call. A negative value stays as it is, so the head entry counts down on
            // every tick.
            if (remainingTimeout <= 0L) {
                if (remainingTimeout == 0L) {
                    // reset to default timeout
                    this.remainingTimeout = AgentCore.DEFAULT_TIMEOUT;
                }
                if (timedSegments.size() > 0) {
                    if (QueuedSegmentEntry.decrementTimeout(timedSegments.get(0)) == 0) {
                        // Entries behind the head with zero delta share its deadline and are
                        // removed with it.
                        do {
                            timedSegments.remove(0);
                        } while (timedSegments.size() > 0 && QueuedSegmentEntry.getTimeout(timedSegments.get(0)) == 0);

                        return true;
                    }
                }
                return false;
            } else {
                // A positive remainingTimeout counts down first, and no entry is touched until it
                // reaches zero.
                remainingTimeout--;
                return remainingTimeout == 0;
            }
        }
    }

    /**
     * Only the timed list is cleared; pending segments remain.
     */
    public void clear() {
        synchronized (timedSegments) {
            timedSegments.clear();
            remainingTimeout = 0L;
        }
    }

    void flushPending() {

        Vector<TimestampedSegment> pending = this.drainPending();

        if (null != pending) {
            // Segments are sent in the order they were queued.
            while (pending.size() > 0) {
                AgentCore.send(TimestampedSegment.getSegment(pending.remove(0)));
            }
        }
    }

    @Override
    public String toString() {

        String returnValue = "";
        // Produces remainingTimeout followed by each delta, each ending in a semicolon, such as
        // "4;3;3;2;".
        returnValue += remainingTimeout + ";";
        for (int i = 0; i < timedSegments.size(); i++) {
            returnValue += QueuedSegmentEntry.getTimeout(timedSegments.get(i)) + ";";
        }

        return returnValue;
    }
}
