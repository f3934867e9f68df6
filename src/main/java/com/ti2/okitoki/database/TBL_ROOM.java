/*
 * Reads and writes chat rooms through the database returned by TBL_CHAT_DATA.db(). fetch and
 * toValues move a row between a cursor or ContentValues and the public fields, and select runs a
 * query, converts each row and closes the cursor. Whole-row writes go through insert, which
 * replaces on the unique rid, and through updatex; updateChannelState, updateChannelEnable and
 * updateChannelNumber change one column for a given rid. insertChannel reads the stored room,
 * fills it from a ChannelObject and writes it back with insert.
 */
package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.common.data.ChannelObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat rooms (table TBL_ROOM), one per channel or message room, keyed by rid (the channel
 * sid). One object is both a row, with one public field per column, and the access to the table.
 * enable -1 marks a room whose channel can no longer be used. _id is there for the list adapters
 * that show room cursors.
 */
public class TBL_ROOM {
    public static final String TABLE_NAME = "TBL_ROOM";

    /**
     * Because rid is UNIQUE, insert's CONFLICT_REPLACE deletes an existing row with the same rid
     * before it adds the new one.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "rid INTEGER UNIQUE," +
            "gid INTEGER," +
            "name TEXT," +
            "name_fixed TEXT," +
            "room_type INTEGER," +
            "enable INTEGER," +
            "channel_type INTEGER," +
            "channel_no TEXT," +
            "channel_state INTEGER," +
            "read_position INTEGER," +
            "newmsg INTEGER," +
            "upload_yn TEXT," +
            "default_yn TEXT," +
            "picture TEXT," +
            "member_count INTEGER," +
            "sort_time INTEGER," +
            "last_msg TEXT," +
            "last_msg_sender TEXT," +
            "last_msg_mime_type INTEGER," +
            "last_read_time INTEGER," +
            "first_join_time INTEGER" +
            ");";
    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public long rid;
    public long gid;
    public String name;
    public String name_fixed;
    public int room_type;
    public int enable;
    public int channel_type;
    public String channel_no;
    public int channel_state;
    public int read_position;
    public int newmsg;
    public String upload_yn;
    public String default_yn;
    public String picture;
    public int member_count;
    public long sort_time;
    public String last_msg;
    public String last_msg_sender;
    public int last_msg_mime_type;
    public long last_read_time;
    public long first_join_time;

    /**
     * Only insert, delete and updatex read this flag; rows built by fetch have it off.
     */
    private boolean log;

    public TBL_ROOM(boolean log) {
        this.log = log;
    }

    static SQLiteDatabase db() {
        return TBL_CHAT_DATA.db();
    }

    /**
     * Reads only the row the cursor is on and does not move it. Columns missing from the cursor
     * leave their field at 0 or null, and _id is never read.
     */
    public static TBL_ROOM fetch(Cursor c) {
        TBL_ROOM r = new TBL_ROOM(false);
        int i;
        if ((i = c.getColumnIndex("rid")) != -1) r.rid = c.getLong(i);
        if ((i = c.getColumnIndex("gid")) != -1) r.gid = c.getLong(i);
        if ((i = c.getColumnIndex("name")) != -1) r.name = c.getString(i);
        if ((i = c.getColumnIndex("name_fixed")) != -1) r.name_fixed = c.getString(i);
        if ((i = c.getColumnIndex("room_type")) != -1) r.room_type = c.getInt(i);
        if ((i = c.getColumnIndex("enable")) != -1) r.enable = c.getInt(i);
        if ((i = c.getColumnIndex("channel_type")) != -1) r.channel_type = c.getInt(i);
        if ((i = c.getColumnIndex("channel_no")) != -1) r.channel_no = c.getString(i);
        if ((i = c.getColumnIndex("channel_state")) != -1) r.channel_state = c.getInt(i);
        if ((i = c.getColumnIndex("read_position")) != -1) r.read_position = c.getInt(i);
        if ((i = c.getColumnIndex("newmsg")) != -1) r.newmsg = c.getInt(i);
        if ((i = c.getColumnIndex("upload_yn")) != -1) r.upload_yn = c.getString(i);
        if ((i = c.getColumnIndex("default_yn")) != -1) r.default_yn = c.getString(i);
        if ((i = c.getColumnIndex("picture")) != -1) r.picture = c.getString(i);
        if ((i = c.getColumnIndex("member_count")) != -1) r.member_count = c.getInt(i);
        if ((i = c.getColumnIndex("sort_time")) != -1) r.sort_time = c.getLong(i);
        if ((i = c.getColumnIndex("last_msg")) != -1) r.last_msg = c.getString(i);
        if ((i = c.getColumnIndex("last_msg_sender")) != -1) r.last_msg_sender = c.getString(i);
        if ((i = c.getColumnIndex("last_msg_mime_type")) != -1) r.last_msg_mime_type = c.getInt(i);
        if ((i = c.getColumnIndex("last_read_time")) != -1) r.last_read_time = c.getLong(i);
        if ((i = c.getColumnIndex("first_join_time")) != -1) r.first_join_time = c.getLong(i);
        return r;
    }

