package com.ti2.okitoki.chatting.im;
import android.view.View;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import com.ti2.okitoki.ui.widget.CircleImageView;
import com.ti2.realtalk.R;

/**
 * Cursor-backed adapter for the chat room list. Each row's views are reached through the
 * ViewHolder below.
 */
public class RoomCursorAdapter extends CursorAdapter {
    public boolean hasError;
    public boolean cancelRequested;
    public Runnable pendingTask;

    /**
     * Caches every child view a chat row can hold, so the tree lookups run once when the holder is
     * built rather than on each bind. It is an inner class, not a static one, so each holder keeps
     * a reference to its enclosing adapter. The listeners wired in the constructor rely on that
     * reference.
     */
    public class ViewHolder {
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
        /**
         * ContentLoadingProgressBar holds back a quick show or hide for a short minimum time,
         * which avoids flicker when loading finishes almost at once. Use its show and hide methods
         * instead of setting visibility directly to keep that behavior.
         */
        public ContentLoadingProgressBar cpRxProgress;
        /**
         * Tracks playback for the original audio of this row. transPlayStatus, set below, tracks
         * the translated audio separately, so the two can differ.
         */
        public boolean playStatus;
        /**
         * The received speech-to-text card holding the original message. It sits apart from the
         * translation and re-translation rows found further down the constructor.
         */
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
        public boolean transPlayStatus;

        /**
         * Declared as TextView to match the received-side btRxPlayTime. Both play-time labels are
         * read through the TextView API.
         */
        public TextView btTxPlayTime;


