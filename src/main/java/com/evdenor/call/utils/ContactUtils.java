/*
 * Maps a call's network type and call type onto the contact store's type and mode codes, then uses
 * those codes to find, read and update rows of the shared contacts provider. getCallType and
 * getContactMode turn the two call numbers into contact_type_id and contact_mode_id.
 * getNBContactId matches a number against both codes to find a row's _id, and operContactStarred
 * writes is_starred on that row. getStarredInfoByCallInfo reads the starred flag back under the
 * same codes. getCallInfoByContactId goes the other way: from a row id to the number and type,
 * filtered by the device's current DSP mode.
 */
package com.evdenor.call.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.dsp.proxy.DspManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dream.sessionjar.Constant;
import com.evdenor.call.Log;
import com.evdenor.call.param.ensc.IEnsCCall;

public class ContactUtils {
    public static String logTag = "ContactUtils";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/phone_v2";
    /**
     * Returned by the lookups when no row matches or a code has no mapping; operContactStarred
     * only updates when the id is above zero, so this value is never written to the provider.
     */
    public static final int INVALID_ID = -1;

    /**
     * Gives the contact_mode_id for a call, and the call type matters only for network types 2, 4,
     * 5 and 6. Example: netType 5 with callType 64 gives 4, and with callType 1 gives 6. netType 4
     * with callType 0 gives 4, and any other call type gives 5. Unknown network types give -1.
     */
    public static int getContactMode(int netType, int callType) {
        Log.d(logTag, "getContactMode netType:" + netType + ",callType:" + callType);

        switch (netType) {
            case 2:
                if (callType == 5 || callType == 6 || callType == 7) {
                    return 1;
                }
                return 0;

            case 3:
            case 7:
                return 2;

            case 4:
                if (callType == 0) {
                    return 4;
                }
                return 5;

            case 5:
            case 6:
                if (callType == 0 || callType == 64) {
                    return 4;
                } else {
                    return 6;
                }

            case 11:
                return 3;

            default:
                return -1;
        }
    }
    /**
     * Description: [获取nb类型联系人ID]
     */
    public static int getNBContactId(Context context, int netType, int callType, String contactNum) {
        int contactId = INVALID_ID;
        // Type and mode are worked out before the empty check below, so they are logged even when
        // the lookup is skipped.
        int contact_type = getCallType(netType, callType, contactNum);
        int contact_mode = getContactMode(netType, callType);
        Log.d(logTag, "getNBContactId contact_type:" + contact_type + " contact_mode:" + contact_mode);
        // A null or empty number returns -1 without touching the provider.
        if (TextUtils.isEmpty(contactNum)) {
            return INVALID_ID;
        }

        ContentResolver resolver = context.getContentResolver();
        // Number, type and mode must all match. The codes go in as decimal strings, so an unmapped
        // -1 is passed as "-1" rather than being left out of the filter.
        Cursor idCursor = resolver
                .query(Constant.Contacts.CONTENT_URI,
                        new String[] { "_id" },
                        "contact_number=? AND contact_type_id=? AND contact_mode_id =? ",
                        new String[] { contactNum, "" + contact_type, "" + contact_mode }, null);
        if (idCursor != null) {
            // Only the first matching row is used and any duplicates are ignored; the cursor is
            // closed whether or not a row was found.
            if (idCursor.moveToNext()) {
                contactId = idCursor.getInt(0);
            }
            idCursor.close();
        }

        Log.d(logTag, "getNBContactId netType" + netType + " callType:" + callType + " contactNum:" + contactNum
                + " contactId:" + contactId);
        return contactId;
    }

    public static Bitmap getBitmapByUri(Context context, Uri uri) {
        return com.dream.sessionjar.ContactUtils.getContactAvatarBitmapByUri(context, uri);
    }

    /**
     * Result of getCallInfoByContactId: callId holds the contact_number column, contactType the
     * contact_type_id column, and callNetType the network type chosen from the current DSP mode
     * rather than read from the row.
     */
    public static class CallInfo {
        public int contactType;
        public int callNetType;
        public String callId;

