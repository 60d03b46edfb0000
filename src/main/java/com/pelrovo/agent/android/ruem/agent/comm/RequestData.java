package com.pelrovo.agent.android.ruem.agent.comm;

/**
 * Times of one collector request: the device's send and receive times (startTime, endTime), or, parsed from
 * a time-sync answer, the collector's receive and send times (t1, t2).
 */
public class RequestData {
    public long startTime;
    public long endTime;
    public long t1;
    public long t2;
}
