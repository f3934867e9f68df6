/*
 * Opens okitoki.db at schema version 1 through SQLiteOpenHelper. The two arrays hold one statement
 * per table, and both callbacks run them in array order. A first open runs every CREATE statement.
 * An open that finds an older stored version runs every DROP statement and then the same CREATE
 * path, so an upgraded database ends with the same tables as a fresh install.
 */
package com.ti2.okitoki.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ti2.mvp.proto.common.Log;

/**
 * Opens the app's database and creates every table in it. An upgrade drops the tables and
 * creates them again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    public static final String DATABASE_NAME = "okitoki.db";
    /**
     * Raising this makes the next open call onUpgrade, which drops every table listed below, so
     * all stored rooms, messages and history are lost.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * A table left out of this array is never created on a fresh install; the DROP array below
     * should list the same tables.
     */
    private static final String[] CREATE = {
            TBL_MYCONTACT.CREATE,
            TBL_CHANNEL.CREATE,
            TBL_ROOM.CREATE,
            TBL_ROOM_MEMBER.CREATE,
            TBL_CHAT_DATA.CREATE,
            TBL_OUTGOING.CREATE,
            TBL_COMPANY.CREATE,
            TBL_DEPARTMENT.CREATE,
            TBL_DEPARTMENT_MEMBER.CREATE,
            TBL_CHANNEL_HISTORY.CREATE,
            TBL_MY_HISTORY.CREATE,
            TBL_MY_HISTORY_MEMBER.CREATE,
    };

    private static final String[] DROP = {
            TBL_MYCONTACT.DROP,
            TBL_CHANNEL.DROP,
            TBL_ROOM.DROP,
            TBL_ROOM_MEMBER.DROP,
            TBL_CHAT_DATA.DROP,
            TBL_OUTGOING.DROP,
            TBL_COMPANY.DROP,
            TBL_DEPARTMENT.DROP,
            TBL_DEPARTMENT_MEMBER.DROP,
            TBL_CHANNEL_HISTORY.DROP,
            TBL_MY_HISTORY.DROP,
            TBL_MY_HISTORY_MEMBER.DROP,
    };

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called once, when the database file has no tables yet.
        Log.d(TAG, "onCreate()");
        for (String sql : CREATE) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade() - " + oldVersion + " -> " + newVersion);
        // The drops run first, so the CREATE statements that follow work on an empty schema.
        for (String sql : DROP) {
            db.execSQL(sql);
        }
        onCreate(db);
    }
}
