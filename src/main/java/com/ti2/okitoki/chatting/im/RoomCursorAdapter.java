package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.ContentLoadingProgressBar;
import com.bumptech.glide.RequestManager;
import com.ti2.okitoki.chatting.common.TimeUtil;
import com.ti2.okitoki.chatting.ui.UpDownloadListener;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.okitoki.proto.http.cs.CsDownload;
import com.ti2.realtalk.R;
import java.util.HashMap;
import java.util.List;

/**
 * Chat-room list adapter backed by a message cursor; each bind method fills a row view for one
 * message type and reads room members from RoomDBAPI to resolve display names.
 */
public class RoomCursorAdapter extends CursorAdapter {
    public static final String TAG = RoomCursorAdapter.class.getSimpleName();

    public View.OnClickListener clickListener;
    public View anchorView;
    public ProgressBar progressBar;
    public TextView noticeText;
    public ContentLoadingProgressBar contentLoadingBar;
    public ViewHolder cachedHolder;
    public RequestManager glideManager;
    public ProgressBar downloadProgressBar;
    public String roomName;
    public int currentIndex;
    public String searchKeyword;
    public int downloadCount;
    public int downloadIndex;
    public CsDownload downloadRequest;
    public String downloadFilePath;
    public final int layoutType;
    public String chatName;
    public boolean isLoading;
    public int lastPosition;
    public List<TBL_ROOM_MEMBER> roomMembers;
    public int readPosition;
    public boolean display;
    public boolean downloadInProgress;
    public boolean cancelRequested;
    public boolean isCancelled;
    public int lastClickedPosition;
    public Handler handler;
    public View.OnLongClickListener longClickListener;
    public int downloadingPosition;
    public int playingPosition;
    public int continuousPlayPos;
    public ViewHolder currentHolder;
    public int lastVisiblePosition;
    public boolean hasError;
    public View.OnClickListener inviteClickListener;
    public Handler uiHandler;
    public Runnable pendingRunnable;
    public UpDownloadListener downloadListener;
    public final long roomId;
    public Context context;
    public long myUserId;
    public HashMap<String, ChatItem> pendingDownloads;
    public ListView listView;
    public Activity activity;

    // Static accessors used by the adapter's inner classes.

    public static void accessRefreshList(RoomCursorAdapter adapter) {
        adapter.refreshList();
    }

    public static void accessUpdateDownloadState(RoomCursorAdapter adapter, int state, String message) {
        adapter.updateDownloadState(state, message);
    }

    public static void accessSaveChatItem(RoomCursorAdapter adapter, ChatItem item, String path) {
        adapter.saveChatItem(item, path);
    }

    public static void accessSetItemDownloading(RoomCursorAdapter adapter, ChatItem item, boolean z) {
        adapter.setItemDownloading(item, z);
    }

    public static void accessStartActivitySafely(RoomCursorAdapter adapter, Intent intent) {
        adapter.startActivitySafely(intent);
    }

    public static void accessDeleteMessages(RoomCursorAdapter adapter, Context context, long first, long second) {
        adapter.deleteMessages(context, first, second);
    }

    public static void accessRetryChatItem(RoomCursorAdapter adapter, ChatItem item) {
        adapter.retryChatItem(item);
    }

    public static void accessStartDownload(RoomCursorAdapter adapter, ChatItem item) {
        adapter.startDownload(item);
    }

