/*
 * Static helpers for rooms, room members and chat rows, all keyed by rid and all run on the
 * writable database that TBL_CHAT_DATA.db() returns. Selection values pass through args(), which
 * turns each value into a string. Room updates go through updateRoom, which reports true only when
 * a row with that rid changed, so a missing room reads as false. The room row, its member rows and
 * its chat rows are separate: copyRoom and delRoom touch only the room row, and updateChatDataRid
 * and deleteChatAll touch only the chat rows.
 */
package com.ti2.okitoki.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.MemberObject;

import java.util.List;

/**
 * Static access to the chat rooms, their members and messages, as the chat screens, the call
 * managers and the service use it.
 */
public class RoomDBAPI {
    private static final String TAG = RoomDBAPI.class.getSimpleName();

    /**
     * Shares one database handle with TBL_CHAT_DATA, so changes made here and there apply to the
     * same database.
     */
    private static SQLiteDatabase db() {
        return TBL_CHAT_DATA.db();
    }

    /**
     * Each value goes through String.valueOf; for example args(12L, 34L) gives {"12", "34"}, and a
     * null value becomes the text "null".
     */
    private static String[] args(Object... values) {
        String[] a = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            a[i] = String.valueOf(values[i]);
        }
        return a;
    }

    /**
     * Reads the first column of the first row, or 0 when the query returns no row; the cursor is
     * closed even when the read throws.
     */
    private static int count(String sql, String[] args) {
        Cursor c = db().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * True only when at least one row with this rid changed; an unknown rid gives false.
     */
    private static boolean updateRoom(long rid, ContentValues v) {
        return db().update(TBL_ROOM.TABLE_NAME, v, "rid = ?", args(rid)) > 0;
    }

    /* room */

    public static TBL_ROOM getRoom(long rid) {
        // Returns the first match, or null when no room has this rid.
        List<TBL_ROOM> list = TBL_ROOM.select("rid = ?", args(rid), null);
        return list.size() > 0 ? list.get(0) : null;
    }

    public static List<TBL_ROOM> getRoomAll() {
        // Newest sort_time first; updateLastMessage moves sort_time to the message time, so rooms
        // with recent messages lead the list.
        return TBL_ROOM.select(null, null, "sort_time DESC");
    }

    /**
     * Adds the room when it is not there yet; an existing room is left as it is.
     */
    public static boolean createRoom(Context context, long rid, long gid, String name, String defaultYn, String picture,
                                     int memberCount, int roomType, String f) {
        Log.d(TAG, "createRoom() - f: " + f + ", rid: " + rid + ", name: " + name + ", roomType: " + roomType);
        // An existing room also gives false, the same result as a failed insert.
        if (getRoom(rid) != null) {
            return false;
        }
        TBL_ROOM room = new TBL_ROOM(true);
        room.rid = rid;
        room.gid = gid;
        room.name = name;
        room.default_yn = defaultYn;
        room.picture = picture;
        room.member_count = memberCount;
        room.room_type = roomType;
        // New rooms start enabled, with upload_yn "Y" and sort_time set to now, which puts them
        // first in getRoomAll.
        room.enable = 1;
        room.upload_yn = "Y";
        room.sort_time = System.currentTimeMillis();
        // Success is any insert result other than -1.
        return room.insert() != -1;
    }

    /**
     * Copies the room row under a new rid; the old row stays.
     */
    public static boolean copyRoom(long oldRid, long newRid) {
        TBL_ROOM room = getRoom(oldRid);
        if (room == null) {
            return false;
        }
        // Every other column, including name, counts and sort_time, carries over unchanged;
        // members and chat rows stay under the old rid, and updateChatDataRid is what moves the
        // chat rows.
        room.rid = newRid;
        return room.insert() != -1;
    }

    public static int delRoom(long rid) {
        // Removes only the room row; its members and messages stay until delRoomMember and
        // deleteChatAll remove them. Returns the number of rows removed.
        return db().delete(TBL_ROOM.TABLE_NAME, "rid = ?", args(rid));
    }

    /**
     * Sets the room name; fixedYn "Y" keeps the name from being rebuilt from the members.
     */
    public static boolean updateRoomName(long rid, String name, String fixedYn) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("name_fixed", fixedYn);
        // False when no room has this rid.
        return updateRoom(rid, v);
    }

    /**
     * Names the room after its members other than the local user, unless the name is fixed.
     */
    public static boolean updateRoomName(Context context, long rid) {
        TBL_ROOM room = getRoom(rid);
        // A missing room, or one whose name is fixed, is left unchanged.
        if (room == null || "Y".equals(room.name_fixed)) {
            return false;
        }
        // The local user's own member row is skipped, so the name lists only the others.
        long localId = ApiGlobals.getInstance().getSettings().getLocalId();
        StringBuilder sb = new StringBuilder();
        // Names are joined with ", " in the order getRoomMember returns them; for example, local
        // user A with members B and C gives "B, C".
        for (TBL_ROOM_MEMBER m : getRoomMember(rid)) {
            if (m.iuid == localId) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(m.name);
        }
        // When the local user is the only member or there are no members, the old name is kept and
        // the result is false.
        if (sb.length() == 0) {
            return false;
        }
        ContentValues v = new ContentValues();
        v.put("name", sb.toString());
        return updateRoom(rid, v);
    }

    public static boolean updateFirstJoinTime(long rid, long time) {
        ContentValues v = new ContentValues();
        v.put("first_join_time", time);
        return updateRoom(rid, v);
    }

    /**
     * Rooms are keyed by a channel sid once the server knows them; a default room is one made
     * here first, before that.
     */
    public static boolean checkDefaultRoom(long rid) {
        TBL_ROOM room = getRoom(rid);
        // A room that does not exist also gives false.
        return room != null && "Y".equals(room.default_yn);
    }

    /**
     * A room with a negative rid is keyed by the other member's iuid and not yet known to the
     * server.
     */
    public static boolean checkNotDeliveredRoom(long rid) {
        // A plain sign test; the database is not read.
        return rid < 0;
    }

    /* room member */

    public static List<TBL_ROOM_MEMBER> getRoomMember(long rid) {
        return TBL_ROOM_MEMBER.select("rid = ?", args(rid));
    }

    public static long addRoomMember(Context context, long rid, long iuid, String name, String nickname,
                                     int picType, int defaultImg, String picture) {
        // Unlike the list overload, this one does not look for an existing (rid, iuid) row first.
        // It returns the new row id, or -1 on failure.
        TBL_ROOM_MEMBER m = new TBL_ROOM_MEMBER(true);
        m.rid = rid;
        m.iuid = iuid;
        m.name = name;
        m.nickname = nickname;
        m.pic_type = picType;
        m.default_img = defaultImg;
        m.picture = picture;
        return db().insert(TBL_ROOM_MEMBER.TABLE_NAME, null, m.toValues());
    }

    /**
     * Puts the channel's members into its room; members already there are updated.
     */
    public static void addRoomMember(Context context, ChannelObject channel, List<MemberObject> members) {
        // A null list does nothing. The channel's sid is the room's rid.
        if (members == null) {
            return;
        }
        long rid = channel.getSid();
        for (MemberObject member : members) {
            ContentValues v = new ContentValues();
            v.put("name", member.getDisplayName(context));
            v.put("nickname", member.getNickName());
            v.put("mdn", member.getMdn());
            v.put("position", member.getPositionName());
            // pic_type is 1 when the member has a thumbnail URL and 2 otherwise.
            v.put("pic_type", member.getThumb_url() != null ? 1 : 2);
            v.put("default_img", member.getDefaultImgNum());
            v.put("picture", member.getThumb_url());
            // The update runs first. Only when it changes no row are rid and iuid added and the
            // row inserted, so calling this again refreshes members instead of adding them twice.
            if (db().update(TBL_ROOM_MEMBER.TABLE_NAME, v, "rid = ? AND iuid = ?", args(rid, member.getIuid())) == 0) {
                v.put("rid", rid);
                v.put("iuid", member.getIuid());
                db().insert(TBL_ROOM_MEMBER.TABLE_NAME, null, v);
            }
        }
    }

    public static boolean updateRoomMember(Context context, long rid, long iuid, String name, String nickname,
                                           int picType, int defaultImg, String picture) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("nickname", nickname);
        v.put("pic_type", picType);
        v.put("default_img", defaultImg);
        v.put("picture", picture);
        // Leaves mdn and position as they are; false when the member is not in the room.
        return db().update(TBL_ROOM_MEMBER.TABLE_NAME, v, "rid = ? AND iuid = ?", args(rid, iuid)) > 0;
    }

    public static int delRoomMember(long rid) {
        // Removes every member of the room and returns how many were removed.
        return db().delete(TBL_ROOM_MEMBER.TABLE_NAME, "rid = ?", args(rid));
    }

    /* chat data */

    public static TBL_CHAT_DATA getChat(String messageId) {
        // _id is the table's text primary key, so at most one row matches.
        List<TBL_CHAT_DATA> list = TBL_CHAT_DATA.select("_id = ?", new String[]{ messageId }, null, "1");
        return list.size() > 0 ? list.get(0) : null;
    }

    public static TBL_CHAT_DATA getLastItem(long rid) {
        // The newest row of any mime type, including notices and call rows.
        List<TBL_CHAT_DATA> list = TBL_CHAT_DATA.select("rid = ?", args(rid), "timestamp DESC", "1");
        return list.size() > 0 ? list.get(0) : null;
    }

    public static List<TBL_CHAT_DATA> getUnreadData(long rid) {
        // Oldest first. Rows whose read_yn is NULL do not match = 'N', so they are not counted as
        // unread.
        return TBL_CHAT_DATA.select("rid = ? AND read_yn = 'N'", args(rid), "timestamp ASC", null);
    }

    /**
     * Talk messages of the room whose speech-to-text result has not arrived yet.
     */
    public static List<TBL_CHAT_DATA> getRemainSTTList(long rid) {
        // A row leaves this list once updateTalkSTTMsg stores a non-null text; storing null text
        // leaves it here.
        return TBL_CHAT_DATA.select("rid = ? AND stt_index IS NOT NULL AND stt_index != '' AND stt_result_text IS NULL",
                args(rid), "timestamp ASC", null);
    }

    public static boolean deleteChatData(long rid, String id) {
        // Both the room and the message id must match, so an id from another room removes nothing.
        return db().delete(TBL_CHAT_DATA.TABLE_NAME, "rid = ? AND _id = ?", new String[]{ String.valueOf(rid), id }) > 0;
    }

    public static int deleteChatAll(long rid) {
        return db().delete(TBL_CHAT_DATA.TABLE_NAME, "rid = ?", args(rid));
    }

    /**
     * Moves every message of oldRid to newRid and returns how many moved; the room row and members
     * are not touched.
     */
    public static int updateChatDataRid(long oldRid, long newRid) {
        ContentValues v = new ContentValues();
        v.put("rid", newRid);
        return db().update(TBL_CHAT_DATA.TABLE_NAME, v, "rid = ?", args(oldRid));
    }

    /**
     * Marks the room's messages read and clears their unread counts.
     */
    public static int updateChatDataReadStateNCount(long rid) {
        ContentValues v = new ContentValues();
        v.put("read_yn", "Y");
        v.put("unread", 0);
        // Only rows still 'N' change, so the count returned is the number of newly read messages.
        // The room's newmsg is left as it is.
        return db().update(TBL_CHAT_DATA.TABLE_NAME, v, "rid = ? AND read_yn = 'N'", args(rid));
    }

    public static int updateReadAllMessage(long rid) {
        ContentValues v = new ContentValues();
        v.put("read_yn", "Y");
        // Marks every row of the room, whatever its state, and then sets the room's newmsg to 0.
        // The result counts chat rows only and does not show whether the room update worked.
        int n = db().update(TBL_CHAT_DATA.TABLE_NAME, v, "rid = ?", args(rid));
        ContentValues r = new ContentValues();
        r.put("newmsg", 0);
        updateRoom(rid, r);
        return n;
    }

    public static boolean updateLastReadMessageRegDate(long rid, long time, int newMsgCount) {
        ContentValues v = new ContentValues();
        v.put("last_read_time", time);
        v.put("newmsg", newMsgCount);
        return updateRoom(rid, v);
    }

    public static boolean updateTalkSTTMsg(int resultCode, String sttIndex, String text) {
        ContentValues v = new ContentValues();
        // Rows are found by stt_index alone, in any room, and the result code goes into the
        // sttp_result_code column.
        v.put("sttp_result_code", resultCode);
        v.put("stt_result_text", text);
        return db().update(TBL_CHAT_DATA.TABLE_NAME, v, "stt_index = ?", new String[]{ sttIndex }) > 0;
    }

    /* last message */

    /**
     * Sets the room's last message and moves the room up the list; newMsgCount below 0 keeps the
     * room's unread count.
     */
    public static boolean updateLastMessage(long rid, int mimeType, long time, String sender, String message,
                                            long newMsgCount, String f) {
        Log.d(TAG, "updateLastMessage() - f: " + f + ", rid: " + rid + ", mimeType: " + mimeType + ", newMsgCount: " + newMsgCount);
        ContentValues v = new ContentValues();
        v.put("last_msg", message);
        v.put("last_msg_sender", sender);
        v.put("last_msg_mime_type", mimeType);
        // sort_time takes the message time, which reorders getRoomAll.
        v.put("sort_time", time);
        // For example, the Context overload passes -1L, so newmsg is left out of the update.
        if (newMsgCount >= 0) {
            v.put("newmsg", newMsgCount);
        }
        return updateRoom(rid, v);
    }

    public static boolean updateLastMessage(long rid, int mimeType, long time, int newMsgCount, String sender,
                                            String message, String f) {
        // The order of the arguments differs from the overload above: the count comes before
        // sender and message. It is widened to long.
        return updateLastMessage(rid, mimeType, time, sender, message, (long) newMsgCount, f);
    }

    /**
     * Takes the last message from the newest row left in the room, or clears it.
     */
    public static boolean updateLastMessage(Context context, long rid, String f) {
        // Looks at the newest row still stored, typically after a deletion.
        TBL_CHAT_DATA last = getLastItem(rid);
        if (last == null) {
            // An empty room loses its last text and sender and gets mime type 0; sort_time and
            // newmsg keep their values.
            ContentValues v = new ContentValues();
            v.putNull("last_msg");
            v.putNull("last_msg_sender");
            v.put("last_msg_mime_type", 0);
            return updateRoom(rid, v);
        }
        // The sender is null and the text comes from data2. -1 keeps the unread count, and
        // sort_time moves to that row's timestamp.
        return updateLastMessage(rid, last.mime_type, last.timestamp, null, last.data2, -1L, f);
    }

    public static boolean updateLastMessageMimeType(long rid, int mimeType) {
        ContentValues v = new ContentValues();
        v.put("last_msg_mime_type", mimeType);
        return updateRoom(rid, v);
    }

    /* counts */

    public static int getNewMsgCount(long rid) {
        // 0 when no room has this rid.
        return count("SELECT newmsg FROM " + TBL_ROOM.TABLE_NAME + " WHERE rid = ?", args(rid));
    }

    public static int getNewMsgCountAll() {
        // Adds newmsg over every room; args are null because the SQL has no placeholders.
        return count("SELECT SUM(newmsg) FROM " + TBL_ROOM.TABLE_NAME, null);
    }

    public static boolean hasNewMsg() {
        return getNewMsgCountAll() > 0;
    }

    public static int roomMessageCount(long rid) {
        // Counts every row of the room, including enter and leave notices and call rows.
        return count("SELECT COUNT(*) FROM " + TBL_CHAT_DATA.TABLE_NAME + " WHERE rid = ?", args(rid));
    }
}
