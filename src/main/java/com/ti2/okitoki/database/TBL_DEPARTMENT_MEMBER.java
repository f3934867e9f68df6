/*
 * Maps rows of the organisation member table to DepartmentMemberObject and back, and offers
 * lookups and two targeted updates. Reads go through the inherited select, or select_raw for
 * caller-built SQL, and come back as lists built by fetchCursor2List. Single-row lookups all go
 * through first. The favorites and thumbnail writes bypass the object mapping and call update on
 * the inherited db handle with only the changed column. Every select call here orders rows by _id.
 */
package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.common.data.DepartmentMemberObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of the organisation (tbl_depart_member): department members, commanders and ROIP
 * gateways, looked up by iuid, number or department.
 */
public class TBL_DEPARTMENT_MEMBER extends TABLE<DepartmentMemberObject> {
    public static final String TABLE_NAME = "tbl_depart_member";

    public static final String ID = "_id";
    public static final String IUID = "iuid";
    public static final String DP_CODE = "dpCode";
    public static final String DEPART_NAME = "departName";
    public static final String EMP_NAME = "empName";
    public static final String EMP_MDN = "empMdn";
    public static final String CALL_NUMBER = "callNumber";
    public static final String POSITION_NAME = "positionName";
    public static final String PRESENCE = "presence";
    public static final String FAVORITES = "favorites";
    public static final String SUBS_TYPE = "subsType";
    public static final String ROIP_GATEWAY_ID = "roipGatewayId";
    public static final String IS_LOGIN = "isLogin";
    public static final String IMAGE = "image";
    public static final String THUMBNAIL = "thumbnail";
    public static final String IMAGE_TYPE = "imageType";

    /**
     * No column besides _id is declared unique, so iuid, empMdn and callNumber can repeat.
     * Single-row lookups resolve repeats through the _id ordering.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            IUID + " INTEGER," +
            DP_CODE + " INTEGER," +
            DEPART_NAME + " TEXT," +
            EMP_NAME + " TEXT," +
            EMP_MDN + " TEXT," +
            CALL_NUMBER + " TEXT," +
            POSITION_NAME + " TEXT," +
            PRESENCE + " INTEGER," +
            FAVORITES + " INTEGER," +
            SUBS_TYPE + " INTEGER," +
            ROIP_GATEWAY_ID + " INTEGER," +
            IS_LOGIN + " INTEGER," +
            IMAGE + " TEXT," +
            THUMBNAIL + " TEXT," +
            IMAGE_TYPE + " INTEGER" +
            ");";
    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public TBL_DEPARTMENT_MEMBER(SQLiteDatabase database) {
        super(database, TABLE_NAME);
    }

    @Override
    public List<DepartmentMemberObject> fetchCursor2List(Cursor cursor) {
        List<DepartmentMemberObject> list = new ArrayList<>();
        // Returns an empty list, never null, for a cursor with no rows.
        if (cursor.getCount() == 0) {
            Log.d(TABLE_NAME, "fetchCursor2List() - count is zero.");
            return list;
        }
        if (cursor.moveToFirst()) {
            do {
                DepartmentMemberObject o = new DepartmentMemberObject();
                int i;
                // Column indexes are resolved for each row. Any column missing from the result, as
                // with a narrower projection or caller-written SQL, is skipped and its field keeps
                // the object's default.
                if ((i = cursor.getColumnIndex(IUID)) != -1) o.setIuid(cursor.getLong(i));
                if ((i = cursor.getColumnIndex(DP_CODE)) != -1) o.setDpCode(cursor.getInt(i));
                if ((i = cursor.getColumnIndex(DEPART_NAME)) != -1) o.setDepartName(cursor.getString(i));
                if ((i = cursor.getColumnIndex(EMP_NAME)) != -1) o.setEmpName(cursor.getString(i));
                if ((i = cursor.getColumnIndex(EMP_MDN)) != -1) o.setEmpMdn(cursor.getString(i));
                if ((i = cursor.getColumnIndex(CALL_NUMBER)) != -1) o.setCallNumber(cursor.getString(i));
                if ((i = cursor.getColumnIndex(POSITION_NAME)) != -1) o.setPositionName(cursor.getString(i));
                if ((i = cursor.getColumnIndex(PRESENCE)) != -1) o.setPresence(cursor.getInt(i));
                if ((i = cursor.getColumnIndex(FAVORITES)) != -1) o.setFavorites(cursor.getInt(i));
                if ((i = cursor.getColumnIndex(SUBS_TYPE)) != -1) o.setSubsType(cursor.getInt(i));
                if ((i = cursor.getColumnIndex(ROIP_GATEWAY_ID)) != -1) o.setRoipGatewayId(cursor.getInt(i));
                if ((i = cursor.getColumnIndex(IS_LOGIN)) != -1) o.setIsLogin(cursor.getInt(i));
                if ((i = cursor.getColumnIndex(IMAGE)) != -1) o.setImage(cursor.getString(i));
                if ((i = cursor.getColumnIndex(THUMBNAIL)) != -1) o.setThumbnail(cursor.getString(i));
                if ((i = cursor.getColumnIndex(IMAGE_TYPE)) != -1) o.setImageType(cursor.getInt(i));
                list.add(o);
            } while (cursor.moveToNext());
        }
        return list;
    }

    @Override
    public ContentValues fetchObject2Values(DepartmentMemberObject o) {
        ContentValues values = new ContentValues();
        values.put(IUID, o.getIuid());
        values.put(DP_CODE, o.getDpCode());
        values.put(DEPART_NAME, o.getDepartName());
        values.put(EMP_NAME, o.getEmpName());
        values.put(EMP_MDN, o.getEmpMdn());
        values.put(CALL_NUMBER, o.getCallNumber());
        values.put(POSITION_NAME, o.getPositionName());
        values.put(PRESENCE, o.getPresence());
        values.put(FAVORITES, o.getFavorites());
        values.put(SUBS_TYPE, o.getSubsType());
        values.put(ROIP_GATEWAY_ID, o.getRoipGatewayId());
        values.put(IS_LOGIN, o.getIsLogin());
        values.put(IMAGE, o.getImage());
        values.put(THUMBNAIL, o.getThumbnail());
        values.put(IMAGE_TYPE, o.getImageType());
        return values;
    }

    /**
     * Used by the single-member lookups. Limit "1" with _id ascending returns the earliest stored
     * match, or null when nothing matches.
     */
    private DepartmentMemberObject first(String selection, String[] args) {
        List<DepartmentMemberObject> list = select(null, selection, args, ID + " ASC", "1");
        return list.size() > 0 ? list.get(0) : null;
    }

