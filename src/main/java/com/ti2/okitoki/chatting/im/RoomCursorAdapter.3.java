package com.ti2.okitoki.chatting.im;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.bumptech.glide.RequestManager;
import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.TIRecordManager;
import com.ti2.realtalk.R;

/**
 * Adapter that binds chat rows from the cursor; the methods here fill the voice ("talk") rows and
 * their speech-to-text and translation variants.
 */
public class RoomCursorAdapter extends CursorAdapter {

    public static final String TAG = RoomCursorAdapter.class.getSimpleName();

    public RequestManager glideManager;

    public ProgressBar progressBar2;
    public String roomName;
    public final int viewType;
    public String chatName;
    public boolean isSelectMode;
    public int readPosition;
    public int playingPosition;

    public View.OnLongClickListener longClickListener;
    public View.OnClickListener clickListener2;

    public Runnable pendingTask;
    public Context context;
    public long myUserId;
    public Activity activity;

    /**
     * Binds a voice message row. Own messages (ownerUid == myUserId) use the Tx views, others the
     * Rx views. Every view is re-tagged and re-bound on each call because recycled rows still hold
     * the previous item's tags and state.
     */
    public final void bindTalkView(final View view, ViewHolder viewHolder, Context context, Cursor cursor, final ChatItem item) {
        Log.d(TAG, "bindViewTalk() - _id: " + item.id + ", seq: " + item.talkSeq + ", url: " + item.talkDownloadUrl + ", date: " + DateUtil.toFormatString(item.timestamp) + ", duration: " + item.talkDuration);

        if (viewHolder.rlRxAudioTimeArea != null ) {
            // The shared click and long-click listeners read the ChatItem back from the view tag,
            // so the tag must be set before they can fire.
            viewHolder.rlRxAudioTimeArea.setTag(item);
            // The grouped (tail-less) background is used only when the row continues the previous
            // message; position 0 always gets the full bubble, even if groupedWithPrev is set.
            if (item.groupedWithPrev && item.position != 0) {
                viewHolder.rlRxAudioTimeArea.setBackground(this.context.getResources().getDrawable(R.drawable.room_item_background_rx));
            } else {
                viewHolder.rlRxAudioTimeArea.setBackground(this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_other));
            }
        }

        if (viewHolder.rlTxAudioTimeArea != null) {
            viewHolder.rlTxAudioTimeArea.setTag(item);
            if (item.groupedWithPrev && item.position != 0) {
                viewHolder.rlTxAudioTimeArea.setBackground(this.context.getResources().getDrawable(R.drawable.room_item_background_tx));
            } else {
                viewHolder.rlTxAudioTimeArea.setBackground(this.context.getResources().getDrawable(R.drawable.selector_bubble_bg_type_msg_me));
            }
        }

        if (viewHolder.ivRxPlayType != null ) {
            viewHolder.ivRxPlayType.setTag(item);
        }
        if (viewHolder.ivTxPlayType != null) {
            viewHolder.ivTxPlayType.setTag(item);
        }

        if (viewHolder.ivRxDownload != null ) {
            viewHolder.ivRxDownload.setTag(item);
        }
        if (viewHolder.ivTxDownload != null) {
            viewHolder.ivTxDownload.setTag(item);
        }

        updateSelectedState(viewHolder, item);

        final ImageView ivPlayType;
        final ImageView ivLoadingType;
        final ProgressBar pbProgress;
        final ProgressBar cpProgress;
        final TextView tvTimeText;
        // Own messages use the Tx views, others the Rx views
        if (item.ownerUid == myUserId) {
            tvTimeText = viewHolder.tvTxTimeText;
            ivPlayType = viewHolder.ivTxPlayType;
            ivLoadingType = viewHolder.ivTxLoadingType;
            pbProgress = viewHolder.pbTxProgress;
            cpProgress = viewHolder.cpTxProgress;
        } else {
            tvTimeText = viewHolder.tvRxTimeText;
            ivPlayType = viewHolder.ivRxPlayType;
            ivLoadingType = viewHolder.ivRxLoadingType;
            pbProgress = viewHolder.pbRxProgress;
            cpProgress = viewHolder.cpRxProgress;
        }