    public static List<TBL_ROOM> select(String selection, String[] args, String orderBy) {
        List<TBL_ROOM> list = new ArrayList<TBL_ROOM>();
        // A null column list selects every column, and a null selection selects every row.
        Cursor c = db().query(TABLE_NAME, null, selection, args, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                list.add(fetch(c));
            }
        } finally {
            // The cursor is closed even if fetch throws partway through the loop.
            c.close();
        }
        return list;
    }

    /**
     * Puts every column except _id, so a null String field is written as NULL over whatever was
     * stored.
     */
    public ContentValues toValues() {
        ContentValues v = new ContentValues();
        v.put("rid", rid);
        v.put("gid", gid);
        v.put("name", name);
        v.put("name_fixed", name_fixed);
        v.put("room_type", room_type);
        v.put("enable", enable);
        v.put("channel_type", channel_type);
        v.put("channel_no", channel_no);
        v.put("channel_state", channel_state);
        v.put("read_position", read_position);
        v.put("newmsg", newmsg);
        v.put("upload_yn", upload_yn);
        v.put("default_yn", default_yn);
        v.put("picture", picture);
        v.put("member_count", member_count);
        v.put("sort_time", sort_time);
        v.put("last_msg", last_msg);
        v.put("last_msg_sender", last_msg_sender);
        v.put("last_msg_mime_type", last_msg_mime_type);
        v.put("last_read_time", last_read_time);
        v.put("first_join_time", first_join_time);
        return v;
    }

    public long insert() {
        if (log) Log.v(TABLE_NAME, "insert() - rid: " + rid + ", name: " + name + ", room_type: " + room_type);
        // On a taken rid, the replaced row is deleted and the new one gets a fresh _id, so cursors
        // showing the old _id no longer match. The result is the new row id, or -1 on error.
        return db().insertWithOnConflict(TABLE_NAME, null, toValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Every room, the most recently active first.
     */
    public List<TBL_ROOM> get() {
        return select(null, null, "sort_time DESC");
    }

    /**
     * The SQL runs unchanged with no bound arguments; the caller owns the returned cursor and must
     * close it.
     */
    public Cursor cursor(String sql) {
        return db().rawQuery(sql, null);
    }

    public int delete(long rid) {
        if (log) Log.v(TABLE_NAME, "delete() - rid: " + rid);
        return db().delete(TABLE_NAME, "rid = ?", new String[]{ String.valueOf(rid) });
    }

    public void truncate() {
        // Removes every row; the AUTOINCREMENT counter for _id is not reset, so new rows continue
        // after the last id handed out.
        db().delete(TABLE_NAME, null, null);
    }

    /**
     * Writes this row back under its rid.
     */
    public boolean updatex() {
        if (log) Log.v(TABLE_NAME, "updatex() - rid: " + rid + ", newmsg: " + newmsg + ", read_position: " + read_position);
        // Writes all columns from the fields, so a field never filled in overwrites the stored
        // value. It returns false when no row has this rid, and then nothing is added.
        return db().update(TABLE_NAME, toValues(), "rid = ?", new String[]{ String.valueOf(rid) }) > 0;
    }

    public boolean updateChannelState(long rid, int state) {
        // Unlike updatex, this changes only channel_state and leaves every other column as stored.
        return update(rid, "channel_state", state);
    }

    public boolean updateChannelEnable(long rid, int enable) {
        return update(rid, "enable", enable);
    }

    public boolean updateChannelNumber(long rid, String number) {
        ContentValues v = new ContentValues();
        v.put("channel_no", number);
        return db().update(TABLE_NAME, v, "rid = ?", new String[]{ String.valueOf(rid) }) > 0;
    }

    /**
     * Shared by the two int setters; it reports true only when at least one row with this rid was
     * changed.
     */
    private boolean update(long rid, String column, int value) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        return db().update(TABLE_NAME, v, "rid = ?", new String[]{ String.valueOf(rid) }) > 0;
    }

    /**
     * Keeps the room of a channel that was opened here: a new room is added, a known one takes
     * the channel's title, number and types.
     */
    public static void insertChannel(Context context, ChannelObject channel) {
        TBL_ROOM room = RoomDBAPI.getRoom(channel.getSid());
        // Starting values for a room seen for the first time: enabled, upload_yn "Y", default_yn
        // "N", and sort_time set to now so that get() lists it first.
        if (room == null) {
            room = new TBL_ROOM(true);
            room.rid = channel.getSid();
            room.enable = 1;
            room.upload_yn = "Y";
            room.default_yn = "N";
            room.sort_time = System.currentTimeMillis();
        }
        // These five fields are overwritten for new and known rooms alike; a known room keeps its
        // stored read position, unread count and last-message fields.
        room.name = channel.getTitle();
        room.room_type = channel.getRoomType();
        room.channel_type = channel.getChannelType();
        room.channel_no = channel.getNumber();
        room.member_count = channel.getMemberList().size();
        // Goes through the REPLACE insert, so a known room is written whole under a new _id rather
        // than updated in place.
        room.insert();
    }

    @Override
    public String toString() {
        // Only a subset of the columns is printed.
        return "TBL_ROOM{rid=" + rid + ", name='" + name + "', room_type=" + room_type + ", enable=" + enable
                + ", channel_type=" + channel_type + ", channel_no='" + channel_no + "', newmsg=" + newmsg
                + ", read_position=" + read_position + '}';
    }
}
