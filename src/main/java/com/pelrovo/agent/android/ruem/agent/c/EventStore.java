/*
 * Holds captured events in SQLite, one row each, until they are read back. saveSegments writes a
 * batch of start/end pairs in one transaction and stamps each row with the current visit and with
 * a capture time and session id from the pair's clock or the shared one. queryEvents returns rows
 * in insertion order, deleteEvent removes one by id, and updateTimeSync later fills Ts for every
 * row of a session. A schema version change drops the table along with any stored events.
 */
package com.pelrovo.agent.android.ruem.agent.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrovo.agent.android.ruem.agent.AgentCore;
import com.pelrovo.agent.android.ruem.agent.time.ClockSync;

import org.json.JSONObject;

import java.util.LinkedList;

/**
 * SQLite table of the events waiting to be sent: Id, Oa (event JSON), EvType, Cts (capture time), VisitId,
 * VisitStartTime, SessionId and Ts (server-time parameters).
 */
class EventStore extends SQLiteOpenHelper {
    private static final String TABLE = "events";

    EventStore(Context context) {
        // Version 1; raising it runs onUpgrade, which drops every stored event.
        super(context, "pelrovo_events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, Oa TEXT NOT NULL, EvType INTEGER,"
                + " Cts INTEGER, VisitId TEXT, VisitStartTime INTEGER, SessionId INTEGER, Ts TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Events captured since the given time; page events (types 20-22) only when asked.
     */
    int countEvents(long fromTimestamp, boolean includeActivityEvents) {
        // For example, fromTimestamp 5000 without activity events binds "5000" to "Cts >= ? AND
        // EvType NOT IN (20, 21, 22)".
        String where = "Cts >= ?" + (includeActivityEvents ? "" : " AND EvType NOT IN (20, 21, 22)");
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, where, new String[]{String.valueOf(fromTimestamp)});
    }

    void saveSegments(LinkedList<SegmentPair> segments) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (SegmentPair pair : segments) {
                // Skips pairs not flagged for sending or lacking a start; a missing end is
                // allowed, and the start is then stored alone.
                if (!pair.needsSend || pair.startSegment == null) {
                    continue;
                }
                JSONObject json = pair.startSegment.toJson();
                if (pair.endSegment != null) {
                    // The end's JSON is nested under "end" inside the start's JSON.
                    json.put("end", pair.endSegment.toJson());
                }
                // Empty only when the start serializes to nothing and no end was added.
                if (json.length() == 0) {
                    continue;
                }
                // The pair's own clock, when set, supplies the capture time and session id;
                // otherwise the shared instance does.
                ClockSync timing = pair.timing != null ? pair.timing : ClockSync.getInstance();
                ContentValues row = new ContentValues();
                row.put("Oa", json.toString());
                row.put("EvType", pair.startSegment.getEventType());
                row.put("Cts", timing.now());
                row.put("VisitId", AgentCore.getVisitId());
                row.put("VisitStartTime", AgentCore.getVisitStartTime());
                row.put("SessionId", timing.sessionId);
                db.insert(TABLE, null, row);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Any exception skips setTransactionSuccessful, so endTransaction rolls back every
            // insert of this call.
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    boolean deleteEvent(long id) {
        return getWritableDatabase().delete(TABLE, "Id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Writes the server-time parameters into the events of a session.
     */
    boolean updateTimeSync(long sessionId, String eventParam, String sessionParam) {
        ContentValues row = new ContentValues();
        // The two parameters are joined with no separator: "a" and "b" store "ab".
        row.put("Ts", eventParam + sessionParam);
        // Also true when the session has no rows, since a count of 0 passes >= 0.
        return getWritableDatabase().update(TABLE, row, "SessionId = ?", new String[]{String.valueOf(sessionId)}) >= 0;
    }

    int getEventCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    boolean hasPending() {
        return getEventCount() > 0;
    }

    Cursor queryEvents() {
        // Ordered by ascending Id, which is insertion order; SessionId and Ts are not read. The
        // caller must close the cursor.
        return getReadableDatabase().query(TABLE, new String[]{"Id", "Oa", "EvType", "Cts", "VisitId", "VisitStartTime"},
                null, null, null, null, "Id");
    }
}
