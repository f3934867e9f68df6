/*
 * Each instance is one row of TBL_CHAT_DATA, held as public fields. fetch reads those fields from
 * a cursor and toValues writes them out. Static select, the notice builders and the package-level
 * db() give table access on the writable database of DatabaseManager's helper, which RoomDBAPI
 * shares. insert replaces any row with the same _id, so the text key decides whether a write adds
 * a row or overwrites one. cursor() and count() use the room passed to the constructor, or every
 * row when none was passed. Callers close the cursors these methods return.
 */
package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.chatting.TypeDef;
import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.MyHistoryObject;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The chat messages of the rooms (table TBL_CHAT_DATA). One object is both a row, with one public
 * field per column, and the access to the table; the rid given to the constructor limits cursor()
 * and count() to that room.
 */
public class TBL_CHAT_DATA {
    public static final String TABLE_NAME = "TBL_CHAT_DATA";
    public static final int MAX_TEXT_LEN = 1000;

    /**
     * _id is a text key without AUTOINCREMENT: callers supply it, either a server message id or a
     * random UUID. The column names here must match those in fetch and toValues.
     */
    public static final String CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id TEXT PRIMARY KEY," +
            "rid INTEGER," +
            "iuid INTEGER," +
            "read_yn TEXT," +
            "remove_yn TEXT," +
            "send_yn TEXT," +
            "recv_yn TEXT," +
            "timestamp INTEGER," +
            "unread INTEGER," +
            "mime_type INTEGER," +
            "aid INTEGER," +
            "sid INTEGER," +
            "cid INTEGER," +
            "gift_name TEXT," +
            "gid INTEGER," +
            "title TEXT," +
            "media_type INTEGER," +
            "content_date INTEGER," +
            "latitude REAL," +
            "longitude REAL," +
            "poi_name TEXT," +
            "address_info TEXT," +
            "sked_member TEXT," +
            "sked_begin INTEGER," +
            "sked_end INTEGER," +
            "data1 TEXT," +
            "data2 TEXT," +
            "data3 TEXT," +
            "data4 TEXT," +
            "data5 TEXT," +
            "data6 TEXT," +
            "data7 TEXT," +
            "data9 TEXT," +
            "data10 TEXT," +
            "data11 TEXT," +
            "local_path TEXT," +
            "mdn TEXT," +
            "link_yn TEXT," +
            "link_image_path TEXT," +
            "link_description TEXT," +
            "photo_width INTEGER," +
            "photo_height INTEGER," +
            "talk_event_type INTEGER," +
            "talk_reason INTEGER," +
            "talk_seq INTEGER," +
            "talk_conference INTEGER," +
            "talk_strart_time TEXT," +
            "talk_end_time TEXT," +
            "talk_download_url TEXT," +
            "talk_duration INTEGER," +
            "stt_result_text TEXT," +
            "stt_trans_msg TEXT," +
            "stt_retrans_msg TEXT," +
            "stt_org_msg TEXT," +
            "stt_index TEXT," +
            "talk_download_url_trans TEXT," +
            "user_country_code TEXT," +
            "sttp_duration INTEGER," +
            "sttp_result_code INTEGER," +
            "text_trans_msg TEXT," +
            "text_retrans_msg TEXT," +
            "call_history_id INTEGER," +
            "call_sid INTEGER," +
            "call_group_id INTEGER," +
            "history_name TEXT," +
            "call_type INTEGER," +
            "call_send_type INTEGER," +
            "call_start_time TEXT," +
            "call_end_time TEXT," +
            "call_result INTEGER," +
            "call_user_list TEXT" +
            ");";
    public static final String DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Talk (0x5000-0x5003), call start/finish (0x6001, 0x6002) and call history (0x7001-0x7004)
     * rows are not messages.
     */
    private static final String MESSAGE_ONLY = "mime_type NOT BETWEEN 20480 AND 20483"
            + " AND mime_type NOT BETWEEN 24577 AND 24578"
            + " AND mime_type NOT BETWEEN 28673 AND 28676";

