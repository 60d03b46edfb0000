/*
 * Represents a timed, named entry in an event pipeline, identified by a random tag id and linked
 * to its parent through parentTagId. An event is built either with an explicit sequence number and
 * times, or with the clock's current time and the logger's next sequence number; create picks a
 * constructor from a loose argument list. The end time is written at most once through
 * setEndTimeOnce, which updateEndTime feeds. toJson turns the state set through setState into a
 * numeric eventType and adds the name, calling thread, parent, sequence number and start time.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * This is the parent class for all
 * other events in the event pipeline.
 */
@SuppressWarnings("WeakerAccess")
public class AgentEvent implements Segment {
    /**
     * Kept as passed to the constructor; it is separate from eventType, which toJson derives from
     * state.
     */
    private int type;
    /**
     * Read by toJson for eventName or exceptionName; in this file only create's four-argument form
     * assigns it, and when it is null Android's JSONObject.put removes the key instead of writing
     * it.
     */
    protected String name;
    private String customName = null;
    private String defaultName = "";
    protected long startTime, endTime;
    protected boolean endTimeSet = false;
    /**
     * -1 matches no case in toJson, so an event whose state was never set serializes to an empty
     * object.
     */
    protected int state = -1;
    protected int seqNum;
    protected String parentTagId;
    private String tagId;
    protected ClockSync clock = ClockSync.getInstance();
    private static final String LOG_TAG = AgentConfig.LOG_TAG_PREFIX
            + AgentEvent.class.getSimpleName();
    public static AtomicInteger counter = new AtomicInteger(0);
    private String extraData;
    public static final int TYPE_ENTER_ACTION = 1;
    public static final int STATE_CLOSED = 2;
    public static final int TYPE_NAMED = 4;
    public static final int TYPE_ACTION = 5;
    public static final int TYPE_INT_VALUE = 6;
    public static final int TYPE_DOUBLE_VALUE = 7;
    public static final int TYPE_STRING_VALUE = 8;
    public static final int TYPE_COUNT_VALUE = 9;
    public static final int TYPE_THROWABLE = 10;

	public static final int TYPE_ACTION_BEGIN = 11;
	public static final int TYPE_RESERVED_100 = 100;
	/* Request Tag */
	public static final int HEADER_TYPE = TYPE_RESERVED_100 + 10;
	public static final int TYPE_RESERVED_120 = TYPE_RESERVED_100 + 20;

