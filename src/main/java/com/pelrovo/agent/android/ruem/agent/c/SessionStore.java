/*
 * Keeps one row holding the session id and its sent flag, seeded by onCreate with session 0.
 * update() rewrites the row and resets sent to 0. markSent sets the flag only when the stored id
 * matches. getLastSessionId reads the highest id and returns null only if the table is empty.
 */
package com.pelrovo.agent.android.ruem.agent.c;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite table holding the last session id and whether its data was sent.
 */
class SessionStore extends SQLiteOpenHelper {
    private static final String TABLE = "session";

    SessionStore(Context context) {
        super(context, "pelrovo_session.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (sessionid INTEGER NOT NULL, sent INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("INSERT INTO " + TABLE + " (sessionid) VALUES (0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    Cursor queryLastSession() {
        // Highest sessionid first, limited to one row.
        return getReadableDatabase().query(TABLE, new String[]{"sessionid", "sent"}, null, null, null, null, "sessionid DESC", "1");
    }

    void update(ContentValues row) {
        // This mutates the caller's ContentValues. With no where clause, every row is rewritten.
        row.put("sent", 0);
        getWritableDatabase().update(TABLE, row, null, null);
    }

    boolean markSent(long sessionId) {
        ContentValues row = new ContentValues();
        row.put("sent", 1);
        // False when the stored id differs from sessionId.
        return getWritableDatabase().update(TABLE, row, "sessionid = ?", new String[]{String.valueOf(sessionId)}) > 0;
    }

    Long getLastSessionId() {
        Cursor cur = queryLastSession();
        try {
            return cur.moveToFirst() ? cur.getLong(0) : null;
        } finally {
            cur.close();
        }
    }

    long getSessionCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }
}
