package com.pelrovo.agent.android.ruem.agent;

/**
 * Pending segment together with the time it was queued.
 */
public class TimestampedSegment {
    final SegmentQueue owner;
    private long timestamp;
    private AgentEvent segment;

    private TimestampedSegment(SegmentQueue q, AgentEvent s) {
        owner = q;
        segment = s;
        timestamp = System.currentTimeMillis();
    }

    TimestampedSegment(SegmentQueue q, AgentEvent s, SegmentQueueMarker m) {
        this(q, s);
    }

    static long getTimestamp(TimestampedSegment _this) {
        return _this.timestamp;
    }

    static AgentEvent getSegment(TimestampedSegment _this) {
        return _this.segment;
    }
}
