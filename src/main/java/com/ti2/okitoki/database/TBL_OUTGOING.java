package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * The chat messages still waiting to be sent (table TBL_OUTGOING); did is the _id of the message
 * in TBL_CHAT_DATA.
 */
public class TBL_OUTGOING {
    public static final String TABLE_NAME = "TBL_OUTGOING";

    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "did TEXT PRIMARY KEY," +
            "rid INTEGER," +
            "type INTEGER," +
            "timestamp INTEGER" +
            ");";
    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public String did;
    public long rid;
    public int type;
    public long timestamp;

    private boolean log;

    public TBL_OUTGOING(boolean log) {
        this.log = log;
    }

    static SQLiteDatabase db() {
        return TBL_CHAT_DATA.db();
    }

    public long insert() {
        ContentValues v = new ContentValues();
        v.put("did", did);
        v.put("rid", rid);
        v.put("type", type);
        v.put("timestamp", timestamp);
        return db().insertWithOnConflict(TABLE_NAME, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes the entry of this object's did.
     */
    public int delete1() {
        return db().delete(TABLE_NAME, "did = ?", new String[]{ did });
    }
}
