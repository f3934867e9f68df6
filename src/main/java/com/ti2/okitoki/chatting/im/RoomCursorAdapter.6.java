package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.ContentLoadingProgressBar;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.chatting.TypeDef;
import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.chatting.ui.ChannelVideoPlayActivity;
import com.ti2.okitoki.common.ALog;
import com.ti2.okitoki.common.ChatManager;
import com.ti2.okitoki.common.TIRecordManager;
import com.ti2.okitoki.database.RoomDBAPI;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.realtalk.R;

import java.io.File;
import java.util.List;

public class RoomCursorAdapter extends CursorAdapter {
    public static final String TAG = RoomCursorAdapter.class.getSimpleName();

    public final int viewType;

    public String mSelectID = "";
    public Context context;
    public long myUserId;
    public Activity activity;
    public ListView listView;
    public List<TBL_ROOM_MEMBER> roomMembers;

    public final long roomId;
    public int lastPosition;
    public int readPosition;
    public int downloadingPosition;
    public int playingPosition;
    public int continuousPlayPos;
    public boolean display;

    public View anchorView;
    public ProgressBar progressBar;
    public TextView noticeText;
    public ContentLoadingProgressBar contentLoadingBar;
    public ViewHolder currentHolder;

    public Handler handler2;
    public Runnable runnable;

    public String roomName;
    public String chatName;

    @Override
    public int getItemViewType(int position) {
        // Returns 0 to 40. An even value is another member's message and the next odd value is the
        // same type sent by myUserId. 20 and 21 ignore the sender, and 40 is the fallback.
        // ListView needs every value below getViewTypeCount(), so that count must cover 41 types.
        Cursor cursor = (Cursor) getItem(position);
        boolean isMine;
        int mimeType = 0;
        try {
            mimeType = cursor.getInt(cursor.getColumnIndex("mime_type"));
            // A message is "mine" only when its iuid column equals myUserId.
            if (cursor.getLong(cursor.getColumnIndex("iuid")) == myUserId) {
                isMine = true;
            } else {
                isMine = false;
            }

            if (mimeType == 1) {
                if (isMine) {
                    return 1;
                } else {
                    return 0;
                }
            } else if (mimeType == 1048576) {
                if (isMine) {
                    return 3;
                } else {
                    return 2;
                }
            } else if (mimeType == 4 || mimeType == 2) {
                if (isMine) {
                    return 5;
                } else {
                    return 4;
                }
            } else if (mimeType == 8) {
                if (isMine) {
                    return 7;
                } else {
                    return 6;
                }
            } else if (mimeType == 256 || mimeType == 8388608) {
                if (isMine) {
                    return 9;
                } else {
                    return 8;
                }
            } else if (mimeType == 4194304) {
                if (isMine) {
                    return 11;
                } else {
                    return 10;
                }
            } else if (mimeType == 512 || mimeType == 23068672) {
                if (isMine) {
                    return 13;
                } else {
                    return 12;
                }
            } else if (mimeType == 4096 || mimeType == 8192 || mimeType == 16384) {
                if (isMine) {
                    return 15;
                } else {
                    return 14;
                }
            } else if (mimeType == 2048) {
                if (isMine) {
                    return 17;
                } else {
                    return 16;
                }
            } else if (mimeType == 16) {
                if (isMine) {
                    return 19;
                } else {
                    return 18;
                }
            } else if (mimeType == 65536 || mimeType == 131072 || mimeType == 2097152 || mimeType == 24577
                    || mimeType == 196608 || mimeType == 24578 || mimeType == 524288) {
                return 20;
            } else if (mimeType == 262144) {
                return 21;
            } else if (mimeType == 33) {
                if (isMine) {
                    return 23;
                } else {
                    return 22;
                }
            } else if (mimeType == 34) {
                if (isMine) {
                    return 25;
                } else {
                    return 24;
                }
            } else if (mimeType == 35) {
                if (isMine) {
                    return 27;
                } else {
                    return 26;
                }
            } else if (mimeType == 36) {
                if (isMine) {
                    return 29;
                } else {
                    return 28;
                }
            } else if (mimeType == 37) {
                if (isMine) {
                    return 31;
                } else {
                    return 30;
                }
            } else if (mimeType == 20481) {
                if (isMine) {
                    return 33;
                } else {
                    return 32;
                }
            } else if (mimeType == 20482) {
                if (isMine) {
                    return 35;
                } else {
                    return 34;
                }
            } else if (mimeType == 38) {
                if (isMine) {
                    return 37;
                } else {
                    return 36;
                }
            } else if (mimeType == 28673 || mimeType == 28674 || mimeType == 28675 || mimeType == 28676) {
                if (isMine) {
                    return 39;
                } else {
                    return 38;
                }
            } else {
                return 40;
            }
        }catch (Exception e) {
            e.printStackTrace();
            return 40;
        }
    }

