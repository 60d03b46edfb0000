package com.pelrovo.agent.android.ruem.agent.time;

/**
 * The collector's time as seen from this device (the offset found by the time sync) and the session id.
 */
public class ClockSync {
    private static final ClockSync instance = new ClockSync();

    private volatile long offset = 0;
    // the time sync still has to be done
    public volatile boolean forceTimeSync = true;
    public volatile long sessionId = -1;
    public volatile boolean sessionIdPending = true;
    // server-time state written into stored events: "&tv=base+delta&ts=base+delta" (+ "__tsNow__" when not synced)
    public volatile boolean useAlternate = false;
    public volatile long baseTimestamp = 0;
    public volatile long eventDelta = 0;
    public volatile long sessionDelta = 0;
    public volatile boolean eventAppendNow = true;
    public volatile boolean sessionAppendNow = true;

    public static ClockSync getInstance() {
        return instance;
    }

    public static void init() {
        instance.offset = 0;
        instance.forceTimeSync = true;
        instance.eventAppendNow = true;
        instance.sessionAppendNow = true;
    }

    /**
     * @param offset    device time minus collector time, in ms
     * @param isDefault true when no measurement was possible: the collector's current time is used instead
     */
    public void setTimeOffset(long offset, boolean isDefault) {
        this.offset = offset;
        this.forceTimeSync = false;
        this.baseTimestamp = now();
        this.eventAppendNow = isDefault;
        this.sessionAppendNow = isDefault;
    }

    public long getTimeOffset() {
        return offset;
    }

    public long now() {
        return System.currentTimeMillis() - offset;
    }

    public long getTime() {
        return now();
    }
}
