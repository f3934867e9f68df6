/*
 * Reads chat room members through the database returned by TBL_CHAT_DATA.db(), with each object
 * holding one row in its public fields. fetch copies the current cursor row into a new object, and
 * select runs a query ordered by _id, converts every row and closes the cursor. getMembers and
 * getMembersExceptMe bind a room id, and the second also excludes one iuid; truncate empties the
 * table. toValues turns the fields back into column values.
 */
package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of the chat rooms (table TBL_ROOM_MEMBER), one row per room and member. pic_type 1
 * means picture holds an image URL; default_img is the number of the default image otherwise.
 */
public class TBL_ROOM_MEMBER {
    public static final String TABLE_NAME = "TBL_ROOM_MEMBER";

    /**
     * Nothing in the schema keeps one row per room and member, because there is no unique key on
     * (rid, iuid).
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "rid INTEGER," +
            "iuid INTEGER," +
            "name TEXT," +
            "nickname TEXT," +
            "mdn TEXT," +
            "position TEXT," +
            "pic_type INTEGER," +
            "default_img INTEGER," +
            "picture TEXT" +
            ");";
    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public long rid;
    public long iuid;
    public String name;
    public String nickname;
    public String mdn;
    public String position;
    public int pic_type;
    public int default_img;
    public String picture;

    private boolean log;

    public TBL_ROOM_MEMBER(boolean log) {
        this.log = log;
    }

    static SQLiteDatabase db() {
        return TBL_CHAT_DATA.db();
    }

    /**
     * Reads the current cursor row without moving the cursor. Missing columns leave their field at
     * 0 or null, and _id is not read.
     */
    public static TBL_ROOM_MEMBER fetch(Cursor c) {
        TBL_ROOM_MEMBER m = new TBL_ROOM_MEMBER(false);
        int i;
        if ((i = c.getColumnIndex("rid")) != -1) m.rid = c.getLong(i);
        if ((i = c.getColumnIndex("iuid")) != -1) m.iuid = c.getLong(i);
        if ((i = c.getColumnIndex("name")) != -1) m.name = c.getString(i);
        if ((i = c.getColumnIndex("nickname")) != -1) m.nickname = c.getString(i);
        if ((i = c.getColumnIndex("mdn")) != -1) m.mdn = c.getString(i);
        if ((i = c.getColumnIndex("position")) != -1) m.position = c.getString(i);
        if ((i = c.getColumnIndex("pic_type")) != -1) m.pic_type = c.getInt(i);
        if ((i = c.getColumnIndex("default_img")) != -1) m.default_img = c.getInt(i);
        if ((i = c.getColumnIndex("picture")) != -1) m.picture = c.getString(i);
        return m;
    }

    /**
     * The order by _id ascending returns members in insertion order, and the finally block closes
     * the cursor even if fetch throws.
     */
    public static List<TBL_ROOM_MEMBER> select(String selection, String[] args) {
        List<TBL_ROOM_MEMBER> list = new ArrayList<TBL_ROOM_MEMBER>();
        Cursor c = db().query(TABLE_NAME, null, selection, args, null, null, "_id ASC");
        try {
            while (c.moveToNext()) {
                list.add(fetch(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Puts every column except _id, so SQLite assigns that on insert; null String fields become
     * NULL.
     */
    public ContentValues toValues() {
        ContentValues v = new ContentValues();
        v.put("rid", rid);
        v.put("iuid", iuid);
        v.put("name", name);
        v.put("nickname", nickname);
        v.put("mdn", mdn);
        v.put("position", position);
        v.put("pic_type", pic_type);
        v.put("default_img", default_img);
        v.put("picture", picture);
        return v;
    }

    public List<TBL_ROOM_MEMBER> getMembers(long rid) {
        return select("rid = ?", new String[]{ String.valueOf(rid) });
    }

    public List<TBL_ROOM_MEMBER> getMembersExceptMe(long rid, long localId) {
        // For rid 9 and localId 5, this returns the rows of room 9 whose iuid is not 5, which is
        // every member other than the local user.
        return select("rid = ? AND iuid != ?", new String[]{ String.valueOf(rid), String.valueOf(localId) });
    }

    public void truncate() {
        // Removes every row of every room at once.
        db().delete(TABLE_NAME, null, null);
    }

    @Override
    public String toString() {
        return "TBL_ROOM_MEMBER{rid=" + rid + ", iuid=" + iuid + ", name='" + name + "', nickname='" + nickname
                + "', mdn='" + mdn + "', pic_type=" + pic_type + '}';
    }
}
