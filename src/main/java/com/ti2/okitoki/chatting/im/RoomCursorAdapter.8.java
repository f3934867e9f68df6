package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;
import com.bumptech.glide.RequestManager;
import com.ti2.okitoki.chatting.common.Emoticon;

/**
 * Cursor adapter for chat rows. Each row's message type code decides which areas of the row are
 * shown, and own messages (ownerUid equal to myUserId) go to the Tx side while others go to the Rx
 * side.
 */
public class RoomCursorAdapter extends CursorAdapter {
    public Activity activity;
    public View anchorView;
    public View.OnLongClickListener longClickListener;
    public View.OnClickListener clickListener;
    public ProgressBar progressBar2;

    public Context context;
    public long myUserId;
    public String roomName;
    public String chatName;
    public boolean display;

    public final int viewType;
    public boolean hereMessageOn;
    public boolean isPbxCall;
    public String searchKeyword;        // 현재 검색중인 단어

    public int readPosition;
    public RequestManager glideManager;

    /**
     * Shows only the areas that belong to the given type code. Rows are recycled, so every area is
     * first set to GONE; without this, a row reused from another type would keep that type's areas
     * visible. Any area may be null in the holder, and null ones are skipped. An unknown type
     * falls through to default and leaves every reset area hidden.
     */
    public final void applyTypeVisibility(ViewHolder holder, int type) {
        if (holder == null) return;
        //시작할때는 모든 필드 안보이도록 변경
        if (holder.rlRxPhotoArea != null) holder.rlRxPhotoArea.setVisibility(View.GONE);
        if (holder.rlTxPhotoArea != null) holder.rlTxPhotoArea.setVisibility(View.GONE);
        if (holder.rlRxFileTextArea != null) holder.rlRxFileTextArea.setVisibility(View.GONE);
        if (holder.rlTxFileArea != null) holder.rlTxFileArea.setVisibility(View.GONE);
        if (holder.rlTxFileTextArea != null) holder.rlTxFileTextArea.setVisibility(View.GONE);
        if (holder.rlRxContactTextArea != null) holder.rlRxContactTextArea.setVisibility(View.GONE);
        if (holder.rlTxContactArea != null) holder.rlTxContactArea.setVisibility(View.GONE);
        if (holder.rlTxContactTextArea != null)
            holder.rlTxContactTextArea.setVisibility(View.GONE);
        if (holder.rlRxEmoticonArea != null) holder.rlRxEmoticonArea.setVisibility(View.GONE);
        if (holder.rlTxEmoticonArea != null) holder.rlTxEmoticonArea.setVisibility(View.GONE);
        if (holder.rlRxTextArea != null) holder.rlRxTextArea.setVisibility(View.GONE);
        if (holder.rlTxTextArea != null) holder.rlTxTextArea.setVisibility(View.GONE);
        if (holder.llRxLongTextArea != null) holder.llRxLongTextArea.setVisibility(View.GONE);
        if (holder.llTxLongTextArea != null) holder.llTxLongTextArea.setVisibility(View.GONE);
        if (holder.llRxGiftArea != null) holder.llRxGiftArea.setVisibility(View.GONE);
        if (holder.llTxGiftArea != null) holder.llTxGiftArea.setVisibility(View.GONE);
        if (holder.rlRxStickerArea != null) holder.rlRxStickerArea.setVisibility(View.GONE);
        if (holder.rlTxStickerArea != null) holder.rlTxStickerArea.setVisibility(View.GONE);
        if (holder.llNoticeArea != null) holder.llNoticeArea.setVisibility(View.GONE);
        if (holder.llCallNoticeArea != null) holder.llCallNoticeArea.setVisibility(View.GONE);
        if (holder.pbTxSendProgress != null) holder.pbTxSendProgress.setVisibility(View.GONE);
        if (holder.llTxSendFailArea != null) holder.llTxSendFailArea.setVisibility(View.GONE);
        if (holder.rlRxGroupInviteArea != null) holder.rlRxGroupInviteArea.setVisibility(View.GONE);
        if (holder.llTxDateArea != null) holder.llTxDateArea.setVisibility(View.GONE);
        if (holder.vRxTextMargin != null) holder.vRxTextMargin.setVisibility(View.GONE);
        if (holder.llTxSelectArea != null) holder.llTxSelectArea.setVisibility(View.GONE);
        if (holder.llRxSelectArea != null) holder.llRxSelectArea.setVisibility(View.GONE);
        if (holder.llTitleNoticeArea != null) holder.llTitleNoticeArea.setVisibility(View.GONE);
        if (holder.llRxLocationArea != null) holder.llRxLocationArea.setVisibility(View.GONE);
        if (holder.llTxLocationArea != null) holder.llTxLocationArea.setVisibility(View.GONE);
        if (holder.llHereMessageArea != null) holder.llHereMessageArea.setVisibility(View.GONE);
        if (holder.rlRxAudioTimeArea != null) holder.rlRxAudioTimeArea.setVisibility(View.GONE);
        if (holder.rlTxAudioArea != null)
            holder.rlTxAudioArea.setVisibility(View.GONE);
        if (holder.rlTxAudioTimeArea != null) holder.rlTxAudioTimeArea.setVisibility(View.GONE);
        if (holder.rlRxVideoTimeArea != null) holder.rlRxVideoTimeArea.setVisibility(View.GONE);
        if (holder.rlTxVideoArea != null) holder.rlTxVideoArea.setVisibility(View.GONE);
        if (holder.rlTxVideoTimeArea != null) holder.rlTxVideoTimeArea.setVisibility(View.GONE);
        switch (type) {
            // Codes 1 and 1024 share the plain text layout.
            case 1:
            case 1024:
                if (holder.rlRxTextArea != null) holder.rlRxTextArea.setVisibility(View.VISIBLE);
                if (holder.rlTxTextArea != null) holder.rlTxTextArea.setVisibility(View.VISIBLE);
                if (holder.vRxTextMargin != null)
                    holder.vRxTextMargin.setVisibility(View.VISIBLE);
                break;

            case 4096:  // Long Msg
                if (holder.llRxLongTextArea != null)
                    holder.llRxLongTextArea.setVisibility(View.VISIBLE);
                if (holder.llTxLongTextArea != null)
                    holder.llTxLongTextArea.setVisibility(View.VISIBLE);
                if (holder.vRxTextMargin != null)
                    holder.vRxTextMargin.setVisibility(View.VISIBLE);
                break;

            case 4:  // 사진
                if (holder.rlRxPhotoArea != null) holder.rlRxPhotoArea.setVisibility(View.VISIBLE);
                if (holder.rlTxPhotoArea != null) holder.rlTxPhotoArea.setVisibility(View.VISIBLE);
                break;

            case 33: // 파일
                if (holder.rlRxFileTextArea != null)
                    holder.rlRxFileTextArea.setVisibility(View.VISIBLE);
                if (holder.rlTxFileArea != null) holder.rlTxFileArea.setVisibility(View.VISIBLE);
                if (holder.rlTxFileTextArea != null)
                    holder.rlTxFileTextArea.setVisibility(View.VISIBLE);
                break;

            case 38: // 주소록
                if (holder.rlRxContactTextArea != null)
                    holder.rlRxContactTextArea.setVisibility(View.VISIBLE);
                if (holder.rlTxContactArea != null)
                    holder.rlTxContactArea.setVisibility(View.VISIBLE);
                if (holder.rlTxContactTextArea != null)
                    holder.rlTxContactTextArea.setVisibility(View.VISIBLE);
                break;

            case 512:
            case 23068672: // 이모티콘
                if (holder.rlRxEmoticonArea != null)
                    holder.rlRxEmoticonArea.setVisibility(View.VISIBLE);
                if (holder.rlTxEmoticonArea != null)
                    holder.rlTxEmoticonArea.setVisibility(View.VISIBLE);
                break;

            case 2048: //선물하기 메시지 처리
                if (holder.llRxGiftArea != null) holder.llRxGiftArea.setVisibility(View.VISIBLE);
                if (holder.llTxGiftArea != null) holder.llTxGiftArea.setVisibility(View.VISIBLE);
                break;

            case 65536:  // notice
            case 131072:
            case 2097152:
            case 196608:
            case 524288:
                // Notice codes hide the whole Tx and Rx bubbles, not just their inner areas. These
                // outer views are not in the reset list above.
                if (holder.rlTxArea != null) holder.rlTxArea.setVisibility(View.GONE);
                if (holder.llRxArea != null) holder.llRxArea.setVisibility(View.GONE);
                if (holder.llNoticeArea != null) holder.llNoticeArea.setVisibility(View.VISIBLE);
                if (holder.btInvite != null) holder.btInvite.setVisibility(View.GONE);
                break;

            case 8:
            // These codes show only the Rx text margin. All type-specific areas stay hidden.
            case 256:
            case 8388608:
            case 1048576:
                if (holder.vRxTextMargin != null)
                    holder.vRxTextMargin.setVisibility(View.VISIBLE);
                break;

            case 262144:
                if (holder.rlRxGroupInviteArea != null)
                    holder.rlRxGroupInviteArea.setVisibility(View.VISIBLE);
                break;

            case 16: //sticker
                if (holder.rlRxStickerArea != null)
                    holder.rlRxStickerArea.setVisibility(View.VISIBLE);
                if (holder.rlTxStickerArea != null)
                    holder.rlTxStickerArea.setVisibility(View.VISIBLE);
                break;

            case 2:   // 이미지
                // Code 2 reuses the photo areas and also shows the play buttons over them. Those
                // buttons are not in the reset list, so this method never hides them.
                if (holder.rlRxPhotoArea != null) holder.rlRxPhotoArea.setVisibility(View.VISIBLE);
                if (holder.rlTxPhotoArea != null) holder.rlTxPhotoArea.setVisibility(View.VISIBLE);

                if (holder.btRxAttachedVideoPlay != null)
                    holder.btRxAttachedVideoPlay.setVisibility(View.VISIBLE);
                if (holder.btTxAttachedVideoPlay != null)
                    holder.btTxAttachedVideoPlay.setVisibility(View.VISIBLE);
                break;

            case 20481:   // 오디오
                // Audio and video both show the Tx date area, which the other codes keep hidden.
                if (holder.llTxDateArea != null) holder.llTxDateArea.setVisibility(View.VISIBLE);
                if (holder.rlRxAudioTimeArea != null)
                    holder.rlRxAudioTimeArea.setVisibility(View.VISIBLE);
                if (holder.rlTxAudioArea != null)
                    holder.rlTxAudioArea.setVisibility(View.VISIBLE);
                if (holder.rlTxAudioTimeArea != null)
                    holder.rlTxAudioTimeArea.setVisibility(View.VISIBLE);
                break;

            case 20482:   // 동영상
                if (holder.llTxDateArea != null) holder.llTxDateArea.setVisibility(View.VISIBLE);
                if (holder.rlRxVideoTimeArea != null)
                    holder.rlRxVideoTimeArea.setVisibility(View.VISIBLE);
                if (holder.rlTxVideoArea != null)
                    holder.rlTxVideoArea.setVisibility(View.VISIBLE);
                if (holder.rlTxVideoTimeArea != null)
                    holder.rlTxVideoTimeArea.setVisibility(View.VISIBLE);
                break;

            case 24577: // 콜 알림
            case 24578:
                if (holder.rlTxArea != null) holder.rlTxArea.setVisibility(View.GONE);
                if (holder.llRxArea != null) holder.llRxArea.setVisibility(View.GONE);
                if (holder.llCallNoticeArea != null)
                    holder.llCallNoticeArea.setVisibility(View.VISIBLE);
                if (holder.btInvite != null) holder.btInvite.setVisibility(View.GONE);
                break;

            case 4194304:
                if (holder.llRxLocationArea != null)
                    holder.llRxLocationArea.setVisibility(View.VISIBLE);
                if (holder.llTxLocationArea != null)
                    holder.llTxLocationArea.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Binds a row with type 1048576, so only the Rx text margin is shown by applyTypeVisibility.
     * Visibility is applied before the per-item updates so that those updates can override it.
     */
    public final void bindTextRow(View view, Context context, Cursor cursor) {
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 1048576);

        ChatItem chatItem = new ChatItem(cursor);
        // The ChatItem is stored as the tag so listeners on the select areas can recover the item.
        // Unlike in applyTypeVisibility, both select areas are used without null checks, so the
        // row layout must contain them.
        holder.llTxSelectArea.setTag(chatItem);
        holder.llRxSelectArea.setTag(chatItem);

        updateSelectedState(holder, chatItem);

        updateSendStatus(holder, chatItem);

        // The string passed here is used as it stands.
        divideSendReceive2(holder, chatItem, cursor, "bindViewEm");
        updateReadState(chatItem.id, chatItem.roomId, chatItem.ownerUid, chatItem.readYn, chatItem.recvYn, chatItem.timestamp);
        updateNoticeArea(holder, chatItem);
    }

    /**
     * Binds an emoticon row with type 512, the same areas as 23068672.
     */
    public final void bindEmoticonRow(View view, Context context, Cursor cursor) {
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 512);

        ChatItem chatItem = new ChatItem(cursor);
        // Both emoticon views are used without null checks and carry the ChatItem as their tag.
        holder.ivTxEmoticon.setTag(chatItem);
        holder.ivRxEmoticon.setTag(chatItem);

        if (!TextUtils.isEmpty(chatItem.extraData1)) {
            int resId = Emoticon.getLargeEmoticon(chatItem.extraData1);
            // A resource id of 0 is not a valid resource. In that case, and when extraData1 is
            // empty, no image or long-click listener is set in this method.
            if (resId != 0) {
                // Only the side matching the owner gets the image, so exactly one of the two views
                // is filled.
                if (chatItem.ownerUid == myUserId) {
                    holder.ivTxEmoticon.setOnLongClickListener(longClickListener);
                    holder.ivTxEmoticon.setImageResource(resId);
                } else {
                    holder.ivRxEmoticon.setOnLongClickListener(longClickListener);
                    holder.ivRxEmoticon.setImageResource(resId);
                }
            }
        }

        updateSendStatus(holder, chatItem);

        divideSendReceive2(holder, chatItem, cursor, "bindViewContact");
        updateReadState(chatItem.id, chatItem.roomId, chatItem.ownerUid, chatItem.readYn, chatItem.recvYn, chatItem.timestamp);
        updateNoticeArea(holder, chatItem);
    }

    /**
     * Updates the highlight keyword and redraws only when it actually changes. Null clears the
     * keyword without notifyDataSetChanged, so visible rows keep their old highlight until they
     * are rebound. Setting the same keyword again skips the redraw. For example, "a" then "a"
     * redraws once, while "a" then "b" redraws twice.
     */
    public void searchText(String search) {
        if (search == null) {
            searchKeyword = search;
            return;
        } else if ((searchKeyword != null) && searchKeyword.equals(search)) {
            searchKeyword = search;
        } else {
            searchKeyword = search;
            notifyDataSetChanged();
        }
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setExtraClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setHereMessageOn(boolean hereMessageOn) {
        this.hereMessageOn = hereMessageOn;
    }

    public void setImageLoader(RequestManager glideManager) {
        this.glideManager = glideManager;
    }

    public void setIsPbxCall(boolean isPbxCall) {
        this.isPbxCall = isPbxCall;
    }

    public void setReadPosition(int readPosition) {
        this.readPosition = readPosition;
    }

}
