/*
 * Maps company records of type JSBssOganizationCpInfoValue to and from the SQLite table
 * tbl_company. CREATE and DROP hold the schema statements. fetchObject2Values turns an object into
 * ContentValues for writing, and fetchCursor2List uses the column positions from cursorToIndex to
 * turn query rows back into objects. The lookup, update and delete methods match rows by cpCode
 * through calls inherited from TABLE. isUpdate compares a stored row's updateDate with an incoming
 * one to decide whether the record has changed.
 */
package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOganizationCpInfoValue;

import java.util.ArrayList;
import java.util.List;

public class TBL_COMPANY extends TABLE<JSBssOganizationCpInfoValue> {
    public static final String TABLE_NAME      = "tbl_company";

    public static final String ID              = "_id";
    public static final String CP_CODE          = "cpCode";
    public static final String CP_NAME          = "cpName";
    /**
     * The constant name differs from its column value: CP_STATE names the cpStatus column, which
     * matches the object's getCpStatus and setCpStatus.
     */
    public static final String CP_STATE         = "cpStatus";
    public static final String CP_ACTIVE        = "cpActive";
    public static final String MAX_EMP_CNT     = "maxEmpCnt";
    public static final String MAX_CHANNEL_CNT = "maxChannelCnt";
    public static final String LICENSE_START   = "licenseStart";
    public static final String LICENSE_END     = "licenseEnd";
    public static final String DP_TAG          = "dpTag";
    public static final String UPDATE_DATE     = "updateDate";
    public static final String CREATE_DATE     = "createDate";
    public static final String IMAGE           = "image";
    public static final String THUMBNAIL       = "thumbnail";
    public static final String CP_REG_NUMBER    = "cpRegNumber";
    public static final String CP_TEL           = "cpTel";

    /**
     * Only _id is a key, and nothing here makes cpCode unique, so several rows can share a code
     * and the cpCode queries below match every such row. Dates and license bounds are stored as
     * INTEGER and read back as long.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " ("
            + ID                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + CP_CODE           + " TEXT,"
            + CP_NAME           + " TEXT,"
            + CP_STATE          + " INTEGER,"
            + CP_ACTIVE         + " INTEGER,"
            + MAX_EMP_CNT       + " INTEGER,"
            + MAX_CHANNEL_CNT   + " INTEGER,"
            + LICENSE_START     + " INTEGER,"
            + LICENSE_END       + " INTEGER,"
            + DP_TAG            + " TEXT,"
            + UPDATE_DATE       + " INTEGER,"
            + CREATE_DATE       + " INTEGER,"
            + IMAGE             + " TEXT,"
            + THUMBNAIL         + " TEXT,"
            + CP_REG_NUMBER     + " TEXT,"
            + CP_TEL            + " TEXT"
            + ");";

    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Holds the column positions of one cursor; a field is -1 when the cursor lacks that column,
     * because Cursor.getColumnIndex returns -1 for an unknown name.
     */
    public class INDEX {
        public int ID;
        public int CP_CODE;
        public int CP_NAME;
        public int CP_STATE;
        public int CP_ACTIVE;
        public int MAX_EMP_CNT;
        public int MAX_CHANNEL_CNT;
        public int LICENSE_START;
        public int LICENSE_END;
        public int DP_TAG;
        public int UPDATE_DATE;
        public int CREATE_DATE;
        public int IMAGE;
        public int THUMBNAIL;
        public int CP_REG_NUMBER;
        public int CP_TEL;

    }
    public INDEX cursorToIndex(Cursor cursor) {
        INDEX index = new INDEX();
        index.ID = cursor.getColumnIndex(TBL_COMPANY.ID);
        index.CP_CODE = cursor.getColumnIndex(TBL_COMPANY.CP_CODE);
        index.CP_NAME = cursor.getColumnIndex(TBL_COMPANY.CP_NAME);
        index.CP_STATE = cursor.getColumnIndex(TBL_COMPANY.CP_STATE);
        index.CP_ACTIVE = cursor.getColumnIndex(TBL_COMPANY.CP_ACTIVE);
        index.MAX_EMP_CNT = cursor.getColumnIndex(TBL_COMPANY.MAX_EMP_CNT);
        index.MAX_CHANNEL_CNT = cursor.getColumnIndex(TBL_COMPANY.MAX_CHANNEL_CNT);
        index.LICENSE_START = cursor.getColumnIndex(TBL_COMPANY.LICENSE_START);
        index.LICENSE_END = cursor.getColumnIndex(TBL_COMPANY.LICENSE_END);
        index.DP_TAG = cursor.getColumnIndex(TBL_COMPANY.DP_TAG);
        index.UPDATE_DATE = cursor.getColumnIndex(TBL_COMPANY.UPDATE_DATE);
        index.CREATE_DATE = cursor.getColumnIndex(TBL_COMPANY.CREATE_DATE);
        index.IMAGE = cursor.getColumnIndex(TBL_COMPANY.IMAGE);
        index.THUMBNAIL = cursor.getColumnIndex(TBL_COMPANY.THUMBNAIL);
        index.CP_REG_NUMBER = cursor.getColumnIndex(TBL_COMPANY.CP_REG_NUMBER);
        index.CP_TEL = cursor.getColumnIndex(TBL_COMPANY.CP_TEL);
        return index;
    }
    //-----------------------------------------------------------------------------------------
    public TBL_COMPANY(SQLiteDatabase _db) {
        super(_db, TABLE_NAME);
    }
    /**
     * fetchObject2Values leaves out _id, so SQLite assigns the next autoincrement value, and a
     * repeated cpCode adds a second row instead of replacing the first.
     */
    public long insertCompany(final JSBssOganizationCpInfoValue insert) {
        return insert(insert);
    }