        /**
         * One holder type covers received, sent, notice and call rows, so it looks up every id
         * against whichever layout the view was inflated from. Any field may be null when that
         * layout has no view with the id. Callers must null-check before use. A view whose id
         * matches but whose class differs from the cast fails here with a ClassCastException, not
         * later during binding.
         */
        public ViewHolder(View view) {
            this.llRxArea = (LinearLayout) view.findViewById(R.id.llRxArea);
            this.ivRxThumb = (CircleImageView) view.findViewById(R.id.ivRxThumb);
            this.tvRxName = (TextView) view.findViewById(R.id.tvRxName);
            this.tvRxDate = (TextView) view.findViewById(R.id.tvRxDate);
            this.tvRxReadCount = (TextView) view.findViewById(R.id.tvRxReadCount);
            this.rlRxPhoto = (RelativeLayout) view.findViewById(R.id.rlRxPhoto);
            // The field name and the resource id differ here: ivRxImage is bound to
            // R.id.ivRxPhoto. Renaming either one means updating this lookup by hand.
            this.ivRxImage = (ImageView) view.findViewById(R.id.ivRxPhoto);
            this.rlRxTextArea = (RelativeLayout) view.findViewById(R.id.rlRxTextArea);
            this.rlRxPhotoArea = (RelativeLayout) view.findViewById(R.id.rlRxPhotoArea);
            this.rlRxEmoticonArea = (RelativeLayout) view.findViewById(R.id.rlRxEmoticonArea);
            this.tvRxText = (TextView) view.findViewById(R.id.tvRxText);
            this.ivRxEmoticon = (ImageView) view.findViewById(R.id.ivRxEmoticon);
            this.btRxPlay = (Button) view.findViewById(R.id.btRxPlay);
            this.btRxAttachedVideoPlay = (Button) view.findViewById(R.id.btRxAttachedVideoPlay);
            // The field is named like a button but is declared and cast as TextView, and it is
            // bound to R.id.tvRxPlayTime. A Button in the layout would also pass the cast, since
            // Button extends TextView.
            this.btRxPlayTime = (TextView) view.findViewById(R.id.tvRxPlayTime);
            this.llRxLongTextArea = (LinearLayout) view.findViewById(R.id.llRxLongTextArea);
            this.tvRxLongText = (TextView) view.findViewById(R.id.tvRxLongText);
            this.btRxLongText = (Button) view.findViewById(R.id.btRxLongText);
            this.llRxGiftArea = (LinearLayout) view.findViewById(R.id.llRxGiftArea);
            this.ivRxGiftImage = (ImageView) view.findViewById(R.id.ivRxGiftImage);
            this.tvRxGiftText = (TextView) view.findViewById(R.id.tvRxGiftText);
            this.btRxGiftDetail = (Button) view.findViewById(R.id.btRxGiftDetail);
            this.rlRxStickerArea = (RelativeLayout) view.findViewById(R.id.rlRxStickerArea);
            this.ivRxSticker = (ImageView) view.findViewById(R.id.ivRxSticker);
            this.rlRxGroupInviteArea = (RelativeLayout) view.findViewById(R.id.rlRxGroupInviteArea);
            this.tvRxGroupInviteBody = (TextView) view.findViewById(R.id.tvRxGroupInviteBody);
            // The margin spacers are left as plain View with no cast, so the layout may use any
            // view class for them.
            this.vRxTextMargin = view.findViewById(R.id.vRxTextMargin);
            this.vRxFirstMargin = view.findViewById(R.id.vRxFirstMargin);
            this.vRxMargin = view.findViewById(R.id.vRxMargin);

            this.llRxSelectArea = (LinearLayout) view.findViewById(R.id.llRxSelectArea);
            this.tvRxSelectUrgent = (TextView) view.findViewById(R.id.tvRxSelectUrgent);
            this.tvRxSelectTime = (TextView) view.findViewById(R.id.tvRxSelectTime);
            this.tvRxSelectLoc = (TextView) view.findViewById(R.id.tvRxSelectLoc);
            this.tvRxSelectSchedule = (TextView) view.findViewById(R.id.tvRxSelectSchedule);

            this.llRxLocationArea = (LinearLayout) view.findViewById(R.id.llRxLocationArea);
            this.llRxLocationMap = (LinearLayout) view.findViewById(R.id.llRxLocationMap);
            this.ivRxLocationMap = (ImageView) view.findViewById(R.id.ivRxLocationMap);
            this.llRxLocationBodyArea = (LinearLayout) view.findViewById(R.id.llRxLocationBodyArea);
            this.tvRxLocationPoiName = (TextView) view.findViewById(R.id.tvRxLocationPoiName);
            this.tvRxLocationAddress = (TextView) view.findViewById(R.id.tvRxLocationAddress);

            this.llTxDateArea = (LinearLayout) view.findViewById(R.id.llTxDateArea);
            this.rlTxArea = (RelativeLayout) view.findViewById(R.id.rlTxArea);
            this.tvTxDate = (TextView) view.findViewById(R.id.tvTxDate);
            this.tvTxReadCount = (TextView) view.findViewById(R.id.tvTxReadCount);
            this.rlTxPhoto = (RelativeLayout) view.findViewById(R.id.rlTxPhoto);
            this.ivTxImage = (ImageView) view.findViewById(R.id.ivTxPhoto);
            this.rlTxTextArea = (RelativeLayout) view.findViewById(R.id.rlTxTextArea);
            this.rlTxPhotoArea = (RelativeLayout) view.findViewById(R.id.rlTxPhotoArea);
            this.tvTxText = (TextView) view.findViewById(R.id.tvTxText);
            this.rlTxPhotoProgressArea = (RelativeLayout) view.findViewById(R.id.rlTxPhotoProgressArea);
            this.btTxPhotoCancel = (Button) view.findViewById(R.id.btTxPhotoCancel);
            this.pbTxPhotoProgress = (ProgressBar) view.findViewById(R.id.pbTxPhotoProgress);

            this.ivRxDownload = (ImageView) view.findViewById(R.id.ivRxDownload);
            this.ivTxDownload = (ImageView) view.findViewById(R.id.ivTxDownload);

            this.rlRxFileTextArea = (RelativeLayout) view.findViewById(R.id.rlRxFileTextArea);
            this.tvRxFileText = (TextView) view.findViewById(R.id.tvRxFileText);

            this.rlTxFileArea = (RelativeLayout) view.findViewById(R.id.rlTxFileArea);
            this.rlTxFileTextArea = (RelativeLayout) view.findViewById(R.id.rlTxFileTextArea);
            this.tvTxFileText = (TextView) view.findViewById(R.id.tvTxFileText);
            this.rlTxFileProgressArea = (RelativeLayout) view.findViewById(R.id.rlTxFileProgressArea);
            this.pbTxFileProgress = (ProgressBar) view.findViewById(R.id.pbTxFileProgress);
            this.btTxFileCancel = (Button) view.findViewById(R.id.btTxFileCancel);
            this.tvTxFileProgressCount = (TextView) view.findViewById(R.id.tvTxFileProgressCount);

            this.llRxAudioDisplayArea = (LinearLayout) view.findViewById(R.id.llRxAudioDisplayArea);
            this.rlRxAudioTimeArea = (RelativeLayout) view.findViewById(R.id.rlRxAudioTimeArea);
            this.tvRxTimeText = (TextView) view.findViewById(R.id.tvRxTimeText);
            this.ivRxPlayType = (ImageView) view.findViewById(R.id.ivRxPlayType);
            this.ivRxLoadingType = (ImageView) view.findViewById(R.id.ivRxLoadingType);
            this.pbRxProgress = (ProgressBar) view.findViewById(R.id.pbRxProgress);
            this.cpRxProgress = (ContentLoadingProgressBar) view.findViewById(R.id.cpRxProgress);

            this.cdRxSTTOrgMsgArea = (CardView) view.findViewById(R.id.cdRxSTTOrgMsgArea);
            this.tvRxSTTOrgMsg = (TextView) view.findViewById(R.id.tvRxSTTOrgMsg);

            this.rlTxAudioDisplayArea = (RelativeLayout) view.findViewById(R.id.rlTxAudioDisplayArea);
            this.rlTxAudioTimeArea = (RelativeLayout) view.findViewById(R.id.rlTxAudioTimeArea);
            this.ivTxPlayType = (ImageView) view.findViewById(R.id.ivTxPlayType);
            this.ivTxLoadingType = (ImageView) view.findViewById(R.id.ivTxLoadingType);
            this.tvTxTimeText = (TextView) view.findViewById(R.id.tvTxTimeText);
            this.pbTxProgress = (ProgressBar) view.findViewById(R.id.pbTxProgress);
            this.cpTxProgress = (ContentLoadingProgressBar) view.findViewById(R.id.cpTxProgress);

            this.cdTxSTTOrgMsgArea = (CardView) view.findViewById(R.id.cdTxSTTOrgMsgArea);
            this.tvTxSTTOrgMsg = (TextView) view.findViewById(R.id.tvTxSTTOrgMsg);

            // The video display area is looked up by R.id.llRxDisplayArea, not by a "Video" id.
            // The layout must use that exact id and must place a LinearLayout there.
            this.llRxVideoDisplayArea = (LinearLayout) view.findViewById(R.id.llRxDisplayArea);
            this.rlRxVideoTimeArea = (RelativeLayout) view.findViewById(R.id.rlRxVideoTimeArea);
            this.tvRxVideoTimeText = (TextView) view.findViewById(R.id.tvRxVideoTimeText);
            this.ivRxVideoThumb = (ImageView) view.findViewById(R.id.ivRxVideoThumb);
            this.ivRxVideoPlay = (ImageView) view.findViewById(R.id.ivRxVideoPlay);
            this.cvRxVideoParent = (CardView) view.findViewById(R.id.cvRxVideoParent);
            this.ivRxVideoLoadingType = (ImageView) view.findViewById(R.id.ivRxVideoLoadingType);
            this.cpRxVideoProgress = (ContentLoadingProgressBar) view.findViewById(R.id.cpRxVideoProgress);

            // The sent-side video display area is looked up by R.id.rlTxDisplayArea. That view
            // must be a RelativeLayout, while the received-side counterpart above must be a
            // LinearLayout.
            this.rlTxVideoDisplayArea = (RelativeLayout) view.findViewById(R.id.rlTxDisplayArea);
            this.rlTxVideoArea = (RelativeLayout) view.findViewById(R.id.rlTxVideoArea);
            this.rlTxVideoTimeArea = (RelativeLayout) view.findViewById(R.id.rlTxVideoTimeArea);
            this.ivTxVideoThumb = (ImageView) view.findViewById(R.id.ivTxVideoThumb);
            this.ivTxVideoPlay = (ImageView) view.findViewById(R.id.ivTxVideoPlay);
            this.tvTxVideoTimeText = (TextView) view.findViewById(R.id.tvTxVideoTimeText);
            this.cvTxVideoParent = (CardView) view.findViewById(R.id.cvTxVideoParent);
            this.ivTxVideoLoadingType = (ImageView) view.findViewById(R.id.ivTxVideoLoadingType);
            this.cpTxVideoProgress = (ContentLoadingProgressBar) view.findViewById(R.id.cpTxVideoProgress);

            this.rlRxContactTextArea = (RelativeLayout) view.findViewById(R.id.rlRxContactTextArea);
            this.tvRxContactNameText = (TextView) view.findViewById(R.id.tvRxContactNameText);
            this.rlTxContactArea = (RelativeLayout) view.findViewById(R.id.rlTxContactArea);
            this.rlTxContactTextArea = (RelativeLayout) view.findViewById(R.id.rlTxContactTextArea);
            this.tvTxContactNameText = (TextView) view.findViewById(R.id.tvTxContactNameText);
            this.rlTxContactProgressArea = (RelativeLayout) view.findViewById(R.id.rlTxContactProgressArea);
            this.pbTxContactProgress = (ProgressBar) view.findViewById(R.id.pbTxContactProgress);
            this.btTxContactCancel = (Button) view.findViewById(R.id.btTxContactCancel);
            this.tvTxContactProgressCount = (TextView) view.findViewById(R.id.tvTxContactProgressCount);

            // Playback flags start false for every new holder. They are state kept on the holder,
            // not read from the cursor, so whatever reuses a holder is responsible for resetting
            // them.
            this.playStatus = false;
            this.transPlayStatus = false;
            this.rlTxEmoticonArea = (RelativeLayout) view.findViewById(R.id.rlTxEmoticonArea);
            this.ivTxEmoticon = (ImageView) view.findViewById(R.id.ivTxEmoticon);
            this.btTxAttachedVideoPlay = (Button) view.findViewById(R.id.btTxAttachedVideoPlay);
            // As on the received side, the field carries a button prefix but is bound as a
            // TextView to R.id.tvTxPlayTime.
            this.btTxPlayTime = (TextView) view.findViewById(R.id.tvTxPlayTime);
            this.llTxLongTextArea = (LinearLayout) view.findViewById(R.id.llTxLongTextArea);
            this.tvTxLongText = (TextView) view.findViewById(R.id.tvTxLongText);
            this.btTxLongText = (Button) view.findViewById(R.id.btTxLongText);
            this.llTxGiftArea = (LinearLayout) view.findViewById(R.id.llTxGiftArea);
            this.ivTxGiftImage = (ImageView) view.findViewById(R.id.ivTxGiftImage);
            this.tvTxGiftText = (TextView) view.findViewById(R.id.tvTxGiftText);
            this.btTxGiftDetail = (Button) view.findViewById(R.id.btTxGiftDetail);
            this.rlTxStickerArea = (RelativeLayout) view.findViewById(R.id.rlTxStickerArea);
            this.ivTxSticker = (ImageView) view.findViewById(R.id.ivTxSticker);
            this.pbTxSendProgress = (ProgressBar) view.findViewById(R.id.pbTxSendProgress);
            this.llTxSendFailArea = (LinearLayout) view.findViewById(R.id.llTxSendFailArea);
            this.btTxReSend = (ImageButton) view.findViewById(R.id.btTxReSend);
            this.btTxDelete = (ImageButton) view.findViewById(R.id.btTxDelete);
            this.vTxMargin = view.findViewById(R.id.vTxMargin);

            this.llTxSelectArea = (LinearLayout) view.findViewById(R.id.llTxSelectArea);
            this.tvTxSelectUrgent = (TextView) view.findViewById(R.id.tvTxSelectUrgent);
            this.tvTxSelectTime = (TextView) view.findViewById(R.id.tvTxSelectTime);
            this.tvTxSelectLoc = (TextView) view.findViewById(R.id.tvTxSelectLoc);
            this.tvTxSelectSchedule = (TextView) view.findViewById(R.id.tvTxSelectSchedule);

            this.llTxLocationArea = (LinearLayout) view.findViewById(R.id.llTxLocationArea);
            this.llTxLocationMap = (LinearLayout) view.findViewById(R.id.llTxLocationMap);
            this.ivTxLocationMap = (ImageView) view.findViewById(R.id.ivTxLocationMap);
            this.llTxLocationBodyArea = (LinearLayout) view.findViewById(R.id.llTxLocationBodyArea);
            this.tvTxLocationPoiName = (TextView) view.findViewById(R.id.tvTxLocationPoiName);
            this.tvTxLocationAddress = (TextView) view.findViewById(R.id.tvTxLocationAddress);

            this.llNoticeArea = (LinearLayout) view.findViewById(R.id.llNoticeArea);
            this.llCallNoticeArea = (LinearLayout) view.findViewById(R.id.llCallNoticeArea);
            this.tvNotice = (TextView) view.findViewById(R.id.tvNotice);
            this.tvCallNotice = (TextView) view.findViewById(R.id.tvCallNotice);
            this.btInvite = (Button) view.findViewById(R.id.btInvite);
            this.llTitleNoticeArea = (LinearLayout) view.findViewById(R.id.llTitleNoticeArea);
            this.tvTitleNotice = (TextView) view.findViewById(R.id.tvTitleNotice);

            this.llHereMessageArea = (LinearLayout) view.findViewById(R.id.llHereMessageArea);
            this.rlRxCallTextArea = (RelativeLayout) view.findViewById(R.id.rlRxCallTextArea);
            this.tvRxCallText = (TextView) view.findViewById(R.id.tvRxCallText);
            this.rlTxCallArea = (RelativeLayout) view.findViewById(R.id.rlTxCallArea);
            this.rlTxCallTextArea = (RelativeLayout) view.findViewById(R.id.rlTxCallTextArea);
            this.tvTxCallText = (TextView) view.findViewById(R.id.tvTxCallText);
            this.btTxCallCancel = (Button) view.findViewById(R.id.btTxCallCancel);
            this.ivCallType = (ImageView) view.findViewById(R.id.ivCallType);

            this.cdRxSTTMsgArea = (CardView) view.findViewById(R.id.cdRxSTTMsgArea);
            this.llRxTransAudioArea = (LinearLayout) view.findViewById(R.id.llRxTransAudioArea);
            this.rlRxTransAudioTimeArea = (RelativeLayout) view.findViewById(R.id.rlRxTransAudioTimeArea);
            this.ivRxTransLoadingType = (ImageView) view.findViewById(R.id.ivRxTransLoadingType);
            this.ivRxTransPlayType = (ImageView) view.findViewById(R.id.ivRxTransPlayType);
            this.pbRxTransProgress = (ProgressBar) view.findViewById(R.id.pbRxTransProgress);
            this.tvRxTransTimeText = (TextView) view.findViewById(R.id.tvRxTransTimeText);
            this.cpRxTransProgress = (ContentLoadingProgressBar) view.findViewById(R.id.cpRxTransProgress);

            this.cdRxTransMsgArea = (CardView) view.findViewById(R.id.cdRxTransMsgArea);
            this.rowRxTransDiv = (TableRow) view.findViewById(R.id.rowRxTransDiv);
            this.rowRxTransMsg = (TableRow) view.findViewById(R.id.rowRxTransMsg);
            this.tvRxTransMsg = (TextView) view.findViewById(R.id.tvRxTransMsg);
            this.rowRxReTransDiv = (TableRow) view.findViewById(R.id.rowRxReTransDiv);
            this.rowRxReTransMsg = (TableRow) view.findViewById(R.id.rowRxReTransMsg);
            this.tvRxReTransMsg = (TextView) view.findViewById(R.id.tvRxReTransMsg);

            this.cdTxSTTMsgArea = (CardView) view.findViewById(R.id.cdTxSTTMsgArea);
            this.llTxTransAudioArea = (LinearLayout) view.findViewById(R.id.llTxTransAudioArea);
            this.rlTxTransAudioTimeArea = (RelativeLayout) view.findViewById(R.id.rlTxTransAudioTimeArea);
            this.ivTxTransLoadingType = (ImageView) view.findViewById(R.id.ivTxTransLoadingType);
            this.ivTxTransPlayType = (ImageView) view.findViewById(R.id.ivTxTransPlayType);
            this.pbTxTransProgress = (ProgressBar) view.findViewById(R.id.pbTxTransProgress);
            this.tvTxTransTimeText = (TextView) view.findViewById(R.id.tvTxTransTimeText);
            this.cpTxTransProgress = (ContentLoadingProgressBar) view.findViewById(R.id.cpTxTransProgress);

            this.cdTxTransMsgArea = (CardView) view.findViewById(R.id.cdTxTransMsgArea);
            this.rowTxTransDiv = (TableRow) view.findViewById(R.id.rowTxTransDiv);
            this.rowTxTransMsg = (TableRow) view.findViewById(R.id.rowTxTransMsg);
            this.tvTxTransMsg = (TextView) view.findViewById(R.id.tvTxTransMsg);
            this.rowTxReTransDiv = (TableRow) view.findViewById(R.id.rowTxReTransDiv);
            this.rowTxReTransMsg = (TableRow) view.findViewById(R.id.rowTxReTransMsg);
            this.tvTxReTransMsg = (TextView) view.findViewById(R.id.tvTxReTransMsg);

            this.llBottomArea = (LinearLayout) view.findViewById(R.id.llBottomArea);

            // Each listener is attached only when its view exists in this layout. Without the null
            // guards, inflating a layout that lacks one of these ids would throw while the holder
            // is being built.
            if(this.tvTxText != null) {
                // RoomCursorAdapter.this is the enclosing adapter instance. It is reachable only
                // because ViewHolder is non-static, and it is what the listener factories receive.
                this.tvTxText.setOnClickListener(RoomCursorAdapter.getClickListener(RoomCursorAdapter.this));
                this.tvTxText.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.tvRxText != null) {
                this.tvRxText.setOnClickListener(RoomCursorAdapter.getClickListener(RoomCursorAdapter.this));
                this.tvRxText.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            // The same click and long-click pair goes on both the text view and its surrounding
            // area, so a touch on either reaches the adapter's handlers. Keep the two sides in
            // step when changing either one.
            if(this.rlTxTextArea != null) {
                this.rlTxTextArea.setOnClickListener(RoomCursorAdapter.getClickListener(RoomCursorAdapter.this));
                this.rlTxTextArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.rlRxTextArea != null) {
                this.rlRxTextArea.setOnClickListener(RoomCursorAdapter.getClickListener(RoomCursorAdapter.this));
                this.rlRxTextArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            // Photo bubbles get a long-click listener here but no click listener. Plain taps on
            // them are not routed through this constructor.
            if(this.rlTxPhoto != null) {
                this.rlTxPhoto.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.rlRxPhoto != null) {
                this.rlRxPhoto.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            // Both the map preview and the text body of a location bubble take the long-click
            // listener, on the received side and the sent side alike, so the whole bubble responds
            // to a long press.
            if(this.llTxLocationMap != null) {
                this.llTxLocationMap.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.llRxLocationMap != null) {
                this.llRxLocationMap.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.llTxLocationBodyArea != null) {
                this.llTxLocationBodyArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.llRxLocationBodyArea != null) {
                this.llRxLocationBodyArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            // Audio and video rows get their long-click listener on the time area, not on the
            // display area that encloses it.
            if(this.rlRxAudioTimeArea != null) {
                this.rlRxAudioTimeArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.rlTxAudioTimeArea != null) {
                this.rlTxAudioTimeArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.rlRxVideoTimeArea != null) {
                this.rlRxVideoTimeArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            if(this.rlTxVideoTimeArea != null) {
                this.rlTxVideoTimeArea.setOnLongClickListener(RoomCursorAdapter.getLongClickListener(RoomCursorAdapter.this));
            }

            // Resend and delete are click-only buttons inside the sent-failure area. They share
            // the adapter's click listener, so the handler has to tell them apart by the view it
            // is given.
            if(this.btTxReSend != null) {
                this.btTxReSend.setOnClickListener(RoomCursorAdapter.getClickListener(RoomCursorAdapter.this));
            }

            if(this.btTxDelete != null) {
                this.btTxDelete.setOnClickListener(RoomCursorAdapter.getClickListener(RoomCursorAdapter.this));
            }

            // The select options on the sent side and the received side all share one click
            // listener, so the handler must tell the options apart by the view it receives.
            if(this.tvTxSelectUrgent != null) {
                this.tvTxSelectUrgent.setOnClickListener(RoomCursorAdapter.getClickListener(RoomCursorAdapter.this));
            }

            if(this.tvTxSelectTime != null) {
                this.tvTxSelectTime.setOnClickListener(RoomCursorAdapter.getClickListener(RoomCursorAdapter.this));
            }

            if(this.tvTxSelectLoc != null) {
                this.tvTxSelectLoc.setOnClickListener(RoomCursorAdapter.getClickListener(RoomCursorAdapter.this));
            }

            if(this.tvTxSelectSchedule != null) {
                this.tvTxSelectSchedule.setOnClickListener(RoomCursorAdapter.getClickListener(RoomCursorAdapter.this));
            }

            if(this.tvRxSelectUrgent != null) {
                this.tvRxSelectUrgent.setOnClickListener(RoomCursorAdapter.getClickListener(RoomCursorAdapter.this));
            }

            if(this.tvRxSelectTime != null) {
                this.tvRxSelectTime.setOnClickListener(RoomCursorAdapter.getClickListener(RoomCursorAdapter.this));
            }

            if(this.tvRxSelectLoc != null) {
                this.tvRxSelectLoc.setOnClickListener(RoomCursorAdapter.getClickListener(RoomCursorAdapter.this));
            }
        }
    }

}