        if (viewHolder.rlRxAudioTimeArea!= null ) {
            viewHolder.rlRxAudioTimeArea.setOnClickListener(clickListener2);
            viewHolder.rlRxAudioTimeArea.setOnLongClickListener(longClickListener);
        }
        if (viewHolder.rlTxAudioTimeArea != null) {
            viewHolder.rlTxAudioTimeArea.setOnClickListener(clickListener2);
            viewHolder.rlTxAudioTimeArea.setOnLongClickListener(longClickListener);
        }

        if (viewHolder.ivRxDownload != null ) {
            viewHolder.ivRxDownload.setOnClickListener(clickListener2);
        }
        if (viewHolder.ivTxDownload != null) {
            viewHolder.ivTxDownload.setOnClickListener(clickListener2);
        }


        // Whether the audio file is already downloaded decides both the duration shown and whether
        // play controls or the download spinner are visible.
        boolean exist = ChatManager.getInstance(this.context)
                .existFile(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY, item.talkDownloadUrl);
        System.currentTimeMillis();


        // A talkDuration of 0 means no stored duration. It is then read from the downloaded file,
        // or shown as "00:00" if the file is not there yet.
        if (item.talkDuration == 0) {
            if (exist) {
                String filePath = ChatManager.getInstance(this.context)
                        .getChannelFileName(item.talkDownloadUrl);

                int duration = TIRecordManager.getInstance(this.context)
                        .getDuration(PTTConfig.DOWNLOAD_MEDIA_DIRECTORY+"/"+filePath);
                tvTimeText.setText(ChatManager.getInstance(this.context).getDuration(duration) + "");
            } else {
                tvTimeText.setText("00:00");
            }
        } else {
            tvTimeText.setText(ChatManager.getInstance(this.context)
                    .getDuration(item.talkDuration) + "");
        }
        // This resets progress left over from whatever item the recycled view showed last.
        cpProgress.setProgress(0);
        if (exist) {
            ivLoadingType.setVisibility(View.GONE);

            cpProgress.setVisibility(View.GONE);
            ivPlayType.setVisibility(View.VISIBLE);
            pbProgress.setVisibility(View.VISIBLE);

            // The row that is currently playing is left untouched so its play icon and progress
            // keep updating. Every other row is forced back to the idle state.
            if (item.position != this.playingPosition) {
                updateIvPlayStatus2(ivPlayType, false);
                updateProgressStatus2(pbProgress);
            }
            ALog.debug(this, "itemPosition=[%d], playingPosition=[%d]", item.position, this.playingPosition);
        } else {
            cpProgress.setVisibility(View.VISIBLE);
            ivLoadingType.setVisibility(View.VISIBLE);
            pbProgress.setVisibility(View.GONE);
            ivPlayType.setVisibility(View.GONE);
        }


        if (viewHolder.ivRxPlayType != null) {
            // The item keeps a reference to this holder so the click handler can update this row's
            // play views.
            item.viewHolder = viewHolder;
            viewHolder.ivRxPlayType.setOnClickListener(clickListener2);
        }
        if (viewHolder.ivTxPlayType != null ){
            item.viewHolder = viewHolder;
            viewHolder.ivTxPlayType.setOnClickListener(clickListener2);
        }


