/*
 * Wraps an event store and a session store behind one lazily created shared instance; create must
 * run before getInstance returns anything but null. Most methods forward to a store, catch any
 * exception, log it and return a fallback such as 0, -1, false or null instead of throwing.
 * sendEvents reads pending rows through queryEvents, groups unsent ones by visit id and sends one
 * request per group, recording sent and acknowledged ids in collections the caller owns.
 * allocateSessionId and updateTimeSync tie the session id and clock offsets in a ClockSync to
 * stored rows, and close releases both stores and clears the shared instance.
 */
package com.pelrovo.agent.android.ruem.agent.c;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelrovo.agent.android.ruem.agent.AdkSettings;
import com.pelrovo.agent.android.ruem.agent.AgentCore;
import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.SendDataBean;
import com.pelrovo.agent.android.ruem.agent.TimestampedValue;
import com.pelrovo.agent.android.ruem.agent.SegmentQueue;
import com.pelrovo.agent.android.ruem.agent.comm.NetworkSettings;
import com.pelrovo.agent.android.ruem.agent.comm.RequestExecutor;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.bean.PayloadBuilder;
import com.pelrovo.agent.android.ruem.util.AgentConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A database wrapper for persisting mobile events
 * and the corresponding time synchronization information.
 *
 */
public class EventDatabase {

    private EventStore eventStore;
    protected SessionStore sessionStore;

    /**
     * Volatile so that the double-checked locking in create publishes a fully built object to
     * other threads.
     */
    private static volatile EventDatabase instance = null;
    private static final String tag = AgentConfig.LOG_TAG_PREFIX + EventDatabase.class.getSimpleName();

    protected EventDatabase(EventStore eventStore, SessionStore sessionStore) {
        this.eventStore = eventStore;
        this.sessionStore = sessionStore;
    }

    /**
     * Returns an instance of EventDatabase.
     *
     * @return an instance of {EventDatabase}
     */
    public static EventDatabase getInstance() {
        // Gives null until create has run, and null again after close.
        return instance;
    }