        @Override
        public String toString() {
            return "contactType:" + contactType + " callNetType:" + callNetType + " callId:" + callId;
        }
    }

    /**
     * Looks up a contact row by its _id, but only within the contact modes allowed by the device's
     * current DSP type and mode. It returns null when no mode applies, when no row matches, or
     * when any step throws.
     */
    public static CallInfo getCallInfoByContactId(Context context, String contactId) {
        DspManager dspManager = (DspManager) context.getSystemService("dsp_service");
        int dspType = dspManager.getDspType();
        // The default of 5 is kept only on the DSP type 1, net mode 0 branch, the one path that
        // sets no network type of its own.
        int callNetType = 5;
        CallInfo callInfo = null;
        String numSel;
        try {
            // Example: DSP type 0 in mode 1 selects rows with contact_mode_id 2 and reports
            // network type 3. DSP type 1 in net mode 1 accepts modes 5 or 4 and reports 4.
            if (dspType == 0) {
                if (dspManager.getEnsManager().getCurrentMode() == 0) {
                    numSel = "_id=? AND contact_mode_id=0";
                    callNetType = 2;
                } else if (dspManager.getEnsManager().getCurrentMode() == 1) {
                    numSel = "_id=? AND contact_mode_id=2";
                    callNetType = 3;
                } else {
                    callNetType = -1;
                    numSel = null;
                }
            } else if (dspType == 1) {
                if (dspManager.getTftsbManager().getTftsbConfigurationManager().getTftsbNetMode() == 1) {
                    numSel = "_id=? AND (contact_mode_id=5 OR contact_mode_id=4)";
                    callNetType = 4;
                } else if (dspManager.getTftsbManager().getTftsbConfigurationManager().getTftsbNetMode() == 0) {
                    numSel = "_id=? AND (contact_mode_id=6 OR contact_mode_id=4)";
                } else {
                    callNetType = -1;
                    numSel = null;
                }
            } else {
                callNetType = -1;
                numSel = null;
            }
            // A null selection means the current mode has no matching contact mode, so no query is
            // made and null is returned.
            if (numSel != null) {
                ContentResolver contentResolver = context.getContentResolver();
                Cursor cursor = contentResolver.query(
                        Constant.Contacts.CONTENT_URI,
                        new String[]{"contact_number", "contact_type_id"},
                        numSel,
                        new String[]{contactId}, null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        callInfo = new CallInfo();
                        callInfo.callId = cursor.getString(0);
                        callInfo.callNetType = callNetType;
                        callInfo.contactType = cursor.getInt(1);
                        Log.d(logTag, "getCallInfoByContactId contactId:" + contactId + " callInfo:" + callInfo.toString());
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Exceptions from the DSP managers or the provider are printed and swallowed, so
            // callers only ever see a null result.
            e.printStackTrace();
        }
        return callInfo;
    }

    /**
     * Turns a network type and a call type into contact_type_id code 0, 1 or 2. Any pair not
     * listed, including an unknown network type, leaves -1. Example: netType 3 with callType 17
     * gives 1, and netType 7 with callType 1 gives 0.
     */
    public static int getCallType(int netType, int callType, String contactNum) {
        int contactType = INVALID_ID;
        Log.d(logTag, "getContactType netType" + netType + " callType:" + callType + " contactNum:" + contactNum);

        switch (netType) {
            case 2:
                switch (callType) {
                    case 0:
                    case 5:
                        contactType = 0;
                        break;
                    case 1:
                    case 6:
                        contactType = 1;
                        break;
                    case 2:
                    case 7:
                        contactType = 2;
                        break;
                }
                break;
            case 3:
                switch (callType) {
                    case 0:
                    case 3:
                    case 4:
                        contactType = 0;
                        break;
                    case 1:
                    case 17:
                        contactType = 1;
                        break;
                    case 2:
                    case 18:
                        contactType = 2;
                        break;
                    default:
                        break;
                }
                break;
            case 4:
                switch (callType) {
                    case 0:
                        contactType = 0;
                        break;
                    case 1:
                        contactType = 1;
                        break;
                }
                break;
            case 5:
                switch (callType) {
                    case 0:
                    case 48:
                    case 64:
                        contactType = 0;
                        break;
                    case 1:
                        // Under netType 5, callType 1 is split by number: the exact string
                        // "16777215" yields type 2, and every other number yields type 1.
                        if ("16777215".equals(contactNum)) {
                            contactType = 2;
                        } else {
                            contactType = 1;
                        }
                        break;
                    case 3:
                        contactType = 1;
                        break;
                }
                break;
            case 6:
                switch (callType) {
                    case 0:
                        contactType = 0;
                        break;
                    case 1:
                    case 2:
                        contactType = 1;
                        break;
                }
                break;
            case 7:
                switch (callType) {
                    case 0:
                    case 2:
                        contactType = 1;
                        break;
                    case 1:
                    case 4:
                        contactType = 0;
                        break;
                    case 3:
                        contactType = 2;
                        break;
                }
                break;
        }

        return contactType;
    }

    /**
     * Looks up is_starred under the contact mode implied by the network type and the derived
     * contact type, then recodes the stored flag as described below. Under network types 5 and 6,
     * a non-zero contact type whose number also has a group row returns -1 early.
     */
    public static int getStarredInfoByCallInfo(Context otherAppContext, int netType, int callType, String contactNum) {
        Log.d(logTag, "getStarredInfoByCallInfo Context context!");
        int contact_type = getCallType(netType, callType, contactNum);
        // Starts at 2, a value that survives only when the stored flag is exactly 1.
        int isStared = 2;
        Cursor cursor;
        switch (netType) {
            case 2:
                // Call types 3 and 4 under netType 2 are never looked up, so they get the
                // no-record result.
                if (callType == 3 || callType == 4) {
                    cursor = null;
                } else if (IEnsCCall.isPteCall(callType)) {
                    cursor = otherAppContext.getContentResolver().query(
                            Constant.Contacts.CONTENT_URI,
                            new String[] { "is_starred" },
                            "contact_mode_id=? AND contact_type_id=? AND contact_number=? ",
                            new String[] { "1", contact_type + "", contactNum }, null);
                } else {
                    cursor = otherAppContext.getContentResolver().query(
                            Constant.Contacts.CONTENT_URI,
                            new String[] { "is_starred" },
                            "contact_mode_id=? AND contact_type_id=? AND contact_number=?",
                            new String[] { "0", contact_type + "", contactNum }, null);
                }
                break;

            case 3:
            case 7:
                cursor = otherAppContext.getContentResolver().query(
                        Constant.Contacts.CONTENT_URI,
                        new String[] { "is_starred" },
                        "contact_mode_id=? AND contact_type_id=? AND contact_number=?",
                        new String[] { "2", contact_type + "", contactNum }, null);
                break;

            case 4:
                // Only type 0 contacts are looked up in mode 4; any other type, including an
                // unmapped -1, goes to mode 5.
                if (contact_type == 0) {
                    cursor = otherAppContext.getContentResolver().query(
                            Constant.Contacts.CONTENT_URI,
                            new String[] { "is_starred" },
                            "contact_mode_id=? AND contact_type_id=? AND contact_number=?",
                            new String[] { "4", contact_type + "", contactNum }, null);
                } else {
                    cursor = otherAppContext.getContentResolver().query(
                            Constant.Contacts.CONTENT_URI,
                            new String[] { "is_starred" },
                            "contact_mode_id=? AND contact_type_id=? AND contact_number=?",
                            new String[] { "5", contact_type + "", contactNum }, null);
                }
                break;

            case 5:
            case 6:
                // As for netType 4, type 0 uses mode 4, but every other type uses mode 6 and also
                // gets the group-number check.
                if (contact_type == 0) {
                    cursor = otherAppContext.getContentResolver().query(
                            Constant.Contacts.CONTENT_URI,
                            new String[] { "is_starred" },
                            "contact_mode_id=? AND contact_type_id=? AND contact_number=?",
                            new String[] { "4", contact_type + "", contactNum }, null);
                } else {
                    cursor = otherAppContext.getContentResolver().query(
                            Constant.Contacts.CONTENT_URI,
                            new String[] { "is_starred" },
                            "contact_mode_id=? AND contact_type_id=? AND contact_number=?",
                            new String[] { "6", contact_type + "", contactNum }, null);
                    // a number that also exists as a group contact has no starred info
                    Cursor groupCursor = otherAppContext.getContentResolver().query(
                            Constant.Contacts.CONTENT_URI,
                            new String[] { "is_starred" },
                            "data2=? AND contact_number=?",
                            new String[] { String.valueOf(4), contactNum }, null);
                    Log.d(logTag, "Constant.TftsbTmoContacts.GROUP_TYPE");
                    if (groupCursor != null) {
                        Log.d(logTag, "Constant.TftsbTmoContacts.GROUP_TYPE cursor1=" + groupCursor.getCount());
                        // Any group row with this number ends the lookup at once with -1, and both
                        // cursors are closed before the starred flag is read.
                        if (groupCursor.getCount() != 0) {
                            groupCursor.close();
                            if (cursor != null) {
                                cursor.close();
                            }
                            return -1;
                        }
                        groupCursor.close();
                    }
                }
                break;

            default:
                cursor = null;
                break;
        }
        Log.d(logTag, "cursor.cursor=:" + cursor);
        int storedStar;
        if (cursor != null) {
            // Only the first row counts, and an empty result is treated the same as no query at
            // all.
            if (cursor.moveToFirst()) {
                storedStar = cursor.getInt(0);
            } else {
                storedStar = -1;
            }
            Log.d(logTag, "cursor.moveToFirst()=:" + storedStar);
            cursor.close();
        } else {
            storedStar = -1;
        }
        // stored flag 1 maps to 2, any other stored value to 1; no record gives 0 for type 0, else -1
        if (storedStar == -1) {
            if (contact_type == 0) {
                isStared = 0;
            } else {
                isStared = storedStar;
            }
        } else if (storedStar != 1) {
            isStared = 1;
        }
        Log.d(logTag, "getStarredInfoByCallInfo netType:" + netType + " callType:" + callType + " number:" + contactNum + " starred:" + isStared);
        // netType 1 always reaches this point with -1, because it takes the default branch and
        // getCallType has no mapping for it; callers therefore get 0 for it.
        if (netType == 1 && isStared == -1) {
            return 0;
        } else {
            Log.d(logTag, "cursor.moveToLast()=:" + isStared);
            return isStared;
        }

    }


    /**
     * Sets or clears is_starred on the row that getNBContactId finds for this call; nothing is
     * written when no row matches.
     */
    public static void operContactStarred(Context context, int netType, int callType, String contactNum, boolean isStarred) {
        Log.d(logTag, "operContactStarred netType:" + netType + " callType:" + callType + " contactNum:" + contactNum + " isStarred:"
                + isStarred);
        String contactIDStr = String.valueOf(getNBContactId(context, netType, callType, contactNum));
        // An id of -1, and also 0, counts as not found, so no update is issued.
        if (Integer.valueOf(contactIDStr) > 0) {
            ContentValues cv = new ContentValues();
            int star = isStarred ? 1 : 0;
            cv.put("is_starred", star);
            // The update targets the row by _id alone, so it changes only the row the lookup
            // returned.
            context.getContentResolver().update(Constant.Contacts.CONTENT_URI, cv,
                    "_id =? ", new String[] { contactIDStr });
        } else {
            Log.d(logTag, "未找到相关联系人！");
        }
    }

    public static void setPhoneStrredInfo(Context context, String number, boolean isCollected) {
        Log.d(logTag, "getStarredInfoByCallInfo number:" + number + " collect:" + isCollected);
    }

    @SuppressLint("NewApi")
    public static int getPhoneContactId(Context context, String number) {
        int contactId = -1;
        return contactId;
    }
}
