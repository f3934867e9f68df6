/*
 * Maps rows of the department table to DepartmentObject and back, and reads the department tree
 * from it. fetchCursor2List turns query results into objects and fetchObject2Values turns an
 * object into column values. The query methods pass a where clause, bind arguments, an _id
 * ordering and an optional limit to the inherited select.
 */
package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.common.data.DepartmentObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The departments of the organisation (tbl_depart). The top department has parentDpCode 0.
 */
public class TBL_DEPARTMENT extends TABLE<DepartmentObject> {
    public static final String TABLE_NAME = "tbl_depart";

    public static final String ID = "_id";
    public static final String DP_CODE = "dpCode";
    public static final String DP_NAME = "dpName";
    public static final String PARENT_DP_CODE = "parentDpCode";

    /**
     * Nothing makes dpCode unique, so the same code may appear in several rows. The
     * auto-incremented _id records insertion order, and every query in this class sorts by it.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            DP_CODE + " INTEGER," +
            DP_NAME + " TEXT," +
            PARENT_DP_CODE + " INTEGER" +
            ");";
    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public TBL_DEPARTMENT(SQLiteDatabase database) {
        super(database, TABLE_NAME);
    }

    @Override
    public List<DepartmentObject> fetchCursor2List(Cursor cursor) {
        List<DepartmentObject> list = new ArrayList<>();
        // An empty cursor yields an empty list, never null.
        if (cursor.getCount() == 0) {
            Log.d(TABLE_NAME, "fetchCursor2List() - count is zero.");
            return list;
        }
        if (cursor.moveToFirst()) {
            // Indexes are looked up once per cursor. An index of -1 means the query did not return
            // that column, so the matching field keeps its default.
            int code = cursor.getColumnIndex(DP_CODE);
            int name = cursor.getColumnIndex(DP_NAME);
            int parent = cursor.getColumnIndex(PARENT_DP_CODE);
            do {
                DepartmentObject object = new DepartmentObject();
                if (code != -1) object.setDpCode(cursor.getInt(code));
                if (name != -1) object.setDpName(cursor.getString(name));
                if (parent != -1) object.setParentDpCode(cursor.getInt(parent));
                list.add(object);
            } while (cursor.moveToNext());
        }
        return list;
    }

    @Override
    public ContentValues fetchObject2Values(DepartmentObject object) {
        ContentValues values = new ContentValues();
        values.put(DP_CODE, object.getDpCode());
        values.put(DP_NAME, object.getDpName());
        values.put(PARENT_DP_CODE, object.getParentDpCode());
        return values;
    }

    /**
     * The top department, or null when none is stored.
     */
    public DepartmentObject getTabDepartment() {
        // With limit "1" and _id ascending, the earliest stored row is returned when several rows
        // have parentDpCode 0.
        List<DepartmentObject> list = select(null, PARENT_DP_CODE + " = 0", null, ID + " ASC", "1");
        return list.size() > 0 ? list.get(0) : null;
    }

    public List<DepartmentObject> getChildDepartList(int dpCode) {
        // dpCode is bound twice. For dpCode 5 this returns rows whose parent is 5 but drops a row
        // whose own code is 5, so a department stored as its own parent is not listed as its own
        // child.
        return select(null, PARENT_DP_CODE + " = ? AND " + DP_CODE + " != ?",
                new String[]{ String.valueOf(dpCode), String.valueOf(dpCode) }, ID + " ASC", null);
    }

    public List<DepartmentObject> getDepartList() {
        return select(null, null, null, ID + " ASC", null);
    }
}
