package com.ti2.okitoki.chatting.im;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.chatting.common.Emoticon;
import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.chatting.common.TimeUtil;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.FileUtil;
import com.ti2.okitoki.common.GlideManager;
import com.ti2.okitoki.common.TIRecordManager;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.realtalk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Binds chat room rows from a Cursor. Each bind method builds a MessageItem from the current row
 * and fills either the Tx (own) or the Rx (received) views of a ViewHolder.
 */
public class RoomCursorAdapter extends CursorAdapter {
    public Activity activity;
    public final int viewType;
    public Context context;
    public long myUserId;
    public static final String TAG = RoomCursorAdapter.class.getSimpleName();
    public ProgressBar progressBar;
    public ProgressBar progressBar2;
    //query
    public String searchKeyword;
    /**
     * Cursor position of the item whose playback state is kept across rebinds.
     */
    public int playingPosition;
    public int readPosition;

    public String roomName;
    //media
    public RequestManager glideManager;
    public String chatName;
    public View.OnLongClickListener longClickListener;
    public View.OnClickListener clickListener2;
    public boolean downloadInProgress;
    public Runnable pendingAction;
    // 동영상 클립 바인딩
    public final void bindTalkVideoView(final View view, Context context, Cursor cursor) {
        final ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 20482);

        MessageItem messageItem = null;
        try {
            messageItem = new MessageItem(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the row could not be read, the view keeps only the visibility set by
        // applyTypeVisibility.
        if (messageItem == null) {
            return;
        }
        // Lets handlers that get the item from a view tag reach the row's views.
        messageItem.viewHolder = holder;

        // holding obj for event handling
        if (holder.rlRxVideoTimeArea != null) {
            holder.rlRxVideoTimeArea.setTag(messageItem);
        }
        if (holder.rlTxVideoTimeArea != null) {
            holder.rlTxVideoTimeArea.setTag(messageItem);
        }
        if (holder.ivRxVideoPlay != null) {
            holder.ivRxVideoPlay.setTag(messageItem);
        }
        if (holder.ivTxVideoPlay != null) {
            holder.ivTxVideoPlay.setTag(messageItem);
        }
        if (holder.ivRxDownload != null) {
            holder.ivRxDownload.setTag(messageItem);
        }
        if (holder.ivTxDownload != null) {
            holder.ivTxDownload.setTag(messageItem);
        }


        // Selection state is applied before the sent and received views are chosen.
        updateSelectedState(holder, messageItem);

        TextView tvTalkVideoTime;
        ImageView ivTalkVideoThumb;
        ImageView ivTalkVideoPlay;
        ImageView ivTalkVideoLoadingType;
        ProgressBar cpTalkVideoProgress;
        // My own messages use the Tx views and all others use the Rx views. The video branch below
        // relies on the chosen views being present.
        if (messageItem.ownerUid == myUserId) {
            tvTalkVideoTime = holder.tvTxVideoTimeText;
            ivTalkVideoThumb = holder.ivTxVideoThumb;
            ivTalkVideoPlay = holder.ivTxVideoPlay;
            ivTalkVideoLoadingType = holder.ivTxVideoLoadingType;
            cpTalkVideoProgress = holder.cpTxVideoProgress;
        } else {
            tvTalkVideoTime = holder.tvRxVideoTimeText;
            ivTalkVideoThumb = holder.ivRxVideoThumb;
            ivTalkVideoPlay = holder.ivRxVideoPlay;
            ivTalkVideoLoadingType = holder.ivRxVideoLoadingType;
            cpTalkVideoProgress = holder.cpRxVideoProgress;
        }
        // 클릭 리스너 연결
        if (holder.cvTxVideoParent != null) {
            holder.cvTxVideoParent.setOnClickListener(clickListener2);
            holder.cvTxVideoParent.setOnLongClickListener(longClickListener);
            holder.cvTxVideoParent.setTag(messageItem);
        }
        if (holder.cvRxVideoParent != null) {
            holder.cvRxVideoParent.setOnClickListener(clickListener2);
            holder.cvRxVideoParent.setOnLongClickListener(longClickListener);
            holder.cvRxVideoParent.setTag(messageItem);
        }
        if (holder.rlRxVideoTimeArea != null) {
            holder.rlRxVideoTimeArea.setOnClickListener(clickListener2);
            holder.rlRxVideoTimeArea.setOnLongClickListener(longClickListener);
        }
        if (holder.rlTxVideoTimeArea != null) {
            holder.rlTxVideoTimeArea.setOnClickListener(clickListener2);
            holder.rlTxVideoTimeArea.setOnLongClickListener(longClickListener);
        }
        if (holder.ivRxDownload != null) {
            holder.ivRxDownload.setOnClickListener(clickListener2);
        }
        if (holder.ivTxDownload != null) {
            holder.ivTxDownload.setOnClickListener(clickListener2);
        }

        // 기본 상태 지정

        if (messageItem.position != playingPosition) {
            Glide.with(ivTalkVideoThumb.getContext()).clear(ivTalkVideoThumb);
            cpTalkVideoProgress.setProgress(0);
        }
        // show talk video Image.

        String fileName = "";
        String duration = "";
        String thumbPath = "";
        // 이미지 파일이 있으면 사용하고 없으면 디폴트 이미지 사용
        if (ChatManager.getInstance(this.context).existFile(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY, messageItem.talkDownloadUrl)) {
            fileName = ChatManager.getInstance(this.context).getChannelFileName(messageItem.talkDownloadUrl);
            if (fileName != null) {
                // A stored duration of 0 means unknown, so it is read from the downloaded file
                // instead.
                if (messageItem.talkDuration == 0) {
                    int getDuration = TIRecordManager.getInstance(this.context).getDuration(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY + "/" + fileName);
                    duration = ChatManager.getInstance(this.context).getDuration(getDuration);
                } else {
                    duration = ChatManager.getInstance(this.context).getDuration(messageItem.talkDuration);
                }

                // The thumbnail name keeps everything before the first dot and adds ".png", so
                // "clip.v2.mp4" becomes "clip.png". The file name must contain a dot.
                String thumbName = fileName.substring(0, fileName.indexOf(".")) + ".png";
                File saveFile = new File(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY + "/" + thumbName);
                if (saveFile.exists()) {
                    thumbPath = saveFile.getAbsolutePath();
                } else {
                    TIRecordManager.getInstance(this.context);
                    Bitmap bitmap = TIRecordManager.getThumb(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY + "/" + fileName);
                    thumbPath = saveThumbnail(bitmap, thumbName);
                }
            }

        } else {
            duration = ChatManager.getInstance(this.context).getDuration(messageItem.talkDuration);
        }

        // An empty duration string is shown as "00:00".
        tvTalkVideoTime.setText(TextUtils.isEmpty(duration) ? "00:00" : duration);

        // The file name is only set when the media file is already downloaded. Otherwise the row
        // shows the default background, the loading icon and the progress bar instead of the play
        // button.
        if (!TextUtils.isEmpty(fileName)) {
            // saveThumbnail returns null when no frame could be taken, and an empty thumbnail path
            // is then passed as "".
            GlideManager.loadImgForPTT(TextUtils.isEmpty(thumbPath) ? "" : thumbPath, ivTalkVideoThumb);
            ivTalkVideoPlay.setVisibility(View.VISIBLE);
            ivTalkVideoLoadingType.setVisibility(View.GONE);

            cpTalkVideoProgress.setVisibility(View.INVISIBLE);
            tvTalkVideoTime.setTextColor(this.context.getResources().getColor(R.color.color_FFFFFF));
        } else {
            if (messageItem.ownerUid == myUserId) {
                ivTalkVideoThumb.setImageResource(R.drawable.room_item_background_tx);
                tvTalkVideoTime.setTextColor(this.context.getResources().getColor(R.color.color_FFFFFF));
            } else {
                ivTalkVideoThumb.setImageResource(R.drawable.room_item_background_rx);
                tvTalkVideoTime.setTextColor(this.context.getResources().getColor(R.color.color_000000));
            }

            ivTalkVideoPlay.setVisibility(View.GONE);

            ivTalkVideoLoadingType.setVisibility(View.VISIBLE);
            cpTalkVideoProgress.setVisibility(View.VISIBLE);
        }

        // Center or Enter on key down clicks the Tx play button when the holder has one, and the
        // Rx one otherwise, whoever owns the message. The key is consumed even if neither button
        // exists.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(RoomCursorAdapter.logTag(), "bindViewTalkVideo.onKey() - view: " + v.hashCode() + ", keyCode: " + keyCode + ", keyEvent: " + event.toString());
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            if (holder.ivTxVideoPlay != null) {
                                holder.ivTxVideoPlay.performClick();
                            } else if (holder.ivRxVideoPlay != null) {
                                holder.ivRxVideoPlay.performClick();
                            }
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        updateSendStatus(holder, messageItem);
        divideSendReceive2(holder, messageItem, cursor, "bindViewTalkVideo");

        updateReadState(messageItem.id, messageItem.roomId, messageItem.ownerUid, messageItem.readYn, messageItem.recvYn, messageItem.timestamp);

        // 채팅 유형에 따른 공지 영역 반영
        updateNoticeArea(holder, messageItem);
        // Video rows never show a read count on either side.
        if (holder.tvTxReadCount != null) {
            holder.tvTxReadCount.setVisibility(View.GONE);
        }
        if (holder.tvRxReadCount != null) {
            holder.tvRxReadCount.setVisibility(View.GONE);
        }

        if (PTTConfig.isFlavorNesic()) {
            if (holder.cdRxSTTOrgMsgArea != null) {
                String stt = messageItem.sttResultText;
                // The literal string "null" is treated the same as no speech-to-text result.
                if (!TextUtils.isEmpty(stt) && !stt.equals("null")) {
                    holder.cdRxSTTOrgMsgArea.setVisibility(View.VISIBLE);
                    holder.tvRxSTTOrgMsg.setText(stt);
                } else {
                    holder.cdRxSTTOrgMsgArea.setVisibility(View.GONE);
                }
            }
            if (holder.cdTxSTTOrgMsgArea != null) {
                String stt = messageItem.sttResultText;
                if (!TextUtils.isEmpty(stt) && !stt.equals("null")) {
                    holder.cdTxSTTOrgMsgArea.setVisibility(View.VISIBLE);
                    holder.tvTxSTTOrgMsg.setText(stt);
                } else {
                    holder.cdTxSTTOrgMsgArea.setVisibility(View.GONE);
                }
            }
        }
    }

    // 텍스트 클립 공통 바인딩
    public final void bindTextContent(Context context, Cursor cursor, ViewHolder holder, MessageItem messageItem) {
        if (holder.tvTxText != null) {
            holder.tvTxText.setTag(messageItem);
        }
        if (holder.tvRxText != null) {
            holder.tvRxText.setTag(messageItem);
        }
        if (holder.tvTxText != null) {
            holder.tvTxText.setTag(messageItem);
            // A message grouped with the one before it gets the plain background, but the first
            // row never does.
            if (messageItem.groupedWithPrev && messageItem.position != 0) {
                holder.tvTxText.setBackground(this.context.getResources().getDrawable(R.drawable.room_item_background_tx));
            } else {
                holder.tvTxText.setBackground(this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_me));
            }
        }
        if (holder.tvRxText != null) {
            holder.tvRxText.setTag(messageItem);
            if (messageItem.groupedWithPrev && messageItem.position != 0) {
                holder.tvRxText.setBackground(this.context.getResources().getDrawable(R.drawable.room_item_background_rx));
            } else {
                holder.tvRxText.setBackground(this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_other));
            }
        }
        if (holder.llTxSelectArea != null) {
            holder.llTxSelectArea.setTag(messageItem);
        }
        if (holder.llRxSelectArea != null) {
            holder.llRxSelectArea.setTag(messageItem);
        }

