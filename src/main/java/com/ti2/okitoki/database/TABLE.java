package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tables that map one object type T to the rows of one table of the database given.
 * A subclass names the columns and converts rows to objects (fetchCursor2List) and objects to
 * rows (fetchObject2Values).
 */
public abstract class TABLE<T> {
    protected SQLiteDatabase db;
    protected String tableName;

    public TABLE(SQLiteDatabase _db, String _tableName) {
        db = _db;
        tableName = _tableName;
    }

    public abstract List<T> fetchCursor2List(Cursor cursor);

    public abstract ContentValues fetchObject2Values(T object);

    /**
     * Returns the matching rows as objects, an empty list when none matches.
     */
    public List<T> select(String[] projection, String selection, String[] selectionArgs, String orderBy, String limit) {
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, projection, selection, selectionArgs, null, null, orderBy, limit);
            return fetchCursor2List(cursor);
        } catch (Exception e) {
            Log.e(tableName, "select() - " + e);
            return new ArrayList<T>();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public List<T> select_raw(String sql) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            return fetchCursor2List(cursor);
        } catch (Exception e) {
            Log.e(tableName, "select_raw() - " + e);
            return new ArrayList<T>();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Returns the new row id, -1 on failure.
     */
    public long insert(T object) {
        return db.insert(tableName, null, fetchObject2Values(object));
    }

    /**
     * Inserts all rows in one transaction; none is kept when one fails.
     */
    public boolean fastInsert(List<ContentValues> list) {
        db.beginTransaction();
        try {
            for (ContentValues values : list) {
                if (db.insert(tableName, null, values) == -1) {
                    Log.e(tableName, "fastInsert() - failed: " + values);
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * True when at least one row was changed.
     */
    public boolean update(T object, String whereClause, String[] whereArgs) {
        return db.update(tableName, fetchObject2Values(object), whereClause, whereArgs) > 0;
    }

    public boolean update_raw(String sql) {
        try {
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            Log.e(tableName, "update_raw() - " + e);
            return false;
        }
    }

    /**
     * Returns how many rows were removed.
     */
    public int delete(String whereClause, String[] whereArgs) {
        return db.delete(tableName, whereClause, whereArgs);
    }

    public void truncate() {
        db.delete(tableName, null, null);
    }
}
