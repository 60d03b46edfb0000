package com.pelrovo.agent.android.ruem.agent;

/**
 * Parameter type that selects TimestampedSegment's package-level constructor.
 */
class SegmentQueueMarker {
}
