/*
 * Maps ChannelObject to rows of tbl_channel through the select, insert and update methods
 * inherited from TABLE. Reading a row copies only the columns the cursor holds into a new
 * ChannelObject. Writing builds values from the object's getters. Because sid is unique,
 * insertOrUpdateChannel tries an update by sid and inserts only when no row matched.
 */
package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.common.data.ChannelObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels this device has opened or joined (tbl_channel), one row per sid.
 */
public class TBL_CHANNEL extends TABLE<ChannelObject> {
    public static final String TABLE_NAME = "tbl_channel";

    public static final String ID = "_id";
    public static final String SID = "sid";
    public static final String NUMBER = "number";
    public static final String TITLE = "title";
    public static final String ROOM_TYPE = "room_type";
    public static final String CHANNEL_TYPE = "channel_type";
    public static final String OWNER_IUID = "owner_iuid";
    public static final String OWNER_NAME = "owner_name";
    public static final String IMAGE_URL = "image_url";
    public static final String THUMB_URL = "thumb_url";
    public static final String LOCAL_SUBTYPE = "local_subtype";
    public static final String LOCAL_DELETED = "local_deleted";

    /**
     * sid is UNIQUE, so a plain insert of a sid already stored fails and insert returns -1;
     * insertOrUpdateChannel avoids that. _id is assigned by AUTOINCREMENT.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            SID + " INTEGER UNIQUE," +
            NUMBER + " TEXT," +
            TITLE + " TEXT," +
            ROOM_TYPE + " INTEGER," +
            CHANNEL_TYPE + " INTEGER," +
            OWNER_IUID + " INTEGER," +
            OWNER_NAME + " TEXT," +
            IMAGE_URL + " TEXT," +
            THUMB_URL + " TEXT," +
            LOCAL_SUBTYPE + " INTEGER," +
            LOCAL_DELETED + " INTEGER" +
            ");";
    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public TBL_CHANNEL(SQLiteDatabase database) {
        super(database, TABLE_NAME);
    }

    @Override
    public List<ChannelObject> fetchCursor2List(Cursor cursor) {
        List<ChannelObject> list = new ArrayList<>();
        // An empty result returns an empty list at once and logs it.
        if (cursor.getCount() == 0) {
            Log.d(TABLE_NAME, "fetchCursor2List() - count is zero.");
            return list;
        }
        // moveToFirst fails only on an empty cursor, so the loop reads every row once, from the
        // first.
        if (cursor.moveToFirst()) {
            do {
                ChannelObject o = new ChannelObject();
                int i;
                // getColumnIndex gives -1 for a column the query did not project, so that field
                // keeps the value a new ChannelObject starts with; _id is never read back.
                if ((i = cursor.getColumnIndex(SID)) != -1) o.setSid(cursor.getLong(i));
                if ((i = cursor.getColumnIndex(NUMBER)) != -1) o.setNumber(cursor.getString(i));
                if ((i = cursor.getColumnIndex(TITLE)) != -1) o.setTitle(cursor.getString(i));
                if ((i = cursor.getColumnIndex(ROOM_TYPE)) != -1) o.setRoomType(cursor.getInt(i));
                if ((i = cursor.getColumnIndex(CHANNEL_TYPE)) != -1) o.setChannelType(cursor.getInt(i));
                if ((i = cursor.getColumnIndex(OWNER_IUID)) != -1) o.setOwnerIuid(cursor.getLong(i));
                if ((i = cursor.getColumnIndex(OWNER_NAME)) != -1) o.setOwnerName(cursor.getString(i));
                if ((i = cursor.getColumnIndex(IMAGE_URL)) != -1) o.setImageUrl(cursor.getString(i));
                if ((i = cursor.getColumnIndex(THUMB_URL)) != -1) o.setThumbUrl(cursor.getString(i));
                if ((i = cursor.getColumnIndex(LOCAL_SUBTYPE)) != -1) o.setLocal_subtype(cursor.getInt(i));
                if ((i = cursor.getColumnIndex(LOCAL_DELETED)) != -1) o.setLocalDeleted(cursor.getInt(i));
                list.add(o);
            } while (cursor.moveToNext());
        }
        return list;
    }

    @Override
    public ContentValues fetchObject2Values(ChannelObject o) {
        ContentValues values = new ContentValues();
        // _id is not written, so an insert gets a new _id and an update keeps the old one.
        values.put(SID, o.getSid());
        values.put(NUMBER, o.getNumber());
        values.put(TITLE, o.getTitle());
        values.put(ROOM_TYPE, o.getRoomType());
        values.put(CHANNEL_TYPE, o.getChannelType());
        values.put(OWNER_IUID, o.getOwnerIuid());
        values.put(OWNER_NAME, o.getOwnerName());
        values.put(IMAGE_URL, o.getImageUrl());
        values.put(THUMB_URL, o.getThumbUrl());
        values.put(LOCAL_SUBTYPE, o.getLocal_subtype());
        values.put(LOCAL_DELETED, o.getLocalDeleted());
        return values;
    }

    /**
     * Updates the row of the channel's sid, or adds one.
     */
    public long insertOrUpdateChannel(ChannelObject channel) {
        // When a row with this sid changed, the result is 0, not a row id; otherwise it is the new
        // _id from insert, or -1. For example, an existing sid gives 0, and a new sid on an empty
        // table gives 1.
        if (update(channel, SID + " = ?", new String[]{ String.valueOf(channel.getSid()) })) {
            return 0;
        }
        return insert(channel);
    }
}