        // DPAD center or Enter on key down acts like tapping the play button. The Tx button wins
        // when both exist. The event is consumed (true) even if neither button is present.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(RoomCursorAdapter.getLogTag(), "bindViewTalk.onKey() - view: " + v.hashCode() + ", keyCode: " + keyCode + ", keyEvent: " + event.toString());
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (viewHolder.ivTxPlayType != null) {
                            viewHolder.ivTxPlayType.performClick();
                        } else if (viewHolder.ivRxPlayType != null) {
                            viewHolder.ivRxPlayType.performClick();

                        }
                        return true;
                    }
                }
                return false;
            }
        });

        updateSendStatus(viewHolder, item);
        divideSendReceive2(viewHolder, item, cursor, "bindViewTalk");
        updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);

        updateNoticeArea(viewHolder, item);

        // Read counts are always hidden on voice rows.
        if (viewHolder.tvTxReadCount != null) {
            viewHolder.tvTxReadCount.setVisibility(View.GONE);
        }
        if (viewHolder.tvRxReadCount != null) {
            viewHolder.tvRxReadCount.setVisibility(View.GONE);
        }

    }

    /**
     * Binds a voice row that also carries speech-to-text. A fresh ViewHolder is built from the
     * view on every bind.
     */
    public final void bindTalkSttView(final View view, Context context, Cursor cursor) {
        ALog.debug(this, "bindViewTalkSTT()");
        ViewHolder viewHolder = new ViewHolder(view);

        ChatItem item = null;
        try {
            item = new ChatItem(cursor);
        } catch (Exception e){
            e.printStackTrace();
        }

        // If the cursor row cannot be turned into a ChatItem, the row is not bound and keeps
        // whatever the recycled view showed before.
        if(item == null) {
            return;
        }

        applyTypeVisibility(viewHolder, 20481);

        // Plain voice binding runs first; the STT text areas are layered on top of it.
        bindTalkView(view, viewHolder, context, cursor, item);
        if (viewHolder.cdRxSTTOrgMsgArea != null) {
            String sttText = item.sttResultText;
            // The literal string "null" is treated the same as missing text, so the bubble is
            // hidden rather than showing the word.
            if (TextUtils.isEmpty(sttText) || sttText.equals("null")) {
                viewHolder.cdRxSTTOrgMsgArea.setVisibility(View.GONE);
            } else {
                viewHolder.cdRxSTTOrgMsgArea.setVisibility(View.VISIBLE);
                viewHolder.tvRxSTTOrgMsg.setText(sttText);
            }
        }

        if (viewHolder.cdTxSTTOrgMsgArea != null) {
            String sttText = item.sttResultText;
            if (TextUtils.isEmpty(sttText) || sttText.equals("null")) {
                viewHolder.cdTxSTTOrgMsgArea.setVisibility(View.GONE);
            } else {
                viewHolder.cdTxSTTOrgMsgArea.setVisibility(View.VISIBLE);
                viewHolder.tvTxSTTOrgMsg.setText(sttText);
            }
        }


    }

    /**
     * Binds a voice row with its recognized text, translation, retranslation and translated audio.
     * The side (Tx/Rx) is chosen the same way as in bindTalkView.
     */
    public final void bindTalkTransView(final View view, Context context, Cursor cursor) {
        ALog.debug(this, "bindViewTalkTrans()");

        ViewHolder viewHolder = new ViewHolder(view);

        ChatItem item = null;
        try {
            item = new ChatItem(cursor);
        } catch (Exception e){
            e.printStackTrace();
        }

        if(item == null) {
            return;
        }

        applyTypeVisibility(viewHolder, 20481);

        bindTalkView(view, viewHolder, context, cursor, item);

        boolean me = (item.ownerUid == myUserId) ? true : false;

        LinearLayout dtvLlAudioArea = null;
        final RelativeLayout dtvRlAudioTimeArea;
        final ImageView dtvIvLoadingType;
        final ProgressBar dtvPbProgress;
        final ProgressBar dtvCpProgress;
        final TextView dtvTvTimeText;
        final ImageView dtvIvPlayType;

        FrameLayout cdSTTMsgArea;
        TableRow transDivRow;
        TextView sttOrgMsgTv;
        TableRow transRow;
        TextView sttTransMsgText;
        TableRow reTransDivRow;
        TableRow reTransmRow;
        TextView sttReTransMsgText;

        if (me){

            dtvLlAudioArea = viewHolder.llTxTransAudioArea;
            dtvRlAudioTimeArea = viewHolder.rlTxTransAudioTimeArea;
            dtvTvTimeText = viewHolder.tvTxTransTimeText;
            dtvIvPlayType = viewHolder.ivTxTransPlayType;
            dtvIvLoadingType = viewHolder.ivTxTransLoadingType;
            dtvPbProgress = viewHolder.pbTxTransProgress;
            dtvCpProgress = viewHolder.cpTxTransProgress;

            cdSTTMsgArea = viewHolder.cdTxSTTMsgArea;
            transDivRow = viewHolder.rowTxTransDiv;
            sttOrgMsgTv = viewHolder.tvTxSTTOrgMsg;
            transRow = viewHolder.rowTxTransMsg;
            sttTransMsgText = viewHolder.tvTxTransMsg;
            reTransDivRow = viewHolder.rowTxReTransDiv;
            reTransmRow = viewHolder.rowTxReTransMsg;
            sttReTransMsgText = viewHolder.tvTxReTransMsg;

        }else {

            dtvLlAudioArea = viewHolder.llRxTransAudioArea;
            dtvRlAudioTimeArea = viewHolder.rlRxTransAudioTimeArea;
            dtvTvTimeText = viewHolder.tvRxTransTimeText;
            dtvIvPlayType = viewHolder.ivRxTransPlayType;
            dtvIvLoadingType = viewHolder.ivRxTransLoadingType;
            dtvPbProgress = viewHolder.pbRxTransProgress;
            dtvCpProgress = viewHolder.cpRxTransProgress;

            cdSTTMsgArea = viewHolder.cdRxSTTMsgArea;
            transDivRow = viewHolder.rowRxTransDiv;
            sttOrgMsgTv = viewHolder.tvRxSTTOrgMsg;
            transRow = viewHolder.rowRxTransMsg;
            sttTransMsgText = viewHolder.tvRxTransMsg;
            reTransDivRow = viewHolder.rowRxReTransDiv;
            reTransmRow = viewHolder.rowRxReTransMsg;
            sttReTransMsgText = viewHolder.tvRxReTransMsg;

        }

        // Without recognized text, the translated-audio area and the whole STT area are hidden,
        // and the bottom area is anchored with TRUE instead of FALSE.
        if (item.sttOrgMsg == null || item.sttOrgMsg.isEmpty()) {
            dtvLlAudioArea.setVisibility(View.GONE);
            cdSTTMsgArea.setVisibility(View.GONE);
            setLayoutAnchor(viewHolder.llBottomArea, me, Boolean.TRUE);
        }else {
            cdSTTMsgArea.setVisibility(View.VISIBLE);
            sttOrgMsgTv.setText(item.sttOrgMsg);

            setLayoutAnchor(viewHolder.llBottomArea, me, Boolean.FALSE);

            // Without a translated-audio URL, the translated audio and all translation rows are
            // hidden and only the original text remains.
            if (item.talkDownloadUrlTrans == null || item.talkDownloadUrlTrans.isEmpty()) {
                dtvLlAudioArea.setVisibility(View.GONE);
                transDivRow.setVisibility(View.GONE);
                transRow.setVisibility(View.GONE);
                reTransDivRow.setVisibility(View.GONE);
                reTransmRow.setVisibility(View.GONE);
            }else {

                dtvLlAudioArea.setVisibility(View.VISIBLE);
                dtvTvTimeText.setText(ChatManager.getInstance(this.context).getDuration(item.sttpDuration) + "");


                // With "show only my language" off, every row is shown. With it on, own messages
                // and messages from the same country code show the original and the retranslation.
                // All other messages show only the translation.
                if(!PTTOptions.getInstance(this.context).getShowOnlyMyLanguage()){ //원래표시방식
                    sttOrgMsgTv.setVisibility(View.VISIBLE);
                    transDivRow.setVisibility(View.VISIBLE);
                    transRow.setVisibility(View.VISIBLE);
                    reTransDivRow.setVisibility(View.VISIBLE);
                    reTransmRow.setVisibility(View.VISIBLE);
                }else if(me || (!me && PTTSettings.getInstance(this.context).getUserCountryCode().equals(item.userCountryCode))) {
                    sttOrgMsgTv.setVisibility(View.VISIBLE);
                    transDivRow.setVisibility(View.GONE);
                    transRow.setVisibility(View.GONE);
                    reTransDivRow.setVisibility(View.VISIBLE);
                    reTransmRow.setVisibility(View.VISIBLE);
                } else {
                    sttOrgMsgTv.setVisibility(View.GONE);
                    transDivRow.setVisibility(View.GONE);
                    transRow.setVisibility(View.VISIBLE);
                    reTransDivRow.setVisibility(View.GONE);
                    reTransmRow.setVisibility(View.GONE);
                }


                // Translated audio is looked up in DOWNLOAD_TRANSLATE, separately from the
                // original voice file.
                boolean exist = ChatManager.getInstance(this.context).existFile(PTTConfig.DOWNLOAD_TRANSLATE, item.talkDownloadUrlTrans);

                dtvCpProgress.setProgress(0);

                if (exist) {
                    dtvIvLoadingType.setVisibility(View.GONE);

                    dtvCpProgress.setVisibility(View.GONE);
                    dtvIvPlayType.setVisibility(View.VISIBLE);
                    dtvPbProgress.setVisibility(View.VISIBLE);

                    // As in bindTalkView, only non-playing rows are reset to idle so playback UI
                    // on the active row is not interrupted.
                    if (item.position != this.playingPosition) {
                        updateIvPlayStatus2(dtvIvPlayType, false);
                        updateProgressStatus2(dtvPbProgress);
                    }
                    ALog.debug(this, "itemPosition=[%d], playingPosition=[%d]", item.position, this.playingPosition);
                } else {
                    dtvCpProgress.setVisibility(View.VISIBLE);
                    dtvIvLoadingType.setVisibility(View.VISIBLE);
                    dtvPbProgress.setVisibility(View.GONE);
                    dtvIvPlayType.setVisibility(View.GONE);
                }

                dtvIvPlayType.setOnClickListener(clickListener2);

                sttTransMsgText.setText(item.sttTransMsg);

                // An empty translation hides its row only when the language rule above made it
                // visible. Rows already hidden stay hidden.
                if((item.sttTransMsg == null || item.sttTransMsg.isEmpty()) && transRow.getVisibility() ==View.VISIBLE){
                    transDivRow.setVisibility(View.GONE);
                    transRow.setVisibility(View.GONE);
                }

                sttReTransMsgText.setText(item.sttRetransMsg);

                // The same rule applies to the retranslation row.
                if((item.sttRetransMsg == null || item.sttRetransMsg.isEmpty()) && reTransmRow.getVisibility() ==View.VISIBLE){
                    reTransDivRow.setVisibility(View.GONE);
                    reTransmRow.setVisibility(View.GONE);
                }

                // These tags let the shared listeners find the item when the translated-audio
                // controls or the STT bubble are tapped or long-pressed.
                dtvIvPlayType.setTag(item);
                dtvIvLoadingType.setTag(item);
                dtvRlAudioTimeArea.setTag(item);
                cdSTTMsgArea.setTag(item);

                dtvIvLoadingType.setOnClickListener(clickListener2);

                dtvRlAudioTimeArea.setOnClickListener(clickListener2);
                dtvRlAudioTimeArea.setOnLongClickListener(longClickListener);
                cdSTTMsgArea.setOnLongClickListener(longClickListener);

            }

        }

    }
}