    public int getReadPosition(){return readPosition;}

    public int getSelectPlayPos() {
        return downloadingPosition;
    }


    public ProgressBar mProgressBar;
    public ProgressBar getUploadProgressBar() {
        return mProgressBar;
    }


    /**
     * 재생 상태 및 프로그레스바 UI 업데이트
     * @param pView 재생하는 항목의 재생버튼 뷰
     * @param progressView 재생하는 항목의 프로그레스바 뷰
     * @param textView 해당재생 항목의 오른쪽 시간표시 뷰
     * @param pos 재생하는 항목의 인덱스
     */
    public final void setPlayingInfo2(View pView, ProgressBar progressView, TextView textView, int pos) {
        ALog.debug(this, "setPlayingInfo() pos=[%d] playView=[%s], progressView=[%s]", pos, pView, progressView);
        // For a new position, the previously remembered button and progress bar are reset before
        // the new button shows the stop icon. For a negative position, only the views passed in
        // are reset. Those are null when called from startTalkAudioPlay.
        if (pos >= 0) {
            updateIvPlayStatus2(anchorView, false);
            updateProgressStatus2(progressBar);
            updateIvPlayStatus2(pView, true);
        } else {
            updateIvPlayStatus2(pView, false);
            updateProgressStatus2(progressView);
        }
        playingPosition = pos;

        anchorView = pView;  // 현재 재생하려는 항목의 버튼뷰를 기억.
        progressBar = progressView; // 현재 재생하려는 항목의 프로그레스바를 기억.
        noticeText = textView;  // 재생중인 멤버의 타이머텍스트뷰를 기억.
        // textView의 기존 글자를 태그에 저장하고, 재생종료시 다시 복원시킬 때 사용함.
        if(noticeText != null) noticeText.setTag(noticeText.getText().toString());
    }

    /**
     * mSelectID값을 변경합니다.
     */
    public final void toggleSelectId(String selectId) {
        // Passing the selected id again clears the selection to "". Either way, every visible row
        // is rebound.
        if (mSelectID.equals(selectId)) {
            mSelectID = "";
        } else {
            mSelectID = selectId;
        }
        notifyDataSetChanged();
    }

    public boolean isPlayingContinuously() {
        // A negative continuousPlayPos means continuous playback is off.
        return continuousPlayPos >= 0;
    }