    /**
     * Only the object's cpCode serves as the key; its other fields are ignored.
     */
    public int deleteCompany(final JSBssOganizationCpInfoValue delete) {
        return delete(TBL_COMPANY.CP_CODE + " = ?", new String[]{ delete.getCpCode() });
    }

    /**
     * Selects all columns for the code and returns the first row of the result, or null when no
     * row has that code.
     */
    public JSBssOganizationCpInfoValue getCompany(final String cp_code) {
        List<JSBssOganizationCpInfoValue> list = select(null, TBL_COMPANY.CP_CODE + " = ?", new String[]{ cp_code }, null, null);
        return (list.size() > 0? list.get(0): null);
    }

    /**
     * Overwrites every column except _id in the rows with a matching cpCode, including null for
     * any string the object leaves null.
     */
    public boolean updateCompany(final JSBssOganizationCpInfoValue update) {
        return update(update, TBL_COMPANY.CP_CODE + " = ?", new String[]{ update.getCpCode() });
    }

    public boolean isUpdate(final JSBssOganizationCpInfoValue get) {
        get.getCpCode();

        JSBssOganizationCpInfoValue company = getCompany(get.getCpCode());
        // A missing stored row or any difference in updateDate counts as an update. For example,
        // stored 100 against incoming 100 gives false, while incoming 101 or 99 gives true. Other
        // fields are not compared, so changes that keep the same date go undetected.
        boolean isUpdate = (company == null || get.getUpdateDate() != company.getUpdateDate() ? true : false);
        return isUpdate;
    }

