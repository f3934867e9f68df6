/*
 * Maps the call-history table between SQLite rows and MyHistoryObject values on top of the generic
 * TABLE base. CREATE and DROP define the schema, and the two overrides convert a cursor into
 * objects and an object into column values. Column positions are looked up once per cursor by
 * cursorToIndex, so a query that returns only some columns still yields objects, with the missing
 * fields left unset. The public methods build selection strings from ids and sids and delegate to
 * the inherited select, delete, insert and update helpers. startHistory and stopHistory bracket
 * one entry: the first stores the generated row id in the object, and the second updates that row
 * by _id.
 */
package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.common.data.MyHistoryObject;

import java.util.ArrayList;
import java.util.List;

public class TBL_MY_HISTORY extends TABLE<MyHistoryObject> {
    /**
     * Column names shared by CREATE, the lookups in cursorToIndex and the keys in
     * fetchObject2Values, so renaming one changes all three; HISTORY_NAME keeps its mixed-case
     * spelling.
     */
    public static final String TABLE_NAME = "tbl_my_history";
    public static final String ID = "_id";
    public static final String SID = "sid";
    public static final String RID = "rid";
    public static final String GROUP_ID = "group_id";
    public static final String HISTORY_NAME = "history_Name";
    public static final String ROOM_TYPE = "room_type";
    public static final String OUTGOING = "outgoing";
    public static final String TARGET_IUID = "target_iuid";
    public static final String TARGET_MDN = "target_mdn";
    public static final String TARGET_NAME = "target_name";
    public static final String START_TIME = "start_time";
    public static final String STOP_TIME = "stop_time";
    public static final String USER_LIST = "user_list";
    public static final String IS_RECORD = "is_record";
    public static final String RESULT = "result";
    public static final String STARTER_IUID = "starter_iuid";

    /**
     * Only _id carries a constraint; sid and every other column allow duplicates and NULL, so the
     * sid lookups below return just the first row the query yields.
     */
    public static final String CREATE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    SID + " INTEGER," +
                    RID + " INTEGER," +
                    GROUP_ID + " INTEGER," +
                    HISTORY_NAME + " TEXT," +
                    ROOM_TYPE + " INTEGER," +
                    OUTGOING + " INTEGER," +
                    TARGET_IUID + " INTEGER," +
                    TARGET_MDN + " TEXT," +
                    TARGET_NAME + " TEXT," +
                    START_TIME + " INTEGER," +
                    STOP_TIME + " INTEGER," +
                    USER_LIST + " TEXT," +
                    IS_RECORD + " INTEGER," +
                    RESULT + " INTEGER," +
                    STARTER_IUID + " INTEGER" +
                    ");";

    public static final String DROP =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Holds one cursor's column positions; a field is -1 when that column is absent from the
     * cursor, and fetchCursor2List checks for -1 before every read.
     */
    public class INDEX {
        public int ID;
        public int SID;
        public int RID;
        public int GROUP_ID;
        public int HISTORY_NAME;
        public int ROOM_TYPE;
        public int OUTGOING;
        public int TARGET_IUID;
        public int TARGET_MDN;
        public int TARGET_NAME;
        public int START_TIME;
        public int STOP_TIME;
        public int USER_LIST;
        public int IS_RECORD;
        public int RESULT;
        public int STARTER_IUID;
    }

    public TBL_MY_HISTORY(SQLiteDatabase database) {
        super(database, TABLE_NAME);
    }