    public final void updateSendStatus(ViewHolder holder, ChatItem item) {
        // Both buttons carry the item so their click handlers can read it. A null item still
        // overwrites the tag with null.
        if (holder.btTxReSend != null) {
            holder.btTxReSend.setTag(item);
        }
        if (holder.btTxDelete != null) {
            holder.btTxDelete.setTag(item);
        }

        if (item != null) {
            // SC, SF, UC and UF all show the failure area. S hides progress and failure and shows
            // the date. Any other code leaves the views as they were, so a recycled row keeps its
            // previous state.
            if (item.sendYn.equals("SC") || item.sendYn.equals("SF")
                    || item.sendYn.equals("UC") || item.sendYn.equals("UF")) {
                LinearLayout sendFailArea = holder.llTxSendFailArea;
                if (sendFailArea != null) {
                    sendFailArea.setVisibility(View.VISIBLE);
                }
            } else if (item.sendYn.equals("S")){
                if (holder.pbTxSendProgress != null) {
                    holder.pbTxSendProgress.setVisibility(View.GONE);
                }

                LinearLayout sendFailArea = holder.llTxSendFailArea;
                if (sendFailArea != null) {
                    sendFailArea.setVisibility(View.GONE);
                }

                LinearLayout dateArea = holder.llTxDateArea;
                if (dateArea != null) {
                    dateArea.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void setLayoutAnchor(LinearLayout lnView, boolean isTx,Boolean isNativeAudio) {
        // The view must sit inside a RelativeLayout. isNativeAudio is unboxed, so null throws.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) lnView.getLayoutParams();
        if(isNativeAudio) {
            if (isTx) {
                param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlTxAudioArea);
                param.addRule(RelativeLayout.START_OF, R.id.rlTxAudioArea);
            } else {
                param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlRxAudioArea);
                param.addRule(RelativeLayout.END_OF, R.id.rlRxAudioArea);
            }

        }
        else{
            if (isTx) {
                param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cdTxSTTMsgArea);
                param.addRule(RelativeLayout.START_OF, R.id.cdTxSTTMsgArea);
            } else {
                param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cdRxSTTMsgArea);
                param.addRule(RelativeLayout.END_OF, R.id.cdRxSTTMsgArea);
            }
        }
        lnView.setLayoutParams(param);
    }