    /**
     * The text primary key; an insert with an _id already stored replaces that row.
     */
    public String _id;
    /**
     * The room this row belongs to, the same key RoomDBAPI uses for TBL_ROOM rows.
     */
    public long rid;
    public long iuid;
    /**
     * "Y" or "N"; the unread queries in RoomDBAPI match 'N' only.
     */
    public String read_yn;
    public String remove_yn;
    public String send_yn;
    public String recv_yn;
    /**
     * Every cursor here sorts by this, oldest first.
     */
    public long timestamp;
    public int unread;
    /**
     * Tells what the row is; messageCursor leaves out the talk, call and call history ranges, and
     * call rows store the historyType given to insertCallHistory.
     */
    public int mime_type;
    public long aid;
    public long sid;
    public long cid;
    public String gift_name;
    public long gid;
    public String title;
    public int media_type;
    public long content_date;
    public double latitude;
    public double longitude;
    public String poi_name;
    public String address_info;
    public String sked_member;
    public long sked_begin;
    public long sked_end;
    public String data1;
    /**
     * The row's text: the member name in enter and leave notices, the duration in call rows, and
     * the last-message text that RoomDBAPI copies to the room.
     */
    public String data2;
    public String data3;
    public String data4;
    /**
     * Media path; updateThumbnail replaces it only when given a non-empty path.
     */
    public String data5;
    public String data6;
    /**
     * Thumbnail path written by updateThumbnail.
     */
    public String data7;
    public String data9;
    public String data10;
    public String data11;
    public String local_path;
    public String mdn;
    public String link_yn;
    public String link_image_path;
    public String link_description;
    public int photo_width;
    public int photo_height;
    public int talk_event_type;
    public int talk_reason;
    public int talk_seq;
    public long talk_conference;
    public String talk_strart_time;
    public String talk_end_time;
    public String talk_download_url;
    public long talk_duration;
    public String stt_result_text;
    public String stt_trans_msg;
    public String stt_retrans_msg;
    public String stt_org_msg;
    /**
     * Links a talk row to its speech-to-text result; updateTalkSTTMsg finds rows by this value.
     */
    public String stt_index;
    public String talk_download_url_trans;
    public String user_country_code;
    public int sttp_duration;
    public int sttp_result_code;
    public String text_trans_msg;
    public String text_retrans_msg;
    public long call_history_id;
    public long call_sid;
    public long call_group_id;
    public String history_name;
    public int call_type;
    public int call_send_type;
    /**
     * The start and end times are stored as decimal text of the millisecond value, not as
     * integers.
     */
    public String call_start_time;
    public String call_end_time;
    public int call_result;
    public String call_user_list;

    /**
     * Only insert reads this; rows built by fetch get false and so do not log.
     */
    private boolean log;
    /**
     * Used only when hasRoomId is true, so an explicit rid of -1 is still queried as a real room.
     */
    private long roomId = -1;
    private boolean hasRoomId = false;

    public TBL_CHAT_DATA(boolean log) {
        this.log = log;
    }

    /**
     * Binds cursor() and count() to the room rid.
     */
    public TBL_CHAT_DATA(boolean log, long rid) {
        this.log = log;
        this.roomId = rid;
        this.hasRoomId = true;
    }

    /**
     * Asks for the writable database on each call; package-level so RoomDBAPI can share it.
     */
    static SQLiteDatabase db() {
        return DatabaseManager.getDatabaseHelper().getWritableDatabase();
    }