    /**
     * Each name is resolved once per cursor rather than once per row; getColumnIndex gives -1 for
     * a name missing from the projection.
     */
    public INDEX cursorToIndex(Cursor cursor) {
        INDEX index = new INDEX();

        index.ID = cursor.getColumnIndex(ID);
        index.SID = cursor.getColumnIndex(SID);
        index.RID = cursor.getColumnIndex(RID);
        index.GROUP_ID = cursor.getColumnIndex(GROUP_ID);
        index.HISTORY_NAME = cursor.getColumnIndex(HISTORY_NAME);
        index.ROOM_TYPE = cursor.getColumnIndex(ROOM_TYPE);
        index.OUTGOING = cursor.getColumnIndex(OUTGOING);
        index.TARGET_IUID = cursor.getColumnIndex(TARGET_IUID);
        index.TARGET_MDN = cursor.getColumnIndex(TARGET_MDN);
        index.TARGET_NAME = cursor.getColumnIndex(TARGET_NAME);
        index.START_TIME = cursor.getColumnIndex(START_TIME);
        index.STOP_TIME = cursor.getColumnIndex(STOP_TIME);
        index.USER_LIST = cursor.getColumnIndex(USER_LIST);
        index.IS_RECORD = cursor.getColumnIndex(IS_RECORD);
        index.RESULT = cursor.getColumnIndex(RESULT);
        index.STARTER_IUID = cursor.getColumnIndex(STARTER_IUID);

        return index;
    }

    @Override
    public List<MyHistoryObject> fetchCursor2List(Cursor cursor) {
        List<MyHistoryObject> listHistory = new ArrayList<>();

        // An empty cursor gives an empty list, never null, so callers can test size() without a
        // null check.
        if (cursor.getCount() == 0) {
            Log.d(TABLE_NAME, "fetchCursor2List() - count is zero.");
            return listHistory;
        }

        // moveToFirst also guards the do-while, whose body reads the current row before
        // moveToNext; without it the first read would happen before the first row.
        if (cursor.moveToFirst()) {
            INDEX index = cursorToIndex(cursor);
            do {
                MyHistoryObject object = new MyHistoryObject();

                // Each setter runs only when its column is present, so a raw query selecting, say,
                // just sid and stop_time yields objects whose other fields stay as a new
                // MyHistoryObject has them; a NULL value in a present column reads as 0 through
                // getLong or getInt and as null through getString.
                if (index.ID != -1)
                    object.setHistoryId(cursor.getLong(index.ID));

                if (index.SID != -1)
                    object.setSid(cursor.getLong(index.SID));

                if (index.RID != -1)
                    object.setRid(cursor.getLong(index.RID));

                if (index.GROUP_ID != -1)
                    object.setGroupId(cursor.getLong(index.GROUP_ID));

                if (index.HISTORY_NAME != -1)
                    object.setHistoryName(cursor.getString(index.HISTORY_NAME));

                if (index.ROOM_TYPE != -1)
                    object.setRoomType(cursor.getInt(index.ROOM_TYPE));

                if (index.OUTGOING != -1)
                    object.setOutgoing(cursor.getInt(index.OUTGOING));

                if (index.TARGET_IUID != -1)
                    object.setTargetIuid(cursor.getLong(index.TARGET_IUID));

                if (index.TARGET_MDN != -1)
                    object.setTargetMdn(cursor.getString(index.TARGET_MDN));

                if (index.TARGET_NAME != -1)
                    object.setTargetName(cursor.getString(index.TARGET_NAME));

                if (index.START_TIME != -1)
                    object.setStartTime(cursor.getLong(index.START_TIME));

                if (index.STOP_TIME != -1)
                    object.setStopTime(cursor.getLong(index.STOP_TIME));

                if (index.USER_LIST != -1)
                    object.setUserList(cursor.getString(index.USER_LIST));

                if (index.IS_RECORD != -1)
                    object.setRecord(cursor.getInt(index.IS_RECORD));

                if (index.RESULT != -1)
                    object.setResult(cursor.getInt(index.RESULT));

                if (index.STARTER_IUID != -1)
                    object.setStarterIuid(cursor.getLong(index.STARTER_IUID));

                listHistory.add(object);
            } while (cursor.moveToNext());
        }

        return listHistory;
    }

