/*
 * Maps the members of call history entries between SQLite rows and MyHistoryMemberObject for the
 * base class TABLE, which gets the table name and the two converters from this class.
 * fetchCursor2List turns query results into objects and fetchObject2Values turns an object into
 * column values. The other methods build where clauses with ? arguments and pass them to the
 * inherited update, insert, delete and select. A row belongs to an entry through history_id, which
 * points at tbl_my_history._id, and a member within an entry is told apart by iuid.
 */
package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.common.data.MyHistoryMemberObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of each call history entry (tbl_my_history_member); history_id is the _id of the
 * entry in tbl_my_history.
 */
public class TBL_MY_HISTORY_MEMBER extends TABLE<MyHistoryMemberObject> {
    public static final String TABLE_NAME = "tbl_my_history_member";

    public static final String ID = "_id";
    public static final String HISTORY_ID = "history_id";
    public static final String IUID = "iuid";
    public static final String NAME = "name";
    public static final String MDN = "mdn";

    /**
     * The schema has no unique constraint on (history_id, iuid), so one row per member of an entry
     * is kept only because checkAndUpdateMembers tries update before insert.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            HISTORY_ID + " INTEGER," +
            IUID + " INTEGER," +
            NAME + " TEXT," +
            MDN + " TEXT" +
            ");";
    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public TBL_MY_HISTORY_MEMBER(SQLiteDatabase database) {
        super(database, TABLE_NAME);
    }

    @Override
    public List<MyHistoryMemberObject> fetchCursor2List(Cursor cursor) {
        List<MyHistoryMemberObject> list = new ArrayList<>();
        // An empty cursor gives an empty list without being moved.
        if (cursor.getCount() == 0) {
            Log.d(TABLE_NAME, "fetchCursor2List() - count is zero.");
            return list;
        }
        if (cursor.moveToFirst()) {
            do {
                MyHistoryMemberObject o = new MyHistoryMemberObject();
                int i;
                // A column left out of the query's projection is skipped, so that field keeps the
                // object's default value.
                if ((i = cursor.getColumnIndex(HISTORY_ID)) != -1) o.setHistoryId(cursor.getLong(i));
                if ((i = cursor.getColumnIndex(IUID)) != -1) o.setIuid(cursor.getLong(i));
                // One stored name fills both the display name and the nickname, and one stored mdn
                // fills both the E.164 number and the number, so a row read back carries the same
                // value in each pair.
                if ((i = cursor.getColumnIndex(NAME)) != -1) {
                    o.setDisplayName(cursor.getString(i));
                    o.setNickName(cursor.getString(i));
                }
                if ((i = cursor.getColumnIndex(MDN)) != -1) {
                    o.setE164Number(cursor.getString(i));
                    o.setNumber(cursor.getString(i));
                }
                list.add(o);
            } while (cursor.moveToNext());
        }
        return list;
    }

    @Override
    public ContentValues fetchObject2Values(MyHistoryMemberObject o) {
        ContentValues values = new ContentValues();
        // Only the display name and the E.164 number are written, so a nickname or number that
        // differs from them is not stored; _id is left out, so SQLite assigns it.
        values.put(HISTORY_ID, o.getHistoryId());
        values.put(IUID, o.getIuid());
        values.put(NAME, o.getDisplayName());
        values.put(MDN, o.getE164Number());
        return values;
    }

    /**
     * Keeps one row per member of the history entry: a known member gets the new name and number,
     * a new one is added.
     */
    public void checkAndUpdateMembers(long historyId, List<MemberObject> members) {
        // A null list returns at once, and an empty one runs no loop, so neither changes any row.
        if (members == null) {
            return;
        }
        for (MemberObject member : members) {
            MyHistoryMemberObject o = new MyHistoryMemberObject();
            o.setHistoryId(historyId);
            o.setIuid(member.getIuid());
            o.setDisplayName(member.getName());
            o.setE164Number(member.getMdn());
            // For historyId 7 and a member with iuid 42, the where clause "history_id = ? AND iuid
            // = ?" is bound to {"7", "42"}, and insert runs only when update returns false.
            if (!update(o, HISTORY_ID + " = ? AND " + IUID + " = ?",
                    new String[]{ String.valueOf(historyId), String.valueOf(member.getIuid()) })) {
                insert(o);
            }
        }
    }

    /**
     * Removes one member of the history entry, or all of them when iuid is null.
     */
    public int deleteMember(long historyId, Long iuid) {
        if (iuid == null) {
            return delete(HISTORY_ID + " = ?", new String[]{ String.valueOf(historyId) });
        }
        return delete(HISTORY_ID + " = ? AND " + IUID + " = ?", new String[]{ String.valueOf(historyId), String.valueOf(iuid) });
    }

    /**
     * The members, other than the local user, of the history entries of the channel sid.
     */
    public List<MyHistoryMemberObject> getMyHistoryMemberListBySid(long sid, long localId) {
        // The subquery collects the _id of every tbl_my_history row with this sid. A member who
        // appears in several of those entries comes back once per entry, and the order by _id
        // gives the rows in the order they were inserted.
        return select(null, HISTORY_ID + " IN (SELECT " + TBL_MY_HISTORY.ID + " FROM " + TBL_MY_HISTORY.TABLE_NAME
                        + " WHERE " + TBL_MY_HISTORY.SID + " = ?) AND " + IUID + " != ?",
                new String[]{ String.valueOf(sid), String.valueOf(localId) }, ID + " ASC", null);
    }
}