        // selection
        updateSelectedState(holder, messageItem);

        TextView textView;
        if (messageItem.ownerUid == myUserId) {
            textView = holder.tvTxText;
        } else {
            textView = holder.tvRxText;
        }
        if (holder.tvTxText != null) {
            holder.tvTxText.setLinksClickable(true);
        }
        if (holder.tvRxText != null) {
            holder.tvRxText.setLinksClickable(true);
        }

        // With a search keyword set and non-empty text, this method leaves the text view
        // unchanged.
        if (TextUtils.isEmpty(searchKeyword) || TextUtils.isEmpty(messageItem.extraData2)) {
            // Non-null text goes through emoticon conversion before display.
            if (messageItem.extraData2 != null) {
                textView.setText(Emoticon.getSmiledText(context, messageItem.extraData2, 0));
            } else {
                // Text is null here, so the view is cleared rather than left with a recycled row's
                // text.
                textView.setText(messageItem.extraData2);
            }
        }

        updateSendStatus(holder, messageItem);

        divideSendReceive2(holder, messageItem, cursor, "bindViewText");

        updateReadState(messageItem.id, messageItem.roomId, messageItem.ownerUid, messageItem.readYn, messageItem.recvYn, messageItem.timestamp);

        // 채팅 유형에 따른 공지 영역 반영
        updateNoticeArea(holder, messageItem);

    }

    public final void bindTextItem(final View view, Context context, Cursor cursor) {
        final ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 1);

        MessageItem messageItem = null;
        try {
            messageItem = new MessageItem(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (messageItem == null) {
            return;
        }

        bindTextContent(context, cursor, holder, messageItem);
    }

    public final void bindTransItem(final View view, Context context, Cursor cursor) {
        final ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 1);

        MessageItem messageItem = null;
        try {
            messageItem = new MessageItem(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (messageItem == null) {
            return;
        }

        bindTextContent(context, cursor, holder, messageItem);

        FrameLayout textTransMsgArea;
        TableRow rowTransMsg;
        TextView tvTransMsg;
        TableRow rowReTransDiv;
        TableRow rowReTransMsg;
        TextView tvReTransMsg;

        Boolean isTx = (messageItem.ownerUid == myUserId);
        if (isTx) {
            textTransMsgArea = holder.cdTxTransMsgArea;
            rowTransMsg = holder.rowTxTransMsg;
            tvTransMsg = holder.tvTxTransMsg;
            rowReTransDiv = holder.rowTxReTransDiv;
            rowReTransMsg = holder.rowTxReTransMsg;
            tvReTransMsg = holder.tvTxReTransMsg;
        } else {
            textTransMsgArea = holder.cdRxTransMsgArea;
            rowTransMsg = holder.rowRxTransMsg;
            tvTransMsg = holder.tvRxTransMsg;
            rowReTransDiv = holder.rowRxReTransDiv;
            rowReTransMsg = holder.rowRxReTransMsg;
            tvReTransMsg = holder.tvRxReTransMsg;
        }

        // No translation hides the whole translation area, including its long-click handling.
        if (messageItem.textTransMsg == null || messageItem.textTransMsg.isEmpty()) {
            textTransMsgArea.setVisibility(View.GONE);
        } else {
            textTransMsgArea.setVisibility(View.VISIBLE);
            tvTransMsg.setText(messageItem.textTransMsg);

            // With own-language mode off, the translation, divider and retranslation rows are all
            // shown.
            if (!PTTOptions.getInstance(this.context).getShowOnlyMyLanguage()) {
                rowTransMsg.setVisibility(View.VISIBLE);
                rowReTransDiv.setVisibility(View.VISIBLE);
                rowReTransMsg.setVisibility(View.VISIBLE);
            } else {
                // In own-language mode, a message that is mine or from a sender with my country
                // code shows only the retranslation. Any other message shows only the translation.
                if (messageItem.ownerUid == myUserId ||
                        PTTSettings.getInstance(this.context).getUserCountryCode().equals(messageItem.userCountryCode)) {
                    rowTransMsg.setVisibility(View.GONE);
                    rowReTransDiv.setVisibility(View.GONE);
                    rowReTransMsg.setVisibility(View.VISIBLE);
                } else {
                    rowTransMsg.setVisibility(View.VISIBLE);
                    rowReTransDiv.setVisibility(View.GONE);
                    rowReTransMsg.setVisibility(View.GONE);
                }
            }

            tvReTransMsg.setText(messageItem.textRetransMsg);
            // An empty retranslation hides its divider and row, but only if the options above had
            // made that row visible.
            if ((messageItem.textRetransMsg == null || messageItem.textRetransMsg.isEmpty()) && rowReTransMsg.getVisibility() == View.VISIBLE) {
                rowReTransDiv.setVisibility(View.GONE);
                rowReTransMsg.setVisibility(View.GONE);
            }

            textTransMsgArea.setTag(messageItem);
            textTransMsgArea.setOnLongClickListener(longClickListener);
        }
    }

    public final void bindLocationItem(final View view, Context context, Cursor cursor) {
        final ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 524288);

        MessageItem messageItem = null;
        // Unlike the other binders, a failure reading the row here is not caught.
        messageItem = new MessageItem(cursor);

        List<TBL_ROOM_MEMBER> roomMemberList = RoomDBAPI.getRoomMember(messageItem.roomId);
        String userName = null;
        // The first member whose iuid matches the owner wins, and the name is preferred over the
        // nickname.
        for (int i = 0; i < roomMemberList.size(); i++) {
            if (roomMemberList.get(i).iuid == messageItem.ownerUid) {
                if (roomMemberList.get(i).name != null) {
                    userName = roomMemberList.get(i).name;
                } else {
                    userName = roomMemberList.get(i).nickname;
                }
                break;
            }
        }
        // Used when the owner is not a room member or both names are null.
        if (userName == null) {
            userName = this.context.getResources().getString(R.string.chatting_unknown_friend);
        }
        holder.btInvite.setVisibility(View.GONE);
        // Builds the user name, the location text, then the chat timestamp in brackets.
        holder.tvNotice.setText(
                userName +
                        this.context.getResources().getString(R.string.chatting_room_transfer_location)
                        + " [" + TimeUtil.timestampToStringChat(messageItem.timestamp) + "]"
        );
        updateNoticeArea(holder, messageItem);
    }

    /**
     * Cancels a sent message. The room window is refreshed only if the cancel succeeded, and the
     * context must be a RoomActivity.
     */
    public final void cancelSentMessage(Context context, MessageItem messageItem) {
        if (context == null || messageItem == null) {
            Log.d(TAG, "전송 취소 실패");
            return;
        }

        boolean isCancel = ImcsSender.cancelMessage(messageItem.id);

        if (isCancel) {
            ((RoomActivity) context).updateWindow("cancelMessage");
        }
    }

    /**
     * Deletes the temp image and its temp thumbnail for a file. For name "abc" the paths are
     * DOWNLOAD_TEMP_FILE + "abc.jpg" and DOWNLOAD_TEMP_THUMBNAIL + "abc.jpg". Missing files are
     * skipped and delete results are ignored.
     */
    public final void cleanTempFiles(String fileName) {
        Log.d(TAG, "cleaningTempFile: ");
        String name = FileUtil.getName(fileName);

        Log.d(TAG, "cleaningTempFile: name "+name);
        String path = PTTConfig.DOWNLOAD_TEMP_FILE + name + ".jpg";
        String thumb = PTTConfig.DOWNLOAD_TEMP_THUMBNAIL + name + ".jpg";
        if(FileUtil.isExistFile(path)){
            File file = new File(path);
            file.delete();
        }
        if(FileUtil.isExistFile(thumb)){
            File file = new File(thumb);
            file.delete();
        }
    }


    /**
     * Resizes the bitmap to the room thumbnail dimensions and writes it as PNG into the media
     * directory, replacing any existing file of that name. Returns null when the bitmap is null.
     */
    public final String saveThumbnail(Bitmap bitmap, String img) {
        String path = null;
        if (bitmap != null) {
            bitmap = MediaUtil.resizeImage(bitmap, context.getResources().getDimensionPixelSize(R.dimen.room_image_thumb_width), context.getResources().getDimensionPixelSize(R.dimen.room_image_thumb_height));
            File file = new File(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY + "/" + img);

            FileOutputStream fout = null;
            try {
                file.createNewFile();
                fout = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fout != null) {
                        fout.close();
                    }
                    // The path is set whenever the stream closes, even if creating or compressing
                    // the file failed, so callers can get a path to an empty or partial file.
                    path = file.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return path;
    }

}