    public final void startTalkAudioPlay(ChatItem item, boolean isTx, String from) {
        Log.d(TAG, "talkAudioStartPlay() - f: " + from + ", position: " + item.position);
        // The holder's position is set to this item first, so a recycled holder can be matched
        // against the row being played.
        item.viewHolder.position = item.position;

        final ProgressBar progressView;
        final TextView timeTextView;
        final ImageView playTypeView;

        final ProgressBar transProgressView;
        final TextView transTimeTextView;
        final ImageView transPlayTypeView;

        final ContentLoadingProgressBar contentLoadingProgressBar;
        final ContentLoadingProgressBar transContentLoadingProgressBar;
        if (item.ownerUid == myUserId) {
            timeTextView = item.viewHolder.tvTxTimeText;
            playTypeView = item.viewHolder.ivTxPlayType;
            progressView = item.viewHolder.pbTxProgress;
            contentLoadingProgressBar = item.viewHolder.cpTxProgress;

            transTimeTextView = item.viewHolder.tvTxTransTimeText;
            transPlayTypeView = item.viewHolder.ivTxTransPlayType;
            transProgressView = item.viewHolder.pbTxTransProgress;
            transContentLoadingProgressBar = item.viewHolder.cpTxTransProgress;
        } else {
            timeTextView = item.viewHolder.tvRxTimeText;
            playTypeView = item.viewHolder.ivRxPlayType;
            progressView = item.viewHolder.pbRxProgress;
            contentLoadingProgressBar = item.viewHolder.cpRxProgress;

            transTimeTextView = item.viewHolder.tvRxTransTimeText;
            transPlayTypeView = item.viewHolder.ivRxTransPlayType;
            transProgressView = item.viewHolder.pbRxTransProgress;
            transContentLoadingProgressBar = item.viewHolder.cpRxTransProgress;
        }

        // 이전에 재생중이던 항목의 progress, timeTextView, playTypeView 를 사전에 클리어한다.
        if (playingPosition >= 0) {
            Log.d(TAG, "talkAudioStartPlay: item.position "+item.position+" / oldPlayingPosition "+playingPosition);
            if (item.position == playingPosition) {
                // 재생 버튼 상태 업데이트
                updateIvPlayStatus2(playTypeView, false);

                // 프로그래시브 값 0으로 변경
                progressView.setProgress(0);
                contentLoadingProgressBar.setProgress(0);

                // 시간 값 설정
                timeTextView.setText("" + ChatManager.getInstance(context).getDuration(item.talkDuration));

                if(PTTConfig.isFlavorSmcon()) {
                    // 재생 버튼 상태 업데이트
                    updateIvPlayStatus2(transPlayTypeView, false);

                    // 프로그래시브 값 0으로 변경
                    transProgressView.setProgress(0);
                    transContentLoadingProgressBar.setProgress(0);

                    // 시간 값 설정
                    transTimeTextView.setText("" + ChatManager.getInstance(context).getDuration(item.sttpDuration));
                }

                if (TIRecordManager.getInstance(context).isMediaPlaying()) {
                    TIRecordManager.getInstance(context).stopMediaPlayer();
                }
                if (TIRecordManager.getInstance(context).isPlaying()) {
                    TIRecordManager.getInstance(context).stopPlayer();
                }

                setPlayingInfo2(null, null, null, -1);
                initNextPlayPos2(-1,"talkAudioStartPlay(1)");

                // 재생중이던 쪽을 다시 누른 경우, 해당 재생 상태만 클리어하고 리턴한다.
                if (item.viewHolder.transPlayStatus && isTx) {
                    item.viewHolder.transPlayStatus = false;
                    return;
                } else if (item.viewHolder.playStatus && !isTx) {
                    item.viewHolder.playStatus = false;
                    return;
                }

                item.viewHolder.transPlayStatus = false;
                item.viewHolder.playStatus = false;
            } else {
                display = false;
                if (TIRecordManager.getInstance(context).isMediaPlaying()) {
                    TIRecordManager.getInstance(context).stopMediaPlayer();
                }
                if (TIRecordManager.getInstance(context).isPlaying()) {
                    TIRecordManager.getInstance(context).stopPlayer();
                }
                updateIvPlayStatus2(anchorView, false);
                progressBar.setProgress(0);
                // The tag holds the timer text saved in setPlayingInfo2, so this restores the
                // previous row's original duration text.
                noticeText.setText((String)noticeText.getTag());
            }
        }

        // isTx selects the translated track (trans views, file under DOWNLOAD_TRANSLATE), not the
        // sender side; the sender side was already chosen from ownerUid above.
        if(isTx) {
            ALog.debug(TAG, "talkAudioStartPlay() - pos[%d], transPlayStatus=[%b]", item.position, item.viewHolder.transPlayStatus);

            transContentLoadingProgressBar.setVisibility(View.GONE);
            item.viewHolder.transPlayStatus = true;
            // lastPosition counts playback starts, and downloadingPosition is what
            // getSelectPlayPos reports.
            lastPosition++;
            downloadingPosition = item.position;

            currentHolder = item.viewHolder;
            display = true;
            // bindProgress is posted rather than called, so it runs on handler2's thread after
            // this method returns. handler2 must be set before any playback starts.
            handler2.post(new Runnable() {
                @Override
                public void run() {
                    bindProgress(RoomCursorAdapter.this,transPlayTypeView, transProgressView, transTimeTextView, item.position);
                }
            });

            final String filename = PTTConfig.DOWNLOAD_TRANSLATE + "/" + ChatManager.getInstance(context).getChannelFileName(item.talkDownloadUrlTrans);
            TIRecordManager.getInstance(context).startMediaPlayer(filename, null, new PlayStateListener(this, transPlayTypeView, transProgressView, transTimeTextView, item));

        } else {
            final String filename = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY + "/" + ChatManager.getInstance(context).getChannelFileName(item.talkDownloadUrl);

            TIRecordManager.getInstance(context).getDuration(filename);
            boolean hasVideo  = TIRecordManager.getInstance(context).hasVideo(filename);

            Log.d(TAG, "talkAudioStartPlay() - file: " + filename +", hasVideo:"+hasVideo+", org_mime_type:"+TypeDef.valueof(item.mimeType));
            // A 20482 talk item whose downloaded file holds video is handed to the video player
            // instead of being played as audio.
            if(hasVideo && item.mimeType == 20482) {
                ChatManager.getInstance(context).updateMessage("chat");
                startTalkVideoPlay(item, "talkAudioStartPlay() - hasVideo");
                // The room's last-message mime type is changed only when this item's id equals
                // roomName.
                if (item.id.equals(roomName)){
                    RoomDBAPI.updateLastMessageMimeType(item.roomId, 20482);
                }
            } else {
                ALog.debug(TAG, "talkAudioStartPlay() - pos[%d], playStatus=[%b]", item.position, item.viewHolder.playStatus);

                contentLoadingProgressBar.setVisibility(View.GONE);
                item.viewHolder.playStatus = true;
                lastPosition++;
                downloadingPosition = item.position;

                contentLoadingBar = contentLoadingProgressBar;
                currentHolder = item.viewHolder;
                display = true;

                handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        bindProgress(RoomCursorAdapter.this, playTypeView, progressView, timeTextView, item.position);
                    }
                });

