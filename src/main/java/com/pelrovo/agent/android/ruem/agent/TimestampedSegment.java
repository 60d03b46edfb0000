/*
 * Pairs a pending segment with the millisecond time it was built; SegmentQueue reads that time
 * through getTimestamp to evict entries older than its age limit.
 */
package com.pelrovo.agent.android.ruem.agent;

/**
 * Pending segment together with the time it was queued.
 */
public class TimestampedSegment {
    final SegmentQueue owner;
    private long timestamp;
    private AgentEvent segment;

    private TimestampedSegment(SegmentQueue queue, AgentEvent segment) {
        owner = queue;
        this.segment = segment;
        timestamp = System.currentTimeMillis();
    }

    /**
     * The marker argument is ignored; it only gives this constructor package access next to the
     * private one.
     */
    TimestampedSegment(SegmentQueue queue, AgentEvent segment, SegmentQueueMarker marker) {
        this(queue, segment);
    }

    static long getTimestamp(TimestampedSegment _this) {
        return _this.timestamp;
    }

    static AgentEvent getSegment(TimestampedSegment _this) {
        return _this.segment;
    }
}