    public DepartmentMemberObject getDepartmentMember(long iuid) {
        return first(IUID + " = ?", new String[]{ String.valueOf(iuid) });
    }

    /**
     * By the member's phone number (E.164).
     */
    public DepartmentMemberObject getDepartmentMember(String mdn) {
        // The number is a bind argument compared by exact string equality, so it only matches a
        // number stored in the same format.
        return first(EMP_MDN + " = ?", new String[]{ mdn });
    }

    public DepartmentMemberObject getDepartmentMemberByCallNumber(String callNumber) {
        return first(CALL_NUMBER + " = ?", new String[]{ callNumber });
    }

    public List<DepartmentMemberObject> getDepartMemberList() {
        return select(null, null, null, ID + " ASC", null);
    }

    /**
     * The caller's SQL is passed to select_raw as it is, with no bind arguments or ordering added
     * here.
     */
    public List<DepartmentMemberObject> getDepartMemberList(String sql) {
        return select_raw(sql);
    }

    public List<DepartmentMemberObject> getDepartmentMemberList(List<? extends Number> iuids) {
        // A null or empty list returns a new empty list without querying.
        if (iuids == null || iuids.size() == 0) {
            return new ArrayList<>();
        }
        StringBuilder in = new StringBuilder();
        String[] args = new String[iuids.size()];
        // Adds one placeholder per id: iuids [7, 9, 12] give IUID IN (?,?,?) with arguments "7",
        // "9", "12". longValue lets lists of Integer or Long be passed alike.
        for (int i = 0; i < iuids.size(); i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(iuids.get(i).longValue());
        }
        return select(null, IUID + " IN (" + in + ")", args, ID + " ASC", null);
    }

    public List<DepartmentMemberObject> getChildDepartMemberList(int dpCode) {
        return select(null, DP_CODE + " = ?", new String[]{ String.valueOf(dpCode) }, ID + " ASC", null);
    }

    public List<DepartmentMemberObject> getFavorites() {
        // Favorites are stored as the integer 1, and updateFavorites resets all other rows to 0.
        return select(null, FAVORITES + " = 1", null, ID + " ASC", null);
    }

    /**
     * The members listed become the favorites; every other member stops being one.
     */
    public void updateFavorites(List<Long> iuids) {
        // Every row is cleared first and the listed ones are set afterwards; reversing that order
        // would wipe the new favorites. A null list therefore leaves no favorites at all.
        ContentValues clear = new ContentValues();
        clear.put(FAVORITES, 0);
        db.update(TABLE_NAME, clear, null, null);
        if (iuids == null) {
            return;
        }
        ContentValues set = new ContentValues();
        set.put(FAVORITES, 1);
        // Runs one update per iuid. An iuid with no row changes nothing, and an iuid stored in
        // several rows is flagged in each of them.
        for (Long iuid : iuids) {
            db.update(TABLE_NAME, set, IUID + " = ?", new String[]{ String.valueOf(iuid) });
        }
    }

    /**
     * Stores a new thumbnail URL for the member; false when the member is unknown or the URL is
     * the same.
     */
    public boolean updateThumbByIuid(DepartmentMemberObject member, String url) {
        // The comparison uses the thumbnail held by the passed object, not the value stored in the
        // table.
        if (member == null || url == null || url.equals(member.getThumbnail())) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(THUMBNAIL, url);
        // Every row with the member's iuid is updated, and the result is true when at least one
        // row changed. The passed object's own thumbnail field is not modified here.
        return db.update(TABLE_NAME, values, IUID + " = ?", new String[]{ String.valueOf(member.getIuid()) }) > 0;
    }
}
