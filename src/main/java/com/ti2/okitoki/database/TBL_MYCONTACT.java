/*
 * Maps rows of the user's contact table to ContactObject and back, and fetches contacts by a set
 * of iuids. fetchCursor2List builds objects from query results and fetchObject2Values produces the
 * column values for writes, both through the inherited TABLE contract. getContactList builds a
 * parameterised IN query and passes it to the inherited select.
 */
package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.common.data.ContactObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own contacts (tbl_mycontact). Contacts that use the service have an iuid above 0.
 */
public class TBL_MYCONTACT extends TABLE<ContactObject> {
    public static final String TABLE_NAME = "tbl_mycontact";

    public static final String ID = "_id";
    public static final String IUID = "iuid";
    public static final String DISPLAY_NAME = "display_name";
    public static final String NICK_NAME = "nick_name";
    public static final String E164_NUMBER = "e164_number";
    public static final String NUMBER = "number";
    public static final String FRIEND_TYPE = "friend_type";
    public static final String MAIN_IMG = "main_img";
    public static final String THUMBNAIL = "thumbnail";

    /**
     * Apart from the auto-incremented _id, no column is unique, and main_img is stored as an
     * integer rather than text.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            IUID + " INTEGER," +
            DISPLAY_NAME + " TEXT," +
            NICK_NAME + " TEXT," +
            E164_NUMBER + " TEXT," +
            NUMBER + " TEXT," +
            FRIEND_TYPE + " INTEGER," +
            MAIN_IMG + " INTEGER," +
            THUMBNAIL + " TEXT" +
            ");";
    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public TBL_MYCONTACT(SQLiteDatabase database) {
        super(database, TABLE_NAME);
    }

    @Override
    public List<ContactObject> fetchCursor2List(Cursor cursor) {
        List<ContactObject> list = new ArrayList<>();
        // An empty result gives an empty list, never null.
        if (cursor.getCount() == 0) {
            Log.d(TABLE_NAME, "fetchCursor2List() - count is zero.");
            return list;
        }
        if (cursor.moveToFirst()) {
            do {
                ContactObject o = new ContactObject();
                int i;
                // Each column index is checked for -1, so a result that lacks a column leaves that
                // field at the object's default instead of failing.
                if ((i = cursor.getColumnIndex(IUID)) != -1) o.setIuid(cursor.getLong(i));
                if ((i = cursor.getColumnIndex(DISPLAY_NAME)) != -1) o.setDisplayName(cursor.getString(i));
                if ((i = cursor.getColumnIndex(NICK_NAME)) != -1) o.setNickName(cursor.getString(i));
                if ((i = cursor.getColumnIndex(E164_NUMBER)) != -1) o.setE164Number(cursor.getString(i));
                if ((i = cursor.getColumnIndex(NUMBER)) != -1) o.setNumber(cursor.getString(i));
                if ((i = cursor.getColumnIndex(FRIEND_TYPE)) != -1) o.setFriendType(cursor.getInt(i));
                if ((i = cursor.getColumnIndex(MAIN_IMG)) != -1) o.setMainImg(cursor.getInt(i));
                if ((i = cursor.getColumnIndex(THUMBNAIL)) != -1) o.setThumbnail(cursor.getString(i));
                list.add(o);
            } while (cursor.moveToNext());
        }
        return list;
    }

    @Override
    public ContentValues fetchObject2Values(ContactObject o) {
        ContentValues values = new ContentValues();
        values.put(IUID, o.getIuid());
        values.put(DISPLAY_NAME, o.getDisplayName());
        values.put(NICK_NAME, o.getNickName());
        values.put(E164_NUMBER, o.getE164Number());
        values.put(NUMBER, o.getNumber());
        values.put(FRIEND_TYPE, o.getFriendType());
        values.put(MAIN_IMG, o.getMainImg());
        values.put(THUMBNAIL, o.getThumbnail());
        return values;
    }

    /**
     * The contacts with the given iuids; an empty list for none.
     */
    public List<ContactObject> getContactList(List<? extends Number> iuids) {
        // A null or empty list returns a new empty list without touching the database.
        if (iuids == null || iuids.size() == 0) {
            return new ArrayList<>();
        }
        StringBuilder in = new StringBuilder();
        String[] args = new String[iuids.size()];
        // Builds one placeholder per id: [3, 8] gives IUID IN (?,?) with arguments "3" and "8", so
        // the ids are bound rather than spliced into the SQL.
        for (int i = 0; i < iuids.size(); i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(iuids.get(i).longValue());
        }
        // No ordering or limit is passed, so rows come back in whatever order SQLite returns them.
        // A requested iuid with no row is simply absent, and an iuid stored in several rows
        // appears once per row.
        return select(null, IUID + " IN (" + in + ")", args, null, null);
    }
}
