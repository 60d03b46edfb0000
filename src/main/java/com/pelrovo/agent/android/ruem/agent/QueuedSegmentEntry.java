/*
 * Holds one node of SegmentQueue's timed list: an id used to find the segment later and a timeout
 * stored as a delta from the previous node. All access goes through static helpers taking the
 * entry.
 */
package com.pelrovo.agent.android.ruem.agent;

/**
 * Entry of SegmentQueue's timed list: a segment id and its timeout relative to the previous entry.
 */
class QueuedSegmentEntry {
    final SegmentQueue owner;
    private long timeout;
    private String segmentId;

    public QueuedSegmentEntry(SegmentQueue queue, AgentEvent segment, long timeout) {
        owner = queue;
        // The id is the nature name plus the hash code; removeSegment rebuilds it the same way to
        // match.
        segmentId = segment.getNatureName() + segment.hashCode();
        this.timeout = timeout;
    }

    static long getTimeout(QueuedSegmentEntry _this) {
        return _this.timeout;
    }

    static long setTimeout(QueuedSegmentEntry _this, long timeout) {
        _this.timeout = timeout;
        return timeout;
    }

    static String getSegmentId(QueuedSegmentEntry _this) {
        return _this.segmentId;
    }

    static long decrementTimeout(QueuedSegmentEntry _this) {
        // Pre-decrement, so the caller sees the new value.
        return --_this.timeout;
    }
}