                // The T2RC media type goes through startPlayer; every other file goes through
                // startMediaPlayer.
                if (!MediaUtil.isMediaTypeT2RC(filename)) {
                    TIRecordManager.getInstance(context).startMediaPlayer(filename, null, new PlayProgressListener(playTypeView, progressView, timeTextView, contentLoadingProgressBar, item));
                } else {
                    TIRecordManager.getInstance(context).startPlayer(filename, null, new PlayProgressListener(playTypeView, progressView, timeTextView, contentLoadingProgressBar, item));
                }
            }
        }
    }

    public final void startTalkVideoPlay(ChatItem item, String from) {
        Log.d(TAG, "talkVideoStartPlay() - f: " + from +", position: " + item.position);

        String rootDir = PTTConfig.DOWNLOAD_MEDIA_DIRECTORY;
        String fileName = ChatManager.getInstance(context).getChannelFileName(item.talkDownloadUrl);
        File file = new File(rootDir + "/" + fileName);

        // Nothing happens when the file has not been downloaded; no playback state changes.
        if (file.exists()) {
            lastPosition++;
            downloadingPosition = item.position;
            stopPlaying();

            Intent intent = new Intent(activity, ChannelVideoPlayActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            // The calling activity's result handling must check request code 117.
            activity.startActivityForResult(intent, 117);
        }
    }
    /**
     * 재생 상태에 따라 바꿔주는 이미지 소스값을 설정합니다.
     * @param pView 재생버튼 뷰
     * @param isPlaying 재생 여부
     */
    public final void updateIvPlayStatus2(View pView, boolean isPlaying) {
        ALog.debug(this, "updateIvPlayStatus() pView=[%s], isPlaying=[%b]", pView, isPlaying);

        // A null view, or one whose id is not one of the four play buttons, is left unchanged. Tx
        // ids get the "me" icons and Rx ids get the "other" icons.
        if (null == pView) {
            return;
        }

        int resId;
        switch (pView.getId()) {
            case R.id.ivTxPlayType :
            case R.id.ivTxTransPlayType :
                resId = isPlaying ? R.drawable.ic_msg_me_ctrl_stop : R.drawable.ic_msg_me_ctrl_play;
                break;
            case R.id.ivRxPlayType :
            case R.id.ivRxTransPlayType :
                resId = isPlaying ? R.drawable.ic_msg_other_ctrl_stop_active : R.drawable.ic_msg_other_ctrl_play;
                break;
            default: return;
        }

        ((ImageView) pView).setImageResource(resId);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        boolean isMine = false;
        int mimeType = cursor.getInt(cursor.getColumnIndex("mime_type"));

        if (cursor.getLong(cursor.getColumnIndex("iuid")) == myUserId) {
            isMine = true;
        }

        if (mimeType == 1) {
            if (isMine) {
                // The Smcon flavor uses the trans layouts for text and talk messages so they can
                // hold the translated part.
                view = inflater.inflate(PTTConfig.isFlavorSmcon() ? R.layout.activity_room_item_text_trans_tx : R.layout.activity_room_item_text_tx, parent, false);
            } else {
                view = inflater.inflate(PTTConfig.isFlavorSmcon() ? R.layout.activity_room_item_text_trans_rx : R.layout.activity_room_item_text_rx, parent, false);
            }
        } else if (mimeType == 4194304) {
            if (isMine) {
                view = inflater.inflate(R.layout.activity_room_item_location_tx, parent, false);
            } else {
                view = inflater.inflate(R.layout.activity_room_item_location_rx, parent, false);
            }
        } else if (mimeType == 4 || mimeType == 2) {
            if (isMine) {
                view = inflater.inflate(R.layout.activity_room_item_photo_tx, parent, false);
            } else {
                view = inflater.inflate(R.layout.activity_room_item_photo_rx, parent, false);
            }
        } else if (mimeType == 38) {
            if (isMine) {
                view = inflater.inflate(R.layout.activity_room_item_contact_tx, parent, false);
            } else {
                view = inflater.inflate(R.layout.activity_room_item_contact_rx, parent, false);
            }
        } else if (mimeType == 4096 || mimeType == 8192 || mimeType == 16384) {
            view = null;
        } else if (mimeType == 33) {
            if (isMine) {
                view = inflater.inflate(R.layout.activity_room_item_file_tx, parent, false);
            } else {
                view = inflater.inflate(R.layout.activity_room_item_file_rx, parent, false);
            }
        } else if(mimeType == 65536 || mimeType == 131072 || mimeType == 2097152 || mimeType == 24577
                || mimeType == 196608 || mimeType == 24578 || mimeType == 524288) {
            view = inflater.inflate(R.layout.activity_room_item_notice_leave_invite, parent, false);
        } else if (mimeType == 262144) {
            view = null;
        } else if (mimeType == 20481) {
            if (isMine) {
                view = inflater.inflate((PTTConfig.isFlavorSmcon()) ? R.layout.activity_room_item_talk_trans_tx : R.layout.activity_room_item_talk_tx, parent, false);
            } else {
                view = inflater.inflate((PTTConfig.isFlavorSmcon()) ? R.layout.activity_room_item_talk_trans_rx : R.layout.activity_room_item_talk_rx, parent, false);
            }
        } else if (mimeType == 20482) {
            if (isMine) {
                view = inflater.inflate(R.layout.activity_room_item_talk_video_tx, parent, false);
            } else {
                view = inflater.inflate(R.layout.activity_room_item_talk_video_rx, parent, false);
            }
        } else if (mimeType == 28673 || mimeType == 28675 || mimeType == 28674 || mimeType == 28676) {
            if (isMine) {
                view = inflater.inflate(R.layout.activity_room_item_call_tx, parent, false);
            } else {
                view = inflater.inflate(R.layout.activity_room_item_call_rx, parent, false);
            }
        } else {
            view = inflater.inflate(R.layout.activity_room_item, parent, false);
        }

        // The ViewHolder is built once per inflated view and reused through the tag when the row
        // is recycled.
        view.setTag(new ViewHolder(view));

        // Rows are focusable so they can be moved over with keys. A focused row is dimmed to half
        // alpha.
        view.setFocusable(true);
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(getLogTag(), "newView onFocusChange() hasFocus : " + hasFocus);
                if (hasFocus) {
                    v.setAlpha(0.5f);
                } else {
                    v.setAlpha(1.0f);
                }
            }
        });

        return view;
    }

    public final void setDefaultContactsPackage(Intent intent) {
        // 처리 가능한 액티비티가 여러 개이면 첫 번째 항목의 패키지로 지정한다.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        // Only when more than one activity can handle the intent is it pinned to the first one's
        // package, which avoids a chooser. With zero or one match the intent is left unchanged.
        if(resolveInfoList != null && resolveInfoList.size() > 1) {
            ActivityInfo activityInfo = resolveInfoList.get(0).activityInfo;
            if(activityInfo != null) {
                String packageName = activityInfo.packageName;
                if(packageName != null) {
                    Log.v(TAG, "Default contacts package name=" + packageName);
                    intent.setPackage(packageName);
                }
            }
        }
    }
}