    /**
     * Reads the cursor's current row without moving it. A column missing from the cursor leaves
     * its field at null or 0.
     */
    public static TBL_CHAT_DATA fetch(Cursor c) {
        TBL_CHAT_DATA d = new TBL_CHAT_DATA(false);
        int i;
        if ((i = c.getColumnIndex("_id")) != -1) d._id = c.getString(i);
        if ((i = c.getColumnIndex("rid")) != -1) d.rid = c.getLong(i);
        if ((i = c.getColumnIndex("iuid")) != -1) d.iuid = c.getLong(i);
        if ((i = c.getColumnIndex("read_yn")) != -1) d.read_yn = c.getString(i);
        if ((i = c.getColumnIndex("remove_yn")) != -1) d.remove_yn = c.getString(i);
        if ((i = c.getColumnIndex("send_yn")) != -1) d.send_yn = c.getString(i);
        if ((i = c.getColumnIndex("recv_yn")) != -1) d.recv_yn = c.getString(i);
        if ((i = c.getColumnIndex("timestamp")) != -1) d.timestamp = c.getLong(i);
        if ((i = c.getColumnIndex("unread")) != -1) d.unread = c.getInt(i);
        if ((i = c.getColumnIndex("mime_type")) != -1) d.mime_type = c.getInt(i);
        if ((i = c.getColumnIndex("aid")) != -1) d.aid = c.getLong(i);
        if ((i = c.getColumnIndex("sid")) != -1) d.sid = c.getLong(i);
        if ((i = c.getColumnIndex("cid")) != -1) d.cid = c.getLong(i);
        if ((i = c.getColumnIndex("gift_name")) != -1) d.gift_name = c.getString(i);
        if ((i = c.getColumnIndex("gid")) != -1) d.gid = c.getLong(i);
        if ((i = c.getColumnIndex("title")) != -1) d.title = c.getString(i);
        if ((i = c.getColumnIndex("media_type")) != -1) d.media_type = c.getInt(i);
        if ((i = c.getColumnIndex("content_date")) != -1) d.content_date = c.getLong(i);
        if ((i = c.getColumnIndex("latitude")) != -1) d.latitude = c.getDouble(i);
        if ((i = c.getColumnIndex("longitude")) != -1) d.longitude = c.getDouble(i);
        if ((i = c.getColumnIndex("poi_name")) != -1) d.poi_name = c.getString(i);
        if ((i = c.getColumnIndex("address_info")) != -1) d.address_info = c.getString(i);
        if ((i = c.getColumnIndex("sked_member")) != -1) d.sked_member = c.getString(i);
        if ((i = c.getColumnIndex("sked_begin")) != -1) d.sked_begin = c.getLong(i);
        if ((i = c.getColumnIndex("sked_end")) != -1) d.sked_end = c.getLong(i);
        if ((i = c.getColumnIndex("data1")) != -1) d.data1 = c.getString(i);
        if ((i = c.getColumnIndex("data2")) != -1) d.data2 = c.getString(i);
        if ((i = c.getColumnIndex("data3")) != -1) d.data3 = c.getString(i);
        if ((i = c.getColumnIndex("data4")) != -1) d.data4 = c.getString(i);
        if ((i = c.getColumnIndex("data5")) != -1) d.data5 = c.getString(i);
        if ((i = c.getColumnIndex("data6")) != -1) d.data6 = c.getString(i);
        if ((i = c.getColumnIndex("data7")) != -1) d.data7 = c.getString(i);
        if ((i = c.getColumnIndex("data9")) != -1) d.data9 = c.getString(i);
        if ((i = c.getColumnIndex("data10")) != -1) d.data10 = c.getString(i);
        if ((i = c.getColumnIndex("data11")) != -1) d.data11 = c.getString(i);
        if ((i = c.getColumnIndex("local_path")) != -1) d.local_path = c.getString(i);
        if ((i = c.getColumnIndex("mdn")) != -1) d.mdn = c.getString(i);
        if ((i = c.getColumnIndex("link_yn")) != -1) d.link_yn = c.getString(i);
        if ((i = c.getColumnIndex("link_image_path")) != -1) d.link_image_path = c.getString(i);
        if ((i = c.getColumnIndex("link_description")) != -1) d.link_description = c.getString(i);
        if ((i = c.getColumnIndex("photo_width")) != -1) d.photo_width = c.getInt(i);
        if ((i = c.getColumnIndex("photo_height")) != -1) d.photo_height = c.getInt(i);
        if ((i = c.getColumnIndex("talk_event_type")) != -1) d.talk_event_type = c.getInt(i);
        if ((i = c.getColumnIndex("talk_reason")) != -1) d.talk_reason = c.getInt(i);
        if ((i = c.getColumnIndex("talk_seq")) != -1) d.talk_seq = c.getInt(i);
        if ((i = c.getColumnIndex("talk_conference")) != -1) d.talk_conference = c.getLong(i);
        if ((i = c.getColumnIndex("talk_strart_time")) != -1) d.talk_strart_time = c.getString(i);
        if ((i = c.getColumnIndex("talk_end_time")) != -1) d.talk_end_time = c.getString(i);
        if ((i = c.getColumnIndex("talk_download_url")) != -1) d.talk_download_url = c.getString(i);
        if ((i = c.getColumnIndex("talk_duration")) != -1) d.talk_duration = c.getLong(i);
        if ((i = c.getColumnIndex("stt_result_text")) != -1) d.stt_result_text = c.getString(i);
        if ((i = c.getColumnIndex("stt_trans_msg")) != -1) d.stt_trans_msg = c.getString(i);
        if ((i = c.getColumnIndex("stt_retrans_msg")) != -1) d.stt_retrans_msg = c.getString(i);
        if ((i = c.getColumnIndex("stt_org_msg")) != -1) d.stt_org_msg = c.getString(i);
        if ((i = c.getColumnIndex("stt_index")) != -1) d.stt_index = c.getString(i);
        if ((i = c.getColumnIndex("talk_download_url_trans")) != -1) d.talk_download_url_trans = c.getString(i);
        if ((i = c.getColumnIndex("user_country_code")) != -1) d.user_country_code = c.getString(i);
        if ((i = c.getColumnIndex("sttp_duration")) != -1) d.sttp_duration = c.getInt(i);
        if ((i = c.getColumnIndex("sttp_result_code")) != -1) d.sttp_result_code = c.getInt(i);
        if ((i = c.getColumnIndex("text_trans_msg")) != -1) d.text_trans_msg = c.getString(i);
        if ((i = c.getColumnIndex("text_retrans_msg")) != -1) d.text_retrans_msg = c.getString(i);
        if ((i = c.getColumnIndex("call_history_id")) != -1) d.call_history_id = c.getLong(i);
        if ((i = c.getColumnIndex("call_sid")) != -1) d.call_sid = c.getLong(i);
        if ((i = c.getColumnIndex("call_group_id")) != -1) d.call_group_id = c.getLong(i);
        if ((i = c.getColumnIndex("history_name")) != -1) d.history_name = c.getString(i);
        if ((i = c.getColumnIndex("call_type")) != -1) d.call_type = c.getInt(i);
        if ((i = c.getColumnIndex("call_send_type")) != -1) d.call_send_type = c.getInt(i);
        if ((i = c.getColumnIndex("call_start_time")) != -1) d.call_start_time = c.getString(i);
        if ((i = c.getColumnIndex("call_end_time")) != -1) d.call_end_time = c.getString(i);
        if ((i = c.getColumnIndex("call_result")) != -1) d.call_result = c.getInt(i);
        if ((i = c.getColumnIndex("call_user_list")) != -1) d.call_user_list = c.getString(i);
        return d;
    }