    @Override
    public ContentValues fetchObject2Values(MyHistoryObject object) {
        // _id is never put, so an insert lets AUTOINCREMENT assign it and an update with these
        // values leaves the row id unchanged.
        ContentValues contentValues = new ContentValues();

        contentValues.put(SID, object.getSid());
        contentValues.put(RID, object.getRid());
        contentValues.put(GROUP_ID, object.getGroupId());
        contentValues.put(HISTORY_NAME, object.getHistoryName());
        contentValues.put(ROOM_TYPE, object.getRoomType());
        contentValues.put(OUTGOING, object.getOutgoing());
        contentValues.put(TARGET_IUID, object.getTargetIuid());
        contentValues.put(TARGET_MDN, object.getTargetMdn());
        contentValues.put(TARGET_NAME, object.getTargetName());
        contentValues.put(START_TIME, object.getStartTime());
        contentValues.put(STOP_TIME, object.getStopTime());
        contentValues.put(USER_LIST, object.getUserList());
        contentValues.put(IS_RECORD, object.getRecord());
        contentValues.put(RESULT, object.getResult());
        contentValues.put(STARTER_IUID, object.getStarterIuid());
        return contentValues;
    }

    /*******************************************************************
     * API
     *******************************************************************/
    public List<MyHistoryObject> getHistory(String rawQuery) {
        return select_raw(rawQuery);
    }

    public MyHistoryObject getHistory(long id) {
        // The id is concatenated into the selection, e.g. 42 gives "_id=42"; the first matching
        // row is returned, or null when none matches.
        List<MyHistoryObject> listHistory = select(null, ID + "=" + id, null, null, null);
        if (listHistory.size() > 0)
            return listHistory.get(0);
        else
            return null;
    }

    public MyHistoryObject getHistoryBySid(long sid) {
        // Several rows can share a sid, and only the first one the query yields is returned; null
        // when none match.
        List<MyHistoryObject> listHistory = select(null, SID + "=" + sid, null, null, null);
        if (listHistory.size() > 0)
            return listHistory.get(0);
        else
            return null;
    }

    public int deleteHistory(long sid) {
        // Matches on sid, not on _id, so the where clause covers every row sharing that sid.
        return delete(SID + "=" + sid, null);
    }

    public List<MyHistoryObject> getHistory(String projection, String selection
            , String args, String orderBy) {
        // The projection parameter is not passed on, so all columns come back; args, when given,
        // becomes a one-element array, so selection can bind a single ? placeholder.
        return select(null, selection, args == null ? null : new String[]{args}, orderBy, null);
    }

    public List<MyHistoryObject> getHistoryList(boolean bFiltering) {
        Log.v(TABLE_NAME, "# getHistoryList # ");

        List<MyHistoryObject> listHistory;
        // With filtering only rows whose room_type is 6 are returned; both branches sort by _id
        // descending, so the most recently inserted entry comes first.
        if (bFiltering)
            listHistory = select(null, ROOM_TYPE + " IN (6,6)", null, ID + " DESC", null);
        else
            listHistory = select(null, null, null, ID + " DESC", null);
        return listHistory;
    }

    public long insertHistory(MyHistoryObject object) {
        Log.v(TABLE_NAME, "# insertHistory # ");

        return insert(object);
    }

    public boolean updateHistoryInfo(MyHistoryObject obj) {
        // Matches on sid, so every row sharing the object's sid receives its values, while each
        // row keeps its own _id.
        return update(obj, SID + "=" + obj.getSid(), null);
    }

    public long startHistory(MyHistoryObject obj) {
        Log.v(TABLE_NAME, "startHistory() - sid: " + obj.getSid());

        long historyId = insert(obj);
        // The generated row id is written back into obj so a later stopHistory can target this
        // exact row by _id.
        obj.setHistoryId(historyId);

        return historyId;
    }

    public boolean stopHistory(long id, long sid, long stopTime, int result) {
        // Changes only sid, stop_time and result of the row with that _id, leaving start_time and
        // the rest as inserted; e.g. id 7, sid 3, stopTime 1000 and result 0 give "UPDATE
        // tbl_my_history SET sid=3, stop_time=1000, result=0 WHERE _id=7".
        String sqlcmdInsertVal =
                "UPDATE " + TABLE_NAME
                        + " SET "
                        + SID + "=" + sid + ", "
                        + STOP_TIME + "=" + stopTime + ", "
                        + RESULT + "=" + result
                        + " WHERE " + ID + "=" + id;

        Log.v(TABLE_NAME, "stopHistory()");

        return update_raw(sqlcmdInsertVal);
    }
}
