/*
 * Stores channel enter and leave events in tbl_channel_history as plain ContentValues, with no
 * object mapping. Reading copies each row into its own ContentValues, and writing passes the
 * values through unchanged. insertHistory builds one row from a received session message and the
 * text given for it.
 */
package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;

import java.util.ArrayList;
import java.util.List;

/**
 * What happened in the channels (tbl_channel_history): one row per member entering or leaving,
 * with the text shown for it.
 */
public class TBL_CHANNEL_HISTORY extends TABLE<ContentValues> {
    public static final String TABLE_NAME = "tbl_channel_history";

    public static final String ID = "_id";
    public static final String SID = "sid";
    public static final String IUID = "iuid";
    public static final String NAME = "name";
    public static final String MESSAGE = "message";
    public static final String TIME = "time";

    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            SID + " INTEGER," +
            IUID + " INTEGER," +
            NAME + " TEXT," +
            MESSAGE + " TEXT," +
            TIME + " INTEGER" +
            ");";
    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public TBL_CHANNEL_HISTORY(SQLiteDatabase database) {
        super(database, TABLE_NAME);
    }

    @Override
    public List<ContentValues> fetchCursor2List(Cursor cursor) {
        List<ContentValues> list = new ArrayList<>();
        // A fresh query cursor starts before the first row, so moveToNext reads every row once.
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            // Copies every column of the row, including _id.
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            list.add(values);
        }
        return list;
    }

    @Override
    public ContentValues fetchObject2Values(ContentValues object) {
        // The values are written as given, so insert and update store exactly the keys the caller
        // put.
        return object;
    }

    public long insertHistory(String message, JSScfDataRcv rcv) {
        ContentValues values = new ContentValues();
        values.put(SID, rcv.getSid());
        // Without a sender, iuid and name are left out and stored as NULL.
        if (rcv.getFrom() != null) {
            values.put(IUID, rcv.getFrom().getIuid());
            values.put(NAME, rcv.getFrom().getName());
        }
        values.put(MESSAGE, message);
        values.put(TIME, rcv.getTimeMillis());
        // Returns the new _id, or -1 on failure.
        return insert(values);
    }
}