    /**
     * Reads all columns; orderBy and limit may be null, and limit is text such as "1". Returns an
     * empty list when nothing matches. The cursor is closed in finally, but an error from the
     * query itself is thrown to the caller.
     */
    public static List<TBL_CHAT_DATA> select(String selection, String[] args, String orderBy, String limit) {
        List<TBL_CHAT_DATA> list = new ArrayList<TBL_CHAT_DATA>();
        Cursor c = db().query(TABLE_NAME, null, selection, args, null, null, orderBy, limit);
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
     * Writes every column, _id included. A null string becomes NULL, and numeric fields are always
     * written, so an unset field stores 0.
     */
    public ContentValues toValues() {
        ContentValues v = new ContentValues();
        v.put("_id", _id);
        v.put("rid", rid);
        v.put("iuid", iuid);
        v.put("read_yn", read_yn);
        v.put("remove_yn", remove_yn);
        v.put("send_yn", send_yn);
        v.put("recv_yn", recv_yn);
        v.put("timestamp", timestamp);
        v.put("unread", unread);
        v.put("mime_type", mime_type);
        v.put("aid", aid);
        v.put("sid", sid);
        v.put("cid", cid);
        v.put("gift_name", gift_name);
        v.put("gid", gid);
        v.put("title", title);
        v.put("media_type", media_type);
        v.put("content_date", content_date);
        v.put("latitude", latitude);
        v.put("longitude", longitude);
        v.put("poi_name", poi_name);
        v.put("address_info", address_info);
        v.put("sked_member", sked_member);
        v.put("sked_begin", sked_begin);
        v.put("sked_end", sked_end);
        v.put("data1", data1);
        v.put("data2", data2);
        v.put("data3", data3);
        v.put("data4", data4);
        v.put("data5", data5);
        v.put("data6", data6);
        v.put("data7", data7);
        v.put("data9", data9);
        v.put("data10", data10);
        v.put("data11", data11);
        v.put("local_path", local_path);
        v.put("mdn", mdn);
        v.put("link_yn", link_yn);
        v.put("link_image_path", link_image_path);
        v.put("link_description", link_description);
        v.put("photo_width", photo_width);
        v.put("photo_height", photo_height);
        v.put("talk_event_type", talk_event_type);
        v.put("talk_reason", talk_reason);
        v.put("talk_seq", talk_seq);
        v.put("talk_conference", talk_conference);
        v.put("talk_strart_time", talk_strart_time);
        v.put("talk_end_time", talk_end_time);
        v.put("talk_download_url", talk_download_url);
        v.put("talk_duration", talk_duration);
        v.put("stt_result_text", stt_result_text);
        v.put("stt_trans_msg", stt_trans_msg);
        v.put("stt_retrans_msg", stt_retrans_msg);
        v.put("stt_org_msg", stt_org_msg);
        v.put("stt_index", stt_index);
        v.put("talk_download_url_trans", talk_download_url_trans);
        v.put("user_country_code", user_country_code);
        v.put("sttp_duration", sttp_duration);
        v.put("sttp_result_code", sttp_result_code);
        v.put("text_trans_msg", text_trans_msg);
        v.put("text_retrans_msg", text_retrans_msg);
        v.put("call_history_id", call_history_id);
        v.put("call_sid", call_sid);
        v.put("call_group_id", call_group_id);
        v.put("history_name", history_name);
        v.put("call_type", call_type);
        v.put("call_send_type", call_send_type);
        v.put("call_start_time", call_start_time);
        v.put("call_end_time", call_end_time);
        v.put("call_result", call_result);
        v.put("call_user_list", call_user_list);
        return v;
    }

    public long insert() {
        if (log) Log.v(TABLE_NAME, "insert() - _id: " + _id + ", rid: " + rid + ", mime_type: " + mime_type);
        // With CONFLICT_REPLACE, a row with the same _id is deleted and this full row is inserted,
        // so fields left unset on this object overwrite stored values with null or 0. Returns the
        // row id, or -1.
        return db().insertWithOnConflict(TABLE_NAME, null, toValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Not limited to the constructor's room; the where clause decides.
     */
    public int delete(String where, String[] args) {
        return db().delete(TABLE_NAME, where, args);
    }

    public void truncate() {
        // Removes the rows of every room.
        db().delete(TABLE_NAME, null, null);
    }

    /**
     * The rows of the constructor's room (every row without one), oldest first.
     */
    public Cursor cursor() {
        if (hasRoomId) {
            // The caller closes the returned cursor.
            return db().query(TABLE_NAME, null, "rid = ?", new String[]{ String.valueOf(roomId) }, null, null, "timestamp ASC");
        }
        return db().query(TABLE_NAME, null, null, null, null, null, "timestamp ASC");
    }

    public Cursor cursor(long rid, int mimeType) {
        // Uses the rid argument, not the constructor's room.
        return db().query(TABLE_NAME, null, "rid = ? AND mime_type = ?",
                new String[]{ String.valueOf(rid), String.valueOf(mimeType) }, null, null, "timestamp ASC");
    }

    public Cursor messageCursor(long rid) {
        // BETWEEN includes both ends, so for example mime_type 20483 is left out while 20484 is
        // kept.
        return db().query(TABLE_NAME, null, "rid = ? AND " + MESSAGE_ONLY,
                new String[]{ String.valueOf(rid) }, null, null, "timestamp ASC");
    }

    /**
     * Counts every row of the room, or of the table when no room was given, of any mime type; the
     * cursor is closed before returning.
     */
    public int count() {
        Cursor c = cursor();
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    public TBL_CHAT_DATA getChatData(String id) {
        // The same lookup as RoomDBAPI.getChat; null when the id is not stored.
        List<TBL_CHAT_DATA> list = select("_id = ?", new String[]{ id }, null, "1");
        return list.size() > 0 ? list.get(0) : null;
    }

    public boolean updateLocalPath(String id, String path) {
        ContentValues v = new ContentValues();
        v.put("local_path", path);
        // False when no row has this id.
        return db().update(TABLE_NAME, v, "_id = ?", new String[]{ id }) > 0;
    }

    /**
     * Stores the thumbnail path (data7) and the picture size; a non-empty mediaPath replaces the
     * media path (data5).
     */
    public boolean updateThumbnail(String id, String thumbPath, int width, int height, String mediaPath) {
        ContentValues v = new ContentValues();
        v.put("data7", thumbPath);
        v.put("photo_width", width);
        v.put("photo_height", height);
        // A null or empty mediaPath leaves data5 as stored; for example "" is not written.
        if (mediaPath != null && mediaPath.length() > 0) {
            v.put("data5", mediaPath);
        }
        return db().update(TABLE_NAME, v, "_id = ?", new String[]{ id }) > 0;
    }

    /**
     * Adds the message that shows a finished call in its room; data2 holds the duration text.
     */
    public long insertCallHistory(Context context, MyHistoryObject history, long startTime, long endTime,
                                  String duration, ChannelObject channel, int historyType, long roomSid) {
        // The new row carries this object's log flag, so inserting it logs only when this instance
        // logs.
        TBL_CHAT_DATA d = new TBL_CHAT_DATA(log);
        // A random UUID as _id, so this insert adds a row rather than replacing one.
        d._id = UUID.randomUUID().toString();
        d.rid = roomSid;
        d.iuid = history.getStarterIuid();
        // The timestamp is the call start, so the row sorts by when the call began.
        d.timestamp = startTime;
        d.mime_type = historyType;
        // Stored as read, so call rows never show in getUnreadData.
        d.read_yn = "Y";
        d.remove_yn = "N";
        // getOutgoing() of 1 gives send_yn "Y" and recv_yn "N"; any other value gives the reverse.
        d.send_yn = history.getOutgoing() == 1 ? "Y" : "N";
        d.recv_yn = history.getOutgoing() == 1 ? "N" : "Y";
        d.data2 = duration;
        d.call_history_id = history.getHistoryId();
        d.call_sid = history.getSid();
        d.call_group_id = history.getGroupId();
        d.history_name = history.getHistoryName();
        d.call_type = channel.getCallType();
        d.call_send_type = channel.getSendType();
        d.call_start_time = String.valueOf(startTime);
        d.call_end_time = String.valueOf(endTime);
        d.call_result = history.getResult();
        d.call_user_list = history.getUserList();
        return d.insert();
    }

    public static long insertChannelNotiEnterChatData(Context context, JSScfDataRcv rcv) {
        // Stores a notice row with the enter mime type.
        return insertChannelNoti(rcv, TypeDef.MIME_TYPE_NOTIFY_ENTER);
    }

    public static long insertChannelNotiLeaveChatData(Context context, JSScfDataRcv rcv) {
        // Stores a notice row with the leave mime type.
        return insertChannelNoti(rcv, TypeDef.MIME_TYPE_NOTIFY_LEAVE);
    }

    /**
     * A notice row naming the member who entered or left the channel.
     */
    private static long insertChannelNoti(JSScfDataRcv rcv, int mimeType) {
        TBL_CHAT_DATA d = new TBL_CHAT_DATA(true);
        // The server's message id is reused when present, so receiving the same message again
        // replaces its row instead of adding a second one; without one, a random UUID is used.
        d._id = (rcv.getMessageId() != null) ? rcv.getMessageId() : UUID.randomUUID().toString();
        // The channel's sid becomes the room id.
        d.rid = rcv.getSid();
        d.timestamp = rcv.getTimeMillis();
        d.mime_type = mimeType;
        // Notices are stored as already read and received.
        d.read_yn = "Y";
        d.remove_yn = "N";
        d.send_yn = "N";
        d.recv_yn = "Y";
        // Without a sender, iuid stays 0 and mdn and data2 stay null.
        if (rcv.getFrom() != null) {
            d.iuid = rcv.getFrom().getIuid();
            d.mdn = rcv.getFrom().getMdn();
            d.data2 = rcv.getFrom().getName();
        }
        // Returns the row id, or -1.
        return d.insert();
    }

    @Override
    public String toString() {
        // Shows only the key fields, for log lines.
        return "TBL_CHAT_DATA{_id='" + _id + "', rid=" + rid + ", iuid=" + iuid + ", mime_type=" + mime_type
                + ", timestamp=" + timestamp + ", send_yn='" + send_yn + "', read_yn='" + read_yn + "'}";
    }
}