    public AgentEvent(String name, int eventType, String parentTagId,
                      int seqNum, long startTime, long endTime) {
        this.type = eventType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.parentTagId = parentTagId;
        this.tagId = UUID.randomUUID().toString();
        this.seqNum = seqNum;
        // The caller supplied the end time, so later setEndTimeOnce or updateEndTime calls leave
        // it unchanged.
        this.endTimeSet = true;
        initName(name, eventType);
    }
    public AgentEvent(String name, int eventType, String parentTagId) {
        this.type = eventType;
        // Start and end share one clock reading until an end time is set.
        this.startTime = this.clock.getTime();
        this.endTime = this.startTime;
        this.parentTagId = parentTagId;
        this.tagId = UUID.randomUUID().toString();
        this.seqNum = AgentLogger.nextSequenceNumber();
        // Only TYPE_ACTION events stay open for a later end time; every other type is closed at
        // creation with zero duration.
        this.endTimeSet = eventType != TYPE_ACTION;
        // Runs after tagId is assigned because the fallback name embeds it.
        initName(name, eventType);
    }
    private void initName(String name, int type) {
        String trucatedName = AgentLogger.truncate(name, 250);
        // A null or blank name with type 4 yields "EventType4Id" followed by the UUID; any other
        // name is cut to 250 characters.
        if (name == null || name.trim().length() < 1) {
            this.defaultName = String.format(Locale.getDefault(),
                    "EventType%dId%s", type, tagId);
        } else {
            this.defaultName = trucatedName;
        }
    }
    public void setState(int state) {
        this.state = state;
    }
    protected void setEndTimeOnce(long time) {
        if (!this.endTimeSet) {
            this.endTime = time;
            this.endTimeSet = true;
        }
    }
    public void setCustomName(String name) {
        this.customName = name != null ? AgentLogger.truncate(name, 250) : null;
    }
    /**
     * Two arguments mean name and parent with TYPE_NAMED; three mean name, type and parent; four
     * mean name, type, display name and parent. Any other count returns null.
     */
    protected static AgentEvent create(Object... objects) {
        AgentEvent profileEvent = null;
        try {
            if (objects.length == 2) {
                profileEvent = new AgentEvent(objects[0].toString(),
                        TYPE_NAMED, objects[1].toString());
            } else if (objects.length == 3) {
                profileEvent = new AgentEvent(objects[0].toString(),
                        (int) objects[1], objects[2].toString());
            } else if (objects.length == 4) {
                profileEvent = new AgentEvent(objects[0].toString(),
                        (int) objects[1], objects[3].toString());
                profileEvent.name = AgentLogger.truncate(objects[2].toString(),
                        250);
            }
        } catch (Exception e) {
            AgentLogger.error(LOG_TAG, e.toString());
        }
        return profileEvent;
    }
    @Override
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // State 1 maps to eventType 40 and writes exceptionName; 10 and 12 keep their numbers;
            // 25 maps to 11 and 27 to 13, the last three writing eventName.
            switch (this.state) {
                case 1:
                    this.eventType = 40;
                    jSONObject.put("eventType", this.eventType);
                    putCommonFields(jSONObject);
                    jSONObject.put("exceptionName", name);
                    break;
                case 10:
                    this.eventType = 10;
                    jSONObject.put("eventType", this.eventType);
                    putCommonFields(jSONObject);
                    break;
                case 12:
                    this.eventType = 12;
                    jSONObject.put("eventType", this.eventType);
                    putCommonFields(jSONObject);
                    jSONObject.put("eventName", name);
                    break;
                case 25:
                    this.eventType = 11;
                    jSONObject.put("eventType", this.eventType);
                    putCommonFields(jSONObject);
                    jSONObject.put("eventName", name);
                    break;
                case 27:
                    this.eventType = 13;
                    jSONObject.put("eventType", this.eventType);
                    putCommonFields(jSONObject);
                    jSONObject.put("eventName", name);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AgentLogger.log(LOG_TAG, e.getMessage());
        }
        return jSONObject;
    }
    private void putCommonFields(JSONObject jSONObject) {
        // A separate try lets keys written before a failure stay in the object.
        try {
            jSONObject.put("natureName", getNatureName());
            // The id of the thread calling toJson, not of the one that created the event.
            jSONObject.put("threadId", Thread.currentThread()
                    .getId());
            jSONObject.put("parentTagId", getParentTagId());
            jSONObject.put("lcSeqNum", getSeqNum());
            jSONObject.put("startTime", getStartTime());
        } catch (Exception e) {
            AgentLogger.log(LOG_TAG, e.getMessage());
        }
    }
    @Override
    public int getEventType() {
        // Stays 0 until toJson has run with one of its handled states.
        return eventType;
    }
    public int eventType;

    protected long getDurationOverride() {
        return 0;
    }

    protected void updateEndTime() {
        // A positive override is stored as the end time itself; otherwise the current clock time
        // is used, and either value is ignored if an end time is already set.
        long duration = getDurationOverride();
        setEndTimeOnce(duration > 0 ? duration : currentTime());
    }
    protected long currentTime() {
        // Falls back to the shared ClockSync instance when the field was cleared.
        if (this.clock != null) {
            return this.clock.getTime();
        } else {
            return ClockSync.getInstance().getTime();
        }
    }
    /**
     * Returns true if the end time is set. Returns false if the end time is not
     * set.
     * @return Boolean
     */
    public boolean isEndTimeSet() {
        return this.endTimeSet;
    }
    public String getTagId() {
        return this.tagId;
    }
    public String getNatureName() {
        // A custom name set through setCustomName wins over the constructor's name.
        return this.customName != null ? this.customName : this.defaultName;
    }
    public String getParentTagId() {
        return this.parentTagId;
    }
    protected int getType() {
        return this.type;
    }
    public long getStartTime() {
        return this.startTime;
    }
    protected long getEndTime() {
        return this.endTime;
    }
    protected int getState() {
        return this.state;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public int getSeqNum() {
        return this.seqNum;
    }

    /**
     * Set seq num.
     *
     * @param seqNum the seq num
     */
    protected void setSeqNum(int seqNum) {
        this.seqNum = seqNum;
    }

    protected void setParentTagId(String parentTagId) {
        this.parentTagId = parentTagId;
    }

    protected void setExtraData(String data) {
        this.extraData = data;
    }

    String getExtraData() {
        return extraData;
    }
}
