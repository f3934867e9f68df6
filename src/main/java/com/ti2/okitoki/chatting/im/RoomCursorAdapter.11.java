package com.ti2.okitoki.chatting.im;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.chatting.common.TimeUtil;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.TIRecordManager;
import com.ti2.okitoki.ui.widget.CircleImageView;

public class RoomCursorAdapter extends CursorAdapter {
    public static final String TAG = RoomCursorAdapter.class.getSimpleName();

    public String downloadFilePath;
    public String roomName;
    public final int itemCount;
    public String chatName;
    /**
     * True while a voice message is playing; onComplete sets it back to false when playback
     * succeeds.
     */
    public boolean playStatus;
    public Context context;
    public ListView listView;

    public final void handleMessageItem(MessageItem item) {}

    public final void handleMessageTimes(Context context, long first, long second) {}

    @Override
    public int getViewTypeCount() {
        // Android requires getItemViewType to return values from 0 to this count minus one, so
        // every row type the adapter uses must stay below 41. Views are recycled separately for
        // each type.
        return 41;
    }

    /**
     * Updates the play views while a voice message is playing.
     */
    public class PlayProgressListener implements TIRecordManager.PlayListener {
        public ImageView imageView;
        public ProgressBar progressBar;
        public TextView durationText;
        public ContentLoadingProgressBar contentProgressBar;
        public MessageItem message;

        public PlayProgressListener(ImageView imageView, ProgressBar progressBar, TextView durationText, ContentLoadingProgressBar contentProgressBar, MessageItem message) {
            this.imageView = imageView;
            this.progressBar = progressBar;
            this.durationText = durationText;
            this.contentProgressBar = contentProgressBar;
            this.message = message;
        }

        /**
         * Static accessors used by the anonymous Runnable in onProgress to reach this listener's
         * fields.
         */
        public static ProgressBar getProgressBar(PlayProgressListener listener) {
            return listener.progressBar;
        }

        public static TextView getDurationText(PlayProgressListener listener) {
            return listener.durationText;
        }

