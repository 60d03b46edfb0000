package com.pelrovo.agent.android.ruem.agent.c;

import com.pelrovo.agent.android.ruem.agent.Segment;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;

/**
 * A pair of Segment objects.
 *
 */
public class SegmentPair {
    /**
     * The start Segment object.
     */
    public Segment startSegment;
    /**
     * The end Segment object.
     */
    public Segment endSegment;
    /**
     * The ClockSync object for computing server-side time stamps.
     */
    public ClockSync timing;
    /**
     * Flags for identifying whether or not this {@link SegmentPair} should be uploaded
     */
    public boolean    needsSend;

    public SegmentPair(Segment startSegment, Segment endSegment, ClockSync timing, boolean needsSend) {
        this.startSegment = startSegment;
        this.endSegment = endSegment;
        this.timing = timing;
        this.needsSend = needsSend;
    }
}