    /**
     * Creates database store
     *
     * @param settings {@link AdkSettings}
     */
    public static EventDatabase create(AdkSettings settings) {
        // The first check skips the lock once built; the second, under the lock, stops two racing
        // threads from both constructing stores. Settings are read only on the call that builds
        // the instance and ignored afterwards.
        if (instance == null)
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    EventStore eventStore = new EventStore(settings.getContext());
                    SessionStore sessionStore = new SessionStore(settings.getContext());
                    instance = new EventDatabase(eventStore, sessionStore);
                }
            }
        return instance;
    }

    /**
     * Routes a payload into one of three comma-separated buffers: types 6 and 20 to visitorData,
     * 21 and 22 to crash, 30 to eventsJson, any other type dropped. A comma is added only when the
     * buffer already holds text, so appending "a" then "b" gives "a,b".
     */
    private void appendByType(int evtype, StringBuilder visitorData, StringBuilder eventsJson, StringBuilder crash, String str) {
        switch (evtype) {
            case 6:
            case 20:
                if (visitorData.length() > 0) {
                    visitorData.append(",");
                }
                visitorData.append(str);
                break;
            case 21:
            case 22:
                if (crash.length() > 0) {
                    crash.append(",");
                }
                crash.append(str);
                break;
            case 30:
                if (eventsJson.length() > 0) {
                    eventsJson.append(",");
                }
                eventsJson.append(str);
                break;
            default:
                break;
        }
    }

    /**
     * 构建时间参数: "&tv=时间戳&ts=时间戳", 可追加当前时间占位符, 以 "&" 结尾.
     *
     * @param timestamp 有效时间戳
     * @param isCombine 是否追加当前时间占位符
     * @return 时间参数.
     */
    private String buildTimeQuery(long timestamp, boolean isCombine) {
        StringBuilder sb = new StringBuilder();

        // For timestamp 1000 without combine the result is "&tv=1000&ts=1000&"; with combine the
        // currentTime placeholder is inserted before the trailing "&".
        sb.append("&tv=").append(timestamp).append("&ts=").append(timestamp);

        if (isCombine) {
            sb.append("&currentTime=").append(NetworkSettings.TIMESTAMP_KEY);
        }
        sb.append("&");
        return sb.toString();
    }

    /**
     * Returns the number of events from the beacon database.
     */
    public int countEvents(long fromTimestamp, boolean includeActivityEvents) {
        // A store failure also yields 0, so callers cannot tell an error from an empty result.
        int count = 0;
        try {
            count = eventStore.countEvents(fromTimestamp, includeActivityEvents);
        } catch (Exception e) {
            AgentLogger.debug(tag, "Database error.", e);
        }
        return count;
    }

    /**
     * Allocates a new session id.
     */
    public long allocateSessionId(ClockSync sync) {
        // Reads the last session row, adds one to its sessionid and writes it back; a stored 41
        // becomes 42, which is returned and copied into sync.
        Cursor cur = null;
        boolean result = false;

        try {
        	cur = sessionStore.queryLastSession();
            result = cur.moveToFirst();
        } catch (Exception e) {
            AgentLogger.error(tag, "Database error.", e);
        }

        // moveToFirst is false for an empty result, which falls through to -1.
        if (cur != null && result) {
            long newId;
            try {
                newId = cur.getLong(cur.getColumnIndexOrThrow("sessionid")) + 1;
                ContentValues row = new ContentValues();
                row.put("sessionid", newId);
                sessionStore.update(row);
            } catch (Exception e) {
                AgentLogger.error(tag, "Database error.", e);
                return -1;
            } finally {
                try {
                    cur.close();
                } catch (Exception e) {
                    AgentLogger.error(tag, "Database error.", e);
                }
            }
            // Reached only after the update succeeded; on every -1 path sync keeps its old values.
            sync.sessionId = newId;
            sync.sessionIdPending = false;
            return newId;
        }
        // No row was found; the cursor still has to be closed before giving -1.
        if (cur != null) {
            try {
                cur.close();
            } catch (Exception e) {
                AgentLogger.error(tag, "Database error.", e);
            }
        }
        return -1;
    }

    /**
     * Persists segment pairs to the beacon database
     *
     * @param segments segment pairs to persist
     */
    public void saveSegments(LinkedList<SegmentPair> segments) {
        try {
            // Failures are swallowed with a debug log, so the passed segments are not retried
            // here.
            eventStore.saveSegments(segments);
        } catch (Exception e) {
            AgentLogger.debug(tag, "Database error.", e);
        }
    }

    /**
     * Fetches the stored events, groups them by visit and sends each non-empty group.
     *
     * @throws Exception
     */
	public void sendEvents(Vector<Long> sentEvent, AdkSettings settings, Map<Long, ArrayList<Long>> ackUUIDs, AtomicLong lastUuidTimestamp,
			RequestExecutor executor, SegmentQueue queue) throws Exception {

		Cursor cursor = queryEvents();

		// queryEvents returns null after a store error; both that and an empty result end the send
		// with nothing done.
		if (null == cursor || cursor.getCount() <= 0) {
			if (cursor != null) {
				cursor.close();
			}
			if (AgentConfig.debugEnabled) {
				AgentLogger.debug(tag, "fetchsend null cursor or cursor.getCount<=0");
			}
			return;
		}

		try {
			final int uuidIdx = cursor.getColumnIndexOrThrow("Id");
			final int jsonIdx = cursor.getColumnIndexOrThrow("Oa");
			final int evTypeIdx = cursor.getColumnIndex("EvType");
			// The index is unused, but the call makes a missing Cts column throw, aborting the
			// send after the finally block closes the cursor.
			cursor.getColumnIndexOrThrow("Cts");
			final int visitIdIdx = cursor.getColumnIndexOrThrow("VisitId");
			final int visitStartIdx = cursor.getColumnIndexOrThrow("VisitStartTime");

			Map<String, TimestampedValue> datas = new HashMap<String, TimestampedValue>();
			cursor.moveToFirst();
			// Bounded by the row count and also stopped early when moveToNext reports no further
			// row.
			for (int i = 0; i < cursor.getCount(); i++) {
				long uuid = cursor.getLong(uuidIdx);
				String visitId = cursor.getString(visitIdIdx);
				long visitStart = cursor.getLong(visitStartIdx);
				int evType = cursor.getInt(evTypeIdx);
				String json = cursor.getString(jsonIdx);
				// sentEvent persists across calls, so a row id already in it is skipped and each
				// event is dispatched at most once per that vector's lifetime.
				if (!sentEvent.contains(uuid)) {
					sentEvent.add(uuid);

					TimestampedValue timestampedValue = datas.get(visitId);

					// The first unsent event of a visit creates the group keyed by its uuid;
					// ackUUIDs maps that uuid to the group's own timestamps list, so ids added
					// later in this loop also appear under it.
					if (timestampedValue == null) {
						timestampedValue = new TimestampedValue(uuid, new SendDataBean(visitId, visitStart));
						datas.put(visitId, timestampedValue);
						ackUUIDs.put(uuid, timestampedValue.timestamps);
					} else {
						// E.g. rows 5 and 7 for visit "v1" share one group whose list is reachable
						// as ackUUIDs.get(5).
						timestampedValue.timestamps.add(uuid);
					}

					timestampedValue.data.dispatch(evType, new PayloadBuilder(json).build());
				}
				if (!cursor.moveToNext()) {
					break;
				}

			}
			// One request per visit, in HashMap order, which is unspecified; groups left empty
			// after dispatch are not sent.
			for (Map.Entry<String, TimestampedValue> entry : datas.entrySet()) {
				if (!entry.getValue().data.isEmpty()) {
					final boolean sent = executor.sendVisitorData(1, entry.getValue().timestamp, entry.getValue().data.toJson().toString(), true);
					if (sent) {
						// Only a successful send updates the global AgentConstants timestamp and
						// queues the sent marker.
						AgentConstants.lastUuidTimestamp.set(System.currentTimeMillis());
						queue.insertTimed(AgentCore.sentMarker);
					}
				}

			}

		} finally {
			// Closes the cursor whether the loop finishes or a column lookup or send throws.
			cursor.close();
		}
	}

    /**
     * Deletes a single event from the beacon database.
     *
     * @param id
     */
    public boolean deleteEvent(long id) {
        boolean result = false;
        try {
            // Any exception is reported as false, the same as a failed delete.
            result = eventStore.deleteEvent(id);
        } catch (Exception e) {
            AgentLogger.debug(tag, "Database error.", e);
            result = false;
        }
        return result;
    }

    /**
     * 重置新访客发送标记, 并将指定session标记为已发送.
     *
     * @param sessionId session Id
     * @return 是否成功 Boolean
     */
    public boolean markSessionSent(long sessionId) {
        // The new-visitor flag is cleared before, and regardless of, the store update.
        AdkSettings.getInstance().setNewVisitorSent(false);
        boolean result = false;
        try {
            result = sessionStore.markSent(sessionId);
        } catch (Exception e) {
            AgentLogger.error(tag, "Database error.", e);
        }
        return result;
    }

    /**
     * 更新服务器与移动终端的时间偏差信息.
     *
     * @param timeSyncInfos ClockSync 时钟同步
     * @return update result Boolean
     */
    public boolean updateTimeSync(ClockSync timeSyncInfos) {
        boolean result = false;

        try {
            // With baseTimestamp 1000 and eventDelta 50, eventTs is 1050 and eventParam becomes
            // "&tv=1050&ts=1050&", plus the placeholder when eventAppendNow is set.
            long eventTs = timeSyncInfos.baseTimestamp + timeSyncInfos.eventDelta;
            long sessionTs = timeSyncInfos.baseTimestamp + timeSyncInfos.sessionDelta;
            String eventParam = buildTimeQuery(eventTs, timeSyncInfos.eventAppendNow);
            String sessionParam = buildTimeQuery(sessionTs, timeSyncInfos.sessionAppendNow);
            result = eventStore.updateTimeSync(timeSyncInfos.sessionId, eventParam, sessionParam);
        } catch (Exception e) {
            AgentLogger.error(tag, "updateTimeSyncInformations failed: ", e);
        }

        return result;

    }

    /**
     * Returns the count reported by the event store, or 0 on error.
     */
    public int getEventCount() {
        int count = 0;
        try {
            count = eventStore.getEventCount();
        } catch (Exception e) {
            AgentLogger.debug(tag, "Database error.", e);
        }
        // Logged on every call, including the 0 returned after a failure.
        AgentLogger.debug(tag, "" + count);
        return count;
    }

    /**
     * 是否存在没有发送的event.
     *
     * @return Boolean
     */
    protected boolean hasPendingEvents() {
        boolean result = false;
        try {
            // Errors count as no pending events.
            result = eventStore.hasPending();
        } catch (Exception e) {
            AgentLogger.error(tag, "Database error.", e);
            result = false;
        }
        return result;
    }

    /**
     * 获取计划发送的event.
     *
     * @return Cursor
     */
    public Cursor queryEvents() {
        Cursor cur = null;
        try {
            // Null on failure; sendEvents treats null as nothing to send.
            cur = eventStore.queryEvents();
        } catch (Exception e) {
            AgentLogger.error(tag, "fetchEvents failed: ", e);
        }
        return cur;
    }

    public Long getLastSessionId() {
        Long result = null;
        try {
            // Null when the store throws, so callers must handle a missing id.
            result = sessionStore.getLastSessionId();
        } catch (Exception e) {
            AgentLogger.error(tag, "Database error.", e);
        }
        return result;
    }

    public long getSessionCount() {
        // -1 marks a failure, distinct from a real count of 0.
        long result = -1;

        try {
            result = sessionStore.getSessionCount();
        } catch (Exception e) {
            AgentLogger.error(tag, "Database error.", e);
        }

        return result;
    }

    /**
     * Closes the database.
     */
    public void close() {
        // Each store closes in its own try, so a failure on the event store still lets the session
        // store close; a field is nulled only when its close succeeded.
        try {
            if (eventStore != null) {
                eventStore.close();
                eventStore = null;
            }
        } catch (Exception e) {
            AgentLogger.error(tag, "Database error.", e);
        }

        try {
            if (sessionStore != null) {
                sessionStore.close();
                sessionStore = null;
            }
        } catch (Exception e) {
            AgentLogger.error(tag, "Database error.", e);
        }

        // Clearing the shared instance lets a later create build fresh stores.
        instance = null;
    }

}