    @Override
    public List<JSBssOganizationCpInfoValue> fetchCursor2List(Cursor cursor) {
        List<JSBssOganizationCpInfoValue> columns = new ArrayList<JSBssOganizationCpInfoValue>();

        int count = cursor.getCount();
        // An empty result returns an empty list, never null, so getCompany can check size()
        // directly.
        if (count == 0) {
            Log.d(TABLE_NAME, "getList() - count is zero.");
            return columns;
        }

        if (cursor.moveToFirst()) {
            // The indices are computed once, after moveToFirst, because every row of a cursor has
            // the same column layout.
            TBL_COMPANY.INDEX index = this.cursorToIndex(cursor);

            do {
                JSBssOganizationCpInfoValue get = new JSBssOganizationCpInfoValue();

                // Each field is set only when its column is present, so a partial projection
                // leaves the rest at the object's defaults. _id is never copied into the object.
                if(index.CP_CODE != -1) get.setCpCode(cursor.getString(index.CP_CODE));
                if(index.CP_NAME != -1) get.setCpName(cursor.getString(index.CP_NAME));
                if(index.CP_STATE != -1) get.setCpStatus(cursor.getInt(index.CP_STATE));
                if(index.CP_ACTIVE != -1) get.setCpActive(cursor.getInt(index.CP_ACTIVE));
                if(index.MAX_EMP_CNT != -1) get.setMaxEmpCnt(cursor.getInt(index.MAX_EMP_CNT));
                if(index.MAX_CHANNEL_CNT != -1) get.setMaxChannelCnt(cursor.getInt(index.MAX_CHANNEL_CNT));
                if(index.LICENSE_START != -1) get.setLicenseStart(cursor.getLong(index.LICENSE_START));
                if(index.LICENSE_END != -1) get.setLicenseEnd(cursor.getLong(index.LICENSE_END));
                if(index.DP_TAG != -1) get.setDpTag(cursor.getString(index.DP_TAG));
                if(index.UPDATE_DATE != -1) get.setUpdateDate(cursor.getLong(index.UPDATE_DATE));
                if(index.CREATE_DATE != -1) get.setCreateDate(cursor.getLong(index.CREATE_DATE));
                if(index.IMAGE != -1) get.setImage(cursor.getString(index.IMAGE));
                if(index.THUMBNAIL != -1) get.setThumbnail(cursor.getString(index.THUMBNAIL));
                if(index.CP_REG_NUMBER != -1) get.setCpRegNumber(cursor.getString(index.CP_REG_NUMBER));
                if(index.CP_TEL != -1) get.setCpTel(cursor.getString(index.CP_TEL));

                columns.add(get);
            } while (cursor.moveToNext());
        }

        // The cursor is not closed here and is left past its last row.
        return columns;
    }

    @Override
    public ContentValues fetchObject2Values(JSBssOganizationCpInfoValue object) {
        // Every column except _id is put, so the same values serve both insert and update without
        // touching the row key.
        ContentValues values = new ContentValues();

        values.put(TBL_COMPANY.CP_CODE, object.getCpCode());
        values.put(TBL_COMPANY.CP_NAME, object.getCpName());
        values.put(TBL_COMPANY.CP_STATE, object.getCpStatus());
        values.put(TBL_COMPANY.CP_ACTIVE, object.getCpActive());
        values.put(TBL_COMPANY.MAX_EMP_CNT, object.getMaxEmpCnt());
        values.put(TBL_COMPANY.MAX_CHANNEL_CNT, object.getMaxChannelCnt());
        values.put(TBL_COMPANY.LICENSE_START, object.getLicenseStart());
        values.put(TBL_COMPANY.LICENSE_END, object.getLicenseEnd());
        values.put(TBL_COMPANY.DP_TAG, object.getDpTag());
        values.put(TBL_COMPANY.UPDATE_DATE, object.getUpdateDate());
        values.put(TBL_COMPANY.CREATE_DATE, object.getCreateDate());
        values.put(TBL_COMPANY.IMAGE, object.getImage());
        values.put(TBL_COMPANY.THUMBNAIL, object.getThumbnail());
        values.put(TBL_COMPANY.CP_REG_NUMBER, object.getCpRegNumber());
        values.put(TBL_COMPANY.CP_TEL, object.getCpTel());

        return values;
    }
}