    public static void accessBindTextMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindTextMessage(view, context, cursor);
    }

    public static void accessShareChatItem(RoomCursorAdapter adapter, Context context, ChatItem item) {
        adapter.shareChatItem(context, item);
    }

    public static void accessOpenChatItem(RoomCursorAdapter adapter, Context context, ChatItem item) {
        adapter.openChatItem(context, item);
    }

    public static void accessCancelDownload(RoomCursorAdapter adapter, ChatItem item) {
        adapter.cancelDownload(item);
    }

    public static void accessSelectItem(RoomCursorAdapter adapter, String selectId) {
        adapter.selectItem(selectId);
    }

    public static int getDownloadCount(RoomCursorAdapter adapter) {
        return adapter.downloadCount;
    }

    /**
     * Like the other setters here, this returns the value just stored so a caller can assign and
     * test in one expression.
     */
    public static int setDownloadCount(RoomCursorAdapter adapter, int count) {
        adapter.downloadCount = count;
        return count;
    }

    public static int incrementDownloadCount(RoomCursorAdapter adapter) {
        // Post-increment: returns the count before it is raised, so a caller that uses the result
        // sees the old value, e.g. 3 is returned and the field becomes 4.
        return adapter.downloadCount++;
    }

    public static int getDownloadIndex(RoomCursorAdapter adapter) {
        return adapter.downloadIndex;
    }

    public static int setDownloadIndex(RoomCursorAdapter adapter, int index) {
        adapter.downloadIndex = index;
        return index;
    }

    public static boolean setCancelled(RoomCursorAdapter adapter, boolean cancelled) {
        adapter.isCancelled = cancelled;
        return cancelled;
    }

    public static boolean isDownloadInProgress(RoomCursorAdapter adapter) {
        return adapter.downloadInProgress;
    }

    public static boolean setDownloadInProgress(RoomCursorAdapter adapter, boolean inProgress) {
        adapter.downloadInProgress = inProgress;
        return inProgress;
    }

    public static boolean isCancelRequested(RoomCursorAdapter adapter) {
        return adapter.cancelRequested;
    }

    public static boolean setCancelRequested(RoomCursorAdapter adapter, boolean requested) {
        adapter.cancelRequested = requested;
        return requested;
    }

    public static CsDownload getDownloadRequest(RoomCursorAdapter adapter) {
        return adapter.downloadRequest;
    }

    public static void accessBindDeletedMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindDeletedMessage(view, context, cursor);
    }

    public static String getDownloadFilePath(RoomCursorAdapter adapter) {
        return adapter.downloadFilePath;
    }

    public static String getTag() {
        return TAG;
    }

    public static String setDownloadFilePath(RoomCursorAdapter adapter, String path) {
        adapter.downloadFilePath = path;
        return path;
    }

    public static void accessBindFileMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindFileMessage(view, context, cursor);
    }

    public static int setContinuousPlayPos(RoomCursorAdapter adapter, int position) {
        adapter.continuousPlayPos = position;
        return position;
    }

    public static void accessBindReportMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindReportMessage(view, context, cursor);
    }

    public static void accessUpdateProgress(RoomCursorAdapter adapter, View view, ProgressBar bar, TextView textView, int progress) {
        adapter.updateProgress(view, bar, textView, progress);
    }

    public static void accessBindImageMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindImageMessage(view, context, cursor);
    }

    public static boolean setHasError(RoomCursorAdapter adapter, boolean z) {
        adapter.hasError = z;
        return z;
    }

    public static void accessBindStickerMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindStickerMessage(view, context, cursor);
    }

    public static ViewHolder getCachedHolder(RoomCursorAdapter adapter) {
        return adapter.cachedHolder;
    }

    public static void accessBindInviteMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindInviteMessage(view, context, cursor);
    }

    public static void accessSetViewSelected(RoomCursorAdapter adapter, View view, boolean z) {
        adapter.setViewSelected(view, z);
    }

    public static void accessBindUnknownMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindUnknownMessage(view, context, cursor);
    }

    public static void accessHideProgressBar(RoomCursorAdapter adapter, ProgressBar bar) {
        adapter.hideProgressBar(bar);
    }

    public static void accessBindLeaveMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor, int type) {
        adapter.bindLeaveMessage(view, context, cursor, type);
    }

    public static int getPlayingPosition(RoomCursorAdapter adapter) {
        return adapter.playingPosition;
    }

    public static void accessBindSystemMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindSystemMessage(view, context, cursor);
    }

    public static void accessBindVoiceMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor, int type) {
        adapter.bindVoiceMessage(view, context, cursor, type);
    }

    public static void accessBindContactMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindContactMessage(view, context, cursor);
    }

    public static ListView getListView(RoomCursorAdapter adapter) {
        return adapter.listView;
    }

    public static void accessBindCallMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindCallMessage(view, context, cursor);
    }

    public static ContentLoadingProgressBar getContentLoadingBar(RoomCursorAdapter adapter) {
        return adapter.contentLoadingBar;
    }

    public static void accessBindNoticeMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindNoticeMessage(view, context, cursor);
    }

    public static void accessBindVideoMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor, int type) {
        adapter.bindVideoMessage(view, context, cursor, type);
    }

    public static void accessBindScreenCaptureMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindScreenCaptureMessage(view, context, cursor);
    }

    public static void accessBindAudioMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor, int type) {
        adapter.bindAudioMessage(view, context, cursor, type);
    }

    public static void accessBindAlbumMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindAlbumMessage(view, context, cursor);
    }

    public static void accessBindPttMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindPttMessage(view, context, cursor);
    }

    public static void accessBindMemoMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindMemoMessage(view, context, cursor);
    }

    public static void accessBindLocationMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindLocationMessage(view, context, cursor);
    }

    public static void accessBindRoomProfileMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindRoomProfileMessage(view, context, cursor);
    }

    public static void accessBindArchiveMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindArchiveMessage(view, context, cursor);
    }

    public static void accessBindEmoticonMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindEmoticonMessage(view, context, cursor);
    }

    public static void accessBindDateMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor, int type) {
        adapter.bindDateMessage(view, context, cursor, type);
    }

    public static View.OnClickListener getInviteClickListener(RoomCursorAdapter adapter) {
        return adapter.inviteClickListener;
    }

    public static View.OnLongClickListener getLongClickListener(RoomCursorAdapter adapter) {
        return adapter.longClickListener;
    }

    public static Activity getActivity(RoomCursorAdapter adapter) {
        return adapter.activity;
    }

    public static void accessBindLinkMessage(RoomCursorAdapter adapter, View view, Context context, Cursor cursor) {
        adapter.bindLinkMessage(view, context, cursor);
    }

    public static Context getContext(RoomCursorAdapter adapter) {
        return adapter.context;
    }

    /**
     * Hands out the adapter's own map rather than a copy, so changes made by callers are seen by
     * the adapter.
     */
    public static HashMap getPendingDownloads(RoomCursorAdapter adapter) {
        return adapter.pendingDownloads;
    }

    public final void bindInviteMessage(View view, Context context, Cursor cursor) {
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 65536);

        ChatItem item = new ChatItem(cursor);

        // If no member's uid matches the owner, this starting value is kept; it is not null, so
        // the unknown-friend fallback below does not replace it.
        String friendName = "";

        List<TBL_ROOM_MEMBER> member = RoomDBAPI.getRoomMember(item.roomId);

        // Only the first member whose iuid equals the owner uid is used; the loop stops there.
        for (int i = 0; i < member.size(); ++i) {
            if (member.get(i).iuid == item.ownerUid) {

                // The member's name wins over the nickname whenever it is set, even if a nickname
                // also exists.
                if (member.get(i).name != null) {
                    friendName = member.get(i).name;
                } else {
                    friendName = member.get(i).nickname;
                }

                break;
            }
        }

        // Reached only when the matched member has neither a name nor a nickname.
        if(friendName == null) {
            // Resources come from the adapter's stored context, not the context passed in for this
            // bind.
            friendName = this.context.getResources().getString(R.string.chatting_unknown_friend);
        }

        // Invite rows never show the invite button, and unlike leave rows they give it no tag or
        // listener.
        holder.btInvite.setVisibility(View.GONE);
        // The notice reads as the formatted invite text followed by the chat timestamp in square
        // brackets.
        holder.tvNotice.setText(this.context.getResources().getString(R.string.chatting_room_invite, friendName) + " [" + TimeUtil.timestampToStringChat(item.timestamp) + "]");

        updateNoticeArea(holder, item);
    }


    public final void bindLeaveMessage(View view, Context context, Cursor cursor, int type) {
        ViewHolder holder = new ViewHolder(view);
        // The row layout is chosen by the caller's type here, while the invite binder always
        // passes its own fixed value.
        applyTypeVisibility(holder, type);

        ChatItem item = null;
        // A row the ChatItem cannot be built from is logged and skipped; the view keeps only what
        // applyTypeVisibility set and updateNoticeArea is never called for it.
        try{
            item = new ChatItem(cursor);
        }catch(Exception e) {
            e.printStackTrace();
        }

        if(item == null)
            return;

        // As with invites, a missing member leaves this non-null starting value in place, so the
        // unknown-friend text is used only when the matched member has no name and no nickname.
        String friendName = "";

        List<TBL_ROOM_MEMBER> member = RoomDBAPI.getRoomMember(item.roomId);

        // The first member whose iuid equals the owner uid decides the name; its name is preferred
        // over its nickname.
        for (int i = 0; i < member.size(); ++i) {
            if (member.get(i).iuid == item.ownerUid) {

                if (member.get(i).name != null) {
                    friendName = member.get(i).name;
                } else {
                    friendName = member.get(i).nickname;
                }

                break;
            }
        }

        // The button stays hidden, yet it still carries the item as its tag and the shared invite
        // listener, so that listener reads the message from the tag if the button is ever shown.
        holder.btInvite.setVisibility(View.GONE);
        holder.btInvite.setTag(item);
        holder.btInvite.setOnClickListener(inviteClickListener);

        if(friendName == null) {
            friendName = this.context.getResources().getString(R.string.chatting_unknown_friend);
        }

        // The self-wording is chosen by comparing the resolved display name with the
        // my_profile_name resource, not by comparing uids.
        if(friendName.equals(this.context.getResources().getString(R.string.my_profile_name))) {
            // Both branches append the chat timestamp in square brackets after the leave text.
            holder.tvNotice.setText(this.context.getResources().getString(R.string.chatting_room_leave_me, friendName) + " [" + TimeUtil.timestampToStringChat(item.timestamp) + "]");
        }
        else {
            holder.tvNotice.setText(this.context.getResources().getString(R.string.chatting_room_leave, friendName) + " [" + TimeUtil.timestampToStringChat(item.timestamp) + "]");
        }

        updateNoticeArea(holder, item);
    }
}