        @Override
        public void onComplete(final boolean result) {
            ALog.debug(this, "onComplete() result=[%b]", result);
            if(result) {
                try {
                    // Both the adapter flag and the flag on the playing row's holder are cleared,
                    // so a later bind does not show the row as still playing.
                    RoomCursorAdapter.setPlayStatus(RoomCursorAdapter.this, false);
                    RoomCursorAdapter.getPlayingViewHolder(RoomCursorAdapter.this).playStatus = false;

                    if(imageView != null) {
                        RoomCursorAdapter.setViewVisible(RoomCursorAdapter.this, imageView, false);
                        RoomCursorAdapter.showProgress(RoomCursorAdapter.this, progressBar);
                        // Passing null and -1 returns the play views to their idle state after the
                        // progress view is shown.
                        RoomCursorAdapter.updatePlayViews(RoomCursorAdapter.this, imageView, progressBar, null, -1);
                    }
                    if (RoomCursorAdapter.getPlayProgressBar(RoomCursorAdapter.this) != null || progressBar != null) {
                        contentProgressBar.setVisibility(View.GONE);
                        RoomCursorAdapter.getPlayProgressBar(RoomCursorAdapter.this).setProgress(0);
                        progressBar.setProgress(0);
                    }
                    if (durationText != null) {
                        // After playback ends, the text goes back to the message's full
                        // talkDuration and stops showing the elapsed time.
                        durationText.setText("" + ChatManager.getInstance(RoomCursorAdapter.getContext(RoomCursorAdapter.this)).getDuration(message.talkDuration));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onProgress(final int current, final int max) {
            Log.d(TAG, "onProgress current="+current+",  max="+max);
            try {
                // Views may only be changed on the UI thread, so the progress update is posted
                // through the activity instead of running on the caller's thread.
                RoomCursorAdapter.getActivity(RoomCursorAdapter.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        double dblCurrent = (double)current;
                        double dblMax = (double)max;
                        // Fraction played, as a double so the division does not truncate. Example:
                        // current 1500, max 6000 gives 0.25 and percent 25. With max 0 the cast
                        // gives 0 when current is also 0, and Integer.MAX_VALUE when current is
                        // positive.
                        double percentDouble = dblCurrent/dblMax;
                        int percent = (int) (100 * percentDouble);
                        Log.d(TAG, "onProgress runOnUiThread duration="+dblMax+",  value=" +percentDouble +", percent:"+percent);
                        if (RoomCursorAdapter.getPlayProgressBar(RoomCursorAdapter.this) != null || PlayProgressListener.getProgressBar(PlayProgressListener.this) != null) {
                            // dblMax * percentDouble comes back to about current, so the text
                            // shows elapsed time rather than the full length. In the example above
                            // it is getDuration(1500).
                            PlayProgressListener.getDurationText(PlayProgressListener.this).setText(""+ChatManager.getInstance(RoomCursorAdapter.getContext(RoomCursorAdapter.this)).getDuration((int)(dblMax*percentDouble)));
                            PlayProgressListener.getProgressBar(PlayProgressListener.this).setProgress(percent);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * One chat message read from a single cursor row, plus flags worked out from its neighbours:
     * groupedWithPrevious, groupedWithNext, showDate and hereMessage. These flags decide how the
     * bubble and date header are drawn.
     */
    public class MessageItem {
		public String  id;
		public long    roomId; //어느방에 속하는지
		public long    ownerUid; //보낸유저
		public String  readYn; //Y: 읽음
		public String  removeYn; //Y: 지움
		public String  sendYn; //Y:내가 보낸
		public String  recvYn; //Y:받았다
		public long    timestamp;
		/**
		 * Count of unread recipients as stored in the unread column.
		 */
		public int     unread;
		public int     mimeType;
		public long    adId;
		public long    sessionId;
		public long    contentId;
		public String    giftName;
		public long    groupId;
		public String title;
		public int mediaType;
		public long contentDate;
		public double latitude;
		public double longitude;
		public String poiName;
		public String addressInfo;
		public String schedMember;
		public long schedBegin;
		public long schedEnd;
		public String extraData1;
		public String extraData2;
		public String extraData3;
		public String extraData4;
		public String extraData5;
		public String extraData6;
		public String extraData7;
		public String extraData10;
		public String extraData9;
		public String extraData11;
		public String localPath;
		public String mdn;
		public String linkYn;
		public String linkImagePath;
		public String linkDescription;

		public boolean groupedWithPrevious;
		public boolean groupedWithNext;
		public boolean showDate;

		/**
		 * Zero until the constructor reads photo_width and photo_height from the cursor.
		 */
		public int photoWidth = 0;
		public int photoHeight = 0;

		public int talkEventType = 0;
		public int talkReason = 0;
		public int talkSeq = 0;
		public long talkConference = 0;
		public String talkStartTime = null;
		public String talkEndTime = null;
		public String talkDownloadUrl = null;
		public long talkDuration = 0;

		public String sttOrgMsg = null;
		public String sttTransMsg = null;
		public String sttRetransMsg = null;
		public String sttResultText = null;
		public String talkDownloadUrlTrans = null;
		public String displayName = "";
		public String userCountryCode = "";
		public int sttpResultCode = 0;
		public long sttpDuration = 0;

		public String textTransMsg = null;
		public String textRetransMsg = null;

		public long callHistoryId = 0;
		public long callSid = 0;
		public long callGroupId = 0;
		public String historyName = null;
		public int callType = 0;
		public int callSendType = 0;
		public String callStartTime = null;
		public String callEndTime = null;
		public int callResult = 0;
		public String callUserList = null;

		/**
		 * True only for the row at the read position, and only while onHereMessage() holds.
		 */
		public boolean hereMessage = false;

		public ViewHolder viewHolder = null;
		/**
		 * Cursor position of this row when it was built; it can differ from the list position if
		 * rows are added before it.
		 */
		public int position = 0;

        /**
         * Builds one row from the cursor's current position, so the cursor must already sit on a
         * valid row. Every column named here must be in the query projection, spelled exactly as
         * written (including talk_strart_time), or getColumnIndex yields -1.
         */
        public MessageItem(Cursor cursor) {
            id = cursor.getString(cursor.getColumnIndex("_id"));
            roomId = cursor.getLong(cursor.getColumnIndex("rid"));
            ownerUid = cursor.getLong(cursor.getColumnIndex("iuid"));
            readYn = cursor.getString(cursor.getColumnIndex("read_yn"));
            removeYn = cursor.getString(cursor.getColumnIndex("remove_yn"));
            sendYn = cursor.getString(cursor.getColumnIndex("send_yn"));
            recvYn = cursor.getString(cursor.getColumnIndex("recv_yn"));
            timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
            unread = cursor.getInt(cursor.getColumnIndex("unread"));
            mimeType = cursor.getInt(cursor.getColumnIndex("mime_type"));
            adId = cursor.getLong(cursor.getColumnIndex("aid"));
            sessionId = cursor.getLong(cursor.getColumnIndex("sid"));
            contentId = cursor.getLong(cursor.getColumnIndex("cid"));
            giftName = cursor.getString(cursor.getColumnIndex("gift_name"));
            groupId = cursor.getLong(cursor.getColumnIndex("gid"));
            title = cursor.getString(cursor.getColumnIndex("title"));
            mediaType = cursor.getInt(cursor.getColumnIndex("media_type"));
            contentDate = cursor.getLong(cursor.getColumnIndex("content_date"));
            latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
            longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
            poiName = cursor.getString(cursor.getColumnIndex("poi_name"));
            addressInfo = cursor.getString(cursor.getColumnIndex("address_info"));
            schedMember = cursor.getString(cursor.getColumnIndex("sked_member"));
            schedBegin = cursor.getLong(cursor.getColumnIndex("sked_begin"));
            schedEnd = cursor.getLong(cursor.getColumnIndex("sked_end"));
            extraData1 = cursor.getString(cursor.getColumnIndex("data1"));
            extraData2 = cursor.getString(cursor.getColumnIndex("data2"));
            extraData3 = cursor.getString(cursor.getColumnIndex("data3"));
            extraData4 = cursor.getString(cursor.getColumnIndex("data4"));
            extraData5 = cursor.getString(cursor.getColumnIndex("data5"));
            extraData6 = cursor.getString(cursor.getColumnIndex("data6"));
            extraData7 = cursor.getString(cursor.getColumnIndex("data7"));
            extraData10 = cursor.getString(cursor.getColumnIndex("data10"));
            extraData9 = cursor.getString(cursor.getColumnIndex("data9"));
            extraData11 = cursor.getString(cursor.getColumnIndex("data11"));
            localPath = cursor.getString(cursor.getColumnIndex("local_path"));
            mdn = cursor.getString(cursor.getColumnIndex("mdn"));
            linkYn = cursor.getString(cursor.getColumnIndex("link_yn"));
            linkImagePath = cursor.getString(cursor.getColumnIndex("link_image_path"));
            linkDescription = cursor.getString(cursor.getColumnIndex("link_description"));

			photoWidth = cursor.getInt(cursor.getColumnIndex("photo_width"));
			photoHeight = cursor.getInt(cursor.getColumnIndex("photo_height"));
			talkEventType = cursor.getInt(cursor.getColumnIndex("talk_event_type"));
			talkReason = cursor.getInt(cursor.getColumnIndex("talk_reason"));
			talkSeq = cursor.getInt(cursor.getColumnIndex("talk_seq"));
			talkConference = cursor.getLong(cursor.getColumnIndex("talk_conference"));
			talkStartTime = cursor.getString(cursor.getColumnIndex("talk_strart_time"));
			talkEndTime = cursor.getString(cursor.getColumnIndex("talk_end_time"));
			talkDownloadUrl = cursor.getString(cursor.getColumnIndex("talk_download_url"));
			talkDuration = cursor.getLong(cursor.getColumnIndex("talk_duration"));
			sttResultText = cursor.getString(cursor.getColumnIndex("stt_result_text"));
			sttTransMsg = cursor.getString(cursor.getColumnIndex("stt_trans_msg"));
			sttRetransMsg = cursor.getString(cursor.getColumnIndex("stt_retrans_msg"));
			talkDownloadUrlTrans = cursor.getString(cursor.getColumnIndex("talk_download_url_trans"));

			callHistoryId = cursor.getLong(cursor.getColumnIndex("call_history_id"));
			callSid = cursor.getLong(cursor.getColumnIndex("call_sid"));
			callGroupId = cursor.getLong(cursor.getColumnIndex("call_group_id"));
			historyName = cursor.getString(cursor.getColumnIndex("history_name"));
			callType = cursor.getInt(cursor.getColumnIndex("call_type"));
			callSendType = cursor.getInt(cursor.getColumnIndex("call_send_type"));
			callStartTime = cursor.getString(cursor.getColumnIndex("call_start_time"));
			callEndTime = cursor.getString(cursor.getColumnIndex("call_end_time"));
			callResult = cursor.getInt(cursor.getColumnIndex("call_result"));
			callUserList = cursor.getString(cursor.getColumnIndex("call_user_list"));

            sttOrgMsg = cursor.getString(cursor.getColumnIndex("stt_org_msg"));
            userCountryCode = cursor.getString(cursor.getColumnIndex("user_country_code"));
            // sttp_duration is read as an int and widened into the long field.
            sttpDuration = cursor.getInt(cursor.getColumnIndex("sttp_duration"));
            sttpResultCode = cursor.getInt(cursor.getColumnIndex("sttp_result_code"));
			textTransMsg = cursor.getString(cursor.getColumnIndex("text_trans_msg"));
			textRetransMsg = cursor.getString(cursor.getColumnIndex("text_retrans_msg"));

            // Captured before the neighbour moves below, while the cursor is still on this row.
            position = cursor.getPosition();
			// hereMessage must be set before the grouping test below, because a row at the read
			// position never joins the previous row. It is true only when onHereMessage() holds
			// and this row's cursor position equals getReadPosition().
			if(onHereMessage() && cursor.getPosition() == getReadPosition())
				hereMessage = true;

			// Group with the previous message only when sent by the same user in the same minute
			if(cursor.moveToPrevious()) {
				long lastTimestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
				long lastOwnerUid = cursor.getLong(cursor.getColumnIndex("iuid"));
				int lastMimeType = cursor.getInt(cursor.getColumnIndex("mime_type"));
				String timeNow = TimeUtil.timestampToStringKor(timestamp);
				String timeLast = TimeUtil.timestampToStringKor(lastTimestamp);
				String dayLast = TimeUtil.timestameToChatDate(lastTimestamp);
				String dayNow = TimeUtil.timestameToChatDate(timestamp);

                // Rows group only when both formatted times are non-empty and equal, the owner
                // matches, this row is not the here row, and the previous row's mime type is none
                // of the listed values. An empty formatted time on either side keeps the rows
                // apart.
                if (!TextUtils.isEmpty(timeNow) && !TextUtils.isEmpty(timeLast) && timeNow.equals(timeLast) && lastOwnerUid == ownerUid
						&& lastMimeType != 65536 && lastMimeType != 131072
						&& !hereMessage
						&& lastMimeType != 20481
						&& lastMimeType != 24577
						&& lastMimeType != 196608
						&& lastMimeType != 20482
						&& lastMimeType != 524288
						&& lastMimeType != 24578)
					groupedWithPrevious = true;
				else
					groupedWithPrevious = false;

				// The date header is hidden only when both day strings are non-empty and equal; an
				// empty day string on either side shows the date.
				if(!TextUtils.isEmpty(dayNow) && !TextUtils.isEmpty(dayLast) && dayNow.equals(dayLast))
					showDate = false;
				else
					showDate = true;

				cursor.moveToNext();
			} else {
				// With no previous row, the first row always shows its date and never groups
				// upward.
				showDate = true;
				groupedWithPrevious = false;
			}

			// Looks one row ahead to decide whether this bubble continues into the next one. The
			// moveToPrevious at the end returns the cursor to this row.
			if(cursor.moveToNext() && cursor.getCount()>1) {
				String sendYnNext = cursor.getString(cursor.getColumnIndex("send_yn"));
				long msgUidNext = cursor.getLong(cursor.getColumnIndex("iuid"));
				long timestampNext = cursor.getLong(cursor.getColumnIndex("timestamp"));
				String timeNow = TimeUtil.timestampToStringKor(timestamp);
				String timeNext = TimeUtil.timestampToStringKor(timestampNext);

				boolean isHereMessageNext = false;
				if(onHereMessage() && cursor.getPosition() == getReadPosition())
					isHereMessageNext = true;

				// Grouping with the next row also needs the same send_yn value, so a sent and a
				// received row by the same uid stay separate. The next row must not be the here
				// row either.
				if(!TextUtils.isEmpty(timeNow) && !TextUtils.isEmpty(timeNext) && timeNow.equals(timeNext) && msgUidNext == ownerUid && !isHereMessageNext
						&& sendYnNext.equals(sendYn))
					groupedWithNext = true;
				else
					groupedWithNext = false;
				cursor.moveToPrevious();
			} else {
                Log.d(RoomCursorAdapter.getLogTag(), "--next not exist");
				groupedWithNext = false;
			}
        }
    }

    /**
     * Caches the child views of one list row so binding can reuse them. playStatus and
     * transPlayStatus hold that row's playback state; onComplete clears playStatus on the holder
     * from getPlayingViewHolder.
     */
    public class ViewHolder {
        public Button btTxPlay;
        public ImageView ivTxPlayEqual;
        public int position;
        public RelativeLayout rlTxAudioArea;
        public View vNoticeTop;

        public LinearLayout llRxArea;
        public CircleImageView ivRxThumb;
        public TextView tvRxName;
        public TextView tvRxDate;
        public TextView tvRxReadCount;
        public RelativeLayout rlRxPhoto;
        public ImageView ivRxImage;
        public RelativeLayout rlRxTextArea;
        public RelativeLayout rlRxPhotoArea;
        public RelativeLayout rlRxEmoticonArea;
        public TextView tvRxText;
        public ImageView ivRxEmoticon;
        public Button btRxPlay;
        public Button btRxAttachedVideoPlay;
        public TextView btRxPlayTime;
        public LinearLayout llRxLongTextArea;
        public TextView tvRxLongText;
        public Button btRxLongText;

        public LinearLayout llRxGiftArea;
        public ImageView ivRxGiftImage;
        public TextView tvRxGiftText;
        public Button btRxGiftDetail;

        public RelativeLayout rlRxStickerArea;
        public ImageView ivRxSticker;

        public RelativeLayout rlRxGroupInviteArea;
        public TextView tvRxGroupInviteBody;
        public View vRxTextMargin;
        public View vRxFirstMargin;
        public View vRxMargin;

        public LinearLayout llRxSelectArea;
        public TextView tvRxSelectUrgent;
        public TextView tvRxSelectTime;
        public TextView tvRxSelectLoc;
        public TextView tvRxSelectSchedule;

        public LinearLayout llRxLocationArea;
        public LinearLayout llRxLocationMap;
        public ImageView ivRxLocationMap;
        public LinearLayout llRxLocationBodyArea;
        public TextView tvRxLocationPoiName;
        public TextView tvRxLocationAddress;

        public LinearLayout llTxDateArea;
        public RelativeLayout rlTxArea;
        public TextView tvTxDate;
        public TextView tvTxReadCount;
        public RelativeLayout rlTxPhoto;
        public ImageView ivTxImage;
        public RelativeLayout rlTxTextArea;
        public RelativeLayout rlTxPhotoArea;
        public TextView tvTxText;

        public RelativeLayout rlTxPhotoProgressArea;
        public Button btTxPhotoCancel;
        public ProgressBar pbTxPhotoProgress;

        public ImageView ivRxDownload;
        public ImageView ivTxDownload;
        public RelativeLayout rlRxFileTextArea;
        public TextView tvRxFileText;
        public RelativeLayout rlTxFileArea;
        public RelativeLayout rlTxFileTextArea;
        public TextView tvTxFileText;
        public RelativeLayout rlTxFileProgressArea;
        public ProgressBar pbTxFileProgress;
        public Button btTxFileCancel;
        public TextView tvTxFileProgressCount;

        public LinearLayout llRxAudioDisplayArea;
        public RelativeLayout rlRxAudioTimeArea;
        public TextView tvRxTimeText;
        public ImageView ivRxPlayType;
        public ImageView ivRxLoadingType;
        public ProgressBar pbRxProgress;
        public ContentLoadingProgressBar cpRxProgress;
        public CardView cdRxSTTOrgMsgArea;
        public TextView tvRxSTTOrgMsg;

        public RelativeLayout rlTxAudioDisplayArea;
        public RelativeLayout rlTxAudioTimeArea;
        public ImageView ivTxPlayType;
        public ImageView ivTxLoadingType;
        public TextView tvTxTimeText;
        public ProgressBar pbTxProgress;
        public ContentLoadingProgressBar cpTxProgress;
        public CardView cdTxSTTOrgMsgArea;
        public TextView tvTxSTTOrgMsg;

        public LinearLayout llRxVideoDisplayArea;
        public RelativeLayout rlRxVideoTimeArea;
        public TextView tvRxVideoTimeText;
        public ImageView ivRxVideoThumb;
        public ImageView ivRxVideoPlay;
        public CardView cvRxVideoParent;
        public ImageView ivRxVideoLoadingType;
        public ContentLoadingProgressBar cpRxVideoProgress;

        public RelativeLayout rlTxVideoDisplayArea;
        public RelativeLayout rlTxVideoArea;
        public RelativeLayout rlTxVideoTimeArea;
        public ImageView ivTxVideoThumb;
        public ImageView ivTxVideoPlay;
        public TextView tvTxVideoTimeText;
        public CardView cvTxVideoParent;
        public ImageView ivTxVideoLoadingType;
        public ContentLoadingProgressBar cpTxVideoProgress;

        public RelativeLayout rlRxContactTextArea;
        public TextView tvRxContactNameText;
        public RelativeLayout rlTxContactArea;
        public RelativeLayout rlTxContactTextArea;
        public TextView tvTxContactNameText;
        public RelativeLayout rlTxContactProgressArea;
        public ProgressBar pbTxContactProgress;
        public Button btTxContactCancel;
        public TextView tvTxContactProgressCount;

        public boolean playStatus;
        public boolean transPlayStatus;

        public RelativeLayout rlTxEmoticonArea;
        public ImageView ivTxEmoticon;
        public Button btTxAttachedVideoPlay;
        public TextView btTxPlayTime;

        public LinearLayout llTxLongTextArea;
        public TextView tvTxLongText;
        public Button btTxLongText;

        public LinearLayout llTxGiftArea;
        public ImageView ivTxGiftImage;
        public TextView tvTxGiftText;
        public Button btTxGiftDetail;

        public RelativeLayout rlTxStickerArea;
        public ImageView ivTxSticker;

        public ProgressBar pbTxSendProgress;
        public LinearLayout llTxSendFailArea;
        public ImageButton btTxReSend;
        public ImageButton btTxDelete;
        public View vTxMargin;

        public LinearLayout llTxSelectArea;
        public TextView tvTxSelectUrgent;
        public TextView tvTxSelectTime;
        public TextView tvTxSelectLoc;
        public TextView tvTxSelectSchedule;

        public LinearLayout llTxLocationArea;
        public LinearLayout llTxLocationMap;
        public ImageView ivTxLocationMap;
        public LinearLayout llTxLocationBodyArea;
        public TextView tvTxLocationPoiName;
        public TextView tvTxLocationAddress;

        public LinearLayout llNoticeArea;
        public LinearLayout llCallNoticeArea;
        public TextView tvNotice;
        public TextView tvCallNotice;
        public Button btInvite;

        public LinearLayout llTitleNoticeArea;
        public TextView tvTitleNotice;

        public LinearLayout llHereMessageArea;

        public RelativeLayout rlRxCallTextArea;
        public TextView tvRxCallText;
        public RelativeLayout rlTxCallArea;
        public RelativeLayout rlTxCallTextArea;
        public TextView tvTxCallText;
        public Button btTxCallCancel;
        public ImageView ivCallType;

        public CardView cdRxSTTMsgArea;
        public LinearLayout llRxTransAudioArea;
        public RelativeLayout rlRxTransAudioTimeArea;
        public ImageView ivRxTransLoadingType;
        public ImageView ivRxTransPlayType;
        public ProgressBar pbRxTransProgress;
        public TextView tvRxTransTimeText;
        public ContentLoadingProgressBar cpRxTransProgress;
        public CardView cdRxTransMsgArea;
        public TableRow rowRxTransDiv;
        public TableRow rowRxTransMsg;
        public TextView tvRxTransMsg;
        public TableRow rowRxReTransDiv;
        public TableRow rowRxReTransMsg;
        public TextView tvRxReTransMsg;

        public CardView cdTxSTTMsgArea;
        public LinearLayout llTxTransAudioArea;
        public RelativeLayout rlTxTransAudioTimeArea;
        public ImageView ivTxTransLoadingType;
        public ImageView ivTxTransPlayType;
        public ProgressBar pbTxTransProgress;
        public TextView tvTxTransTimeText;
        public ContentLoadingProgressBar cpTxTransProgress;
        public CardView cdTxTransMsgArea;
        public TableRow rowTxTransDiv;
        public TableRow rowTxTransMsg;
        public TextView tvTxTransMsg;
        public TableRow rowTxReTransDiv;
        public TableRow rowTxReTransMsg;
        public TextView tvTxReTransMsg;

        public LinearLayout llBottomArea;
    }
}
