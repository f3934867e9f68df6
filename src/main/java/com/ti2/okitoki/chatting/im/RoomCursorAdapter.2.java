package com.ti2.okitoki.chatting.im;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.common.FileUtil;
import com.ti2.okitoki.database.TBL_CHAT_DATA;
import com.ti2.realtalk.R;

import java.io.File;

/**
 * Binds chat rows of one room from a cursor. Each bind method builds a holder, sets visibility for
 * its message type, then fills the views from a ChatItem.
 */
public class RoomCursorAdapter extends CursorAdapter {
    public static final String TAG = RoomCursorAdapter.class.getSimpleName();

    public RequestManager glideManager;
    public ProgressBar progressBar;
    public String keyword;
    public int selectedPosition;
    public final int layoutType;
    public String roomKey;
    public View.OnLongClickListener longClickListener;
    public int scrollPosition;
    public View.OnClickListener clickListener2;
    public Runnable runnable;
    public final long roomId;
    public Context context;
    public long myUserId;
    public Activity activity;

    public final void bindViewPhoto(View view, Context context, Cursor cursor) {
        // A fresh holder is built from the view on every bind.
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 4);

        ChatItem item = null;
        try {
            item = new ChatItem(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the cursor row cannot be read, the recycled view keeps whatever it showed before.
        if (item == null)
            return;

        // Each clickable view carries the item as its tag, so the shared clickListener2 can tell
        // which message was tapped.
        if (holder.rlTxPhoto != null) {
            holder.rlTxPhoto.setTag(item);
        }

        if (holder.rlRxPhoto != null) {
            holder.rlRxPhoto.setTag(item);
        }

        if (holder.btTxAttachedVideoPlay != null) {
            holder.btTxAttachedVideoPlay.setTag(item);
        }

        if (holder.btRxAttachedVideoPlay != null) {
            holder.btRxAttachedVideoPlay.setTag(item);
        }

        if (holder.btTxPhotoCancel != null) {
            holder.btTxPhotoCancel.setTag(item);
        }

        if (holder.ivRxDownload != null) {
            holder.ivRxDownload.setTag(item);
        }

        if (holder.ivTxDownload != null) {
            holder.ivTxDownload.setTag(item);
        }

        updateSelectedState(holder, item);

        if (holder.rlTxPhoto != null) {
            holder.rlTxPhoto.setOnClickListener(clickListener2);
        }

        if (holder.rlRxPhoto != null) {
            holder.rlRxPhoto.setOnClickListener(clickListener2);
        }

        if (holder.btTxAttachedVideoPlay != null) {
            holder.btTxAttachedVideoPlay.setOnClickListener(clickListener2);
        }

        if (holder.btRxAttachedVideoPlay != null) {
            holder.btRxAttachedVideoPlay.setOnClickListener(clickListener2);
        }

        if (holder.btTxPhotoCancel != null) {
            holder.btTxPhotoCancel.setOnClickListener(clickListener2);
        }

        if (holder.ivRxDownload != null) {
            holder.ivRxDownload.setOnClickListener(clickListener2);
        }

        if (holder.ivTxDownload != null) {
            holder.ivTxDownload.setOnClickListener(clickListener2);
        }

        int errorImage = R.drawable.placeholder_err;
        // mediaType 3 takes the video path: play buttons are shown and a softer error placeholder
        // is used. Other types hide the play buttons and the Tx progress area.
        if (item.mediaType == 3) {
            if (holder.btRxAttachedVideoPlay != null) {
                holder.btRxAttachedVideoPlay.setVisibility(View.VISIBLE);
            }
            if (holder.btTxAttachedVideoPlay != null) {
                holder.btTxAttachedVideoPlay.setVisibility(View.VISIBLE);
            }
            errorImage = R.drawable.shape_placeholder;
        } else {
            if (holder.btRxAttachedVideoPlay != null) {
                holder.btRxAttachedVideoPlay.setVisibility(View.GONE);
            }
            if (holder.btTxAttachedVideoPlay != null) {
                holder.btTxAttachedVideoPlay.setVisibility(View.GONE);
            }
            if (holder.rlTxPhotoProgressArea != null) {
                holder.rlTxPhotoProgressArea.setVisibility(View.GONE);
            }
            errorImage = R.drawable.placeholder_err;
        }

        int TxImageWidth = context.getResources().getDimensionPixelSize(R.dimen.room_image_tx_max_width);
        ImageView ivImg = null;
        ImageView ivDownloadBtn = null;
        RelativeLayout rlPhotoArea = null;
        // Own messages bind to the Tx views and all others to the Rx views. This must match the
        // split made later by divideSendReceive2.
        if (item.ownerUid == myUserId) {
            ivImg = holder.ivTxImage;
            ivDownloadBtn = holder.ivTxDownload;
            rlPhotoArea = holder.rlTxPhotoArea;
        } else {
            ivImg = holder.ivRxImage;
            ivDownloadBtn = holder.ivRxDownload;
            rlPhotoArea = holder.rlRxPhotoArea;
        }

        if (ivDownloadBtn != null) {
            // mediaType 3 always hides the download button. Other types leave it as it was.
            if (item.mediaType == 3) {
                ivDownloadBtn.setVisibility(View.GONE);
            }
        }

        String thumb = "";
        Log.d(TAG, "bindViewPhoto Thumb : " + item.extraData7);
        Log.d(TAG, "bindViewPhoto photo : " + item.extraData5);
        String imagePath = item.extraData5;
        if (item.ownerUid == myUserId) {
            if (!TextUtils.isEmpty(item.extraData7))
                thumb = item.extraData7;
            else if (!TextUtils.isEmpty(item.extraData5)) { // 기본 썸네일이 없을 경우
                // 1.검색
                // 2.만들기

                File photoFile = new File(item.extraData5);
                // Creates the temp directory once, before any thumbnail is written.
                if (!FileUtil.isExistFile(PTTConfig.DOWNLOAD_TEMP_DIRECTORY)) {
                    FileUtil.mkdirs(PTTConfig.DOWNLOAD_TEMP_DIRECTORY);
                    FileUtil.noMedia(PTTConfig.DOWNLOAD_TEMP_DIRECTORY);
                }
                if (photoFile.isFile() && photoFile.exists()) {
                    String fileName = photoFile.getName();
                    int point = fileName.lastIndexOf(".");
                    if (point > 0) {
                        fileName = fileName.substring(0, point);
                    }
                    // The thumbnail name is the source base name with a .jpg extension, so
                    // "clip.mp4" becomes "clip.jpg". Two sources with the same base name share one
                    // thumbnail file.
                    String thumbSrc = PTTConfig.DOWNLOAD_TEMP_THUMBNAIL + fileName + ".jpg";
                    File newFile = new File(thumbSrc);
                    // An existing thumbnail file is reused as-is and never regenerated.
                    if (!newFile.exists()) {
                        try {
                            Bitmap bitmap = null;
                            if (item.mediaType != 3) {
                                bitmap = MediaUtil.resizeImage(item.extraData5, 1000000);
                                if (bitmap != null) {
                                    Bitmap resizeBm = null;
                                    // Integer division, so a bitmap narrower than the thumbnail
                                    // width gives 0. That case falls back to the fixed thumbnail
                                    // height instead of dividing by zero. For example, a
                                    // 1000-pixel-wide bitmap with a 240-pixel thumbnail width
                                    // gives ratio 4, and a height of 750 becomes 187.
                                    int resizeRatio = bitmap.getWidth()
                                            / context.getResources().getDimensionPixelSize(R.dimen.room_image_thumb_width);
                                    if (resizeRatio != 0)
                                        resizeBm = MediaUtil.resizeImage(bitmap,
                                                context.getResources().getDimensionPixelSize(R.dimen.room_image_thumb_width),
                                                bitmap.getHeight() / resizeRatio);
                                    else
                                        resizeBm = MediaUtil.resizeImage(bitmap,
                                                context.getResources().getDimensionPixelSize(R.dimen.room_image_thumb_width),
                                                context.getResources().getDimensionPixelSize(R.dimen.room_image_thumb_height));
                                    if (resizeBm != null) {
                                        if (MediaUtil.storeBitmap(resizeBm, thumbSrc)) {
                                            // the stored thumbnail is used even if the database update fails
                                            thumb = thumbSrc;
                                            TBL_CHAT_DATA chat_data = new TBL_CHAT_DATA(true);
                                            // Records the thumbnail path and its real pixel size
                                            // on the chat row.
                                            chat_data.updateThumbnail(item.id, thumbSrc, resizeBm.getWidth(), resizeBm.getHeight(), "");
                                        }
                                        // Both bitmaps are recycled once stored, because only the
                                        // file path is handed to Glide afterwards.
                                        if (!resizeBm.isRecycled()) {
                                            resizeBm.recycle();
                                        }
                                    }
                                    if (!bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                }
                            } else {
                                // mediaType 3 extracts a frame from the video file instead of
                                // decoding it as an image.
                                bitmap = ThumbnailUtils.createVideoThumbnail(item.extraData5, android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
                                if (MediaUtil.storeBitmap(bitmap, thumbSrc)) {
                                    thumb = thumbSrc;
                                    TBL_CHAT_DATA chat_data = new TBL_CHAT_DATA(true);
                                    chat_data.updateThumbnail(item.id, thumbSrc, bitmap.getWidth(), bitmap.getHeight(), "");
                                }
                            }
                        } catch (OutOfMemoryError e){
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else { // 이미 따로 저장된 파일이 있음.
                        thumb = thumbSrc;
                    }
                }
            }
            // sendYn must be non-null here, or equals throws. For mediaType 3 the progress area
            // stays visible only while sendYn is "UI".
            if (item.mediaType == 3 && !item.sendYn.equals("UI"))
                if (holder.rlTxPhotoProgressArea != null)
                    holder.rlTxPhotoProgressArea.setVisibility(View.GONE);
        } else { // 수신
            // Received messages use only the supplied thumbnail. No local thumbnail is generated
            // for them.
            thumb = item.extraData7;
        }
        // Without a thumbnail, the full media path from extraData5 is loaded.
        if (!TextUtils.isEmpty(thumb)) {
            imagePath = thumb;
        }

        ViewGroup.LayoutParams params_photo = rlPhotoArea.getLayoutParams();
        ViewGroup.LayoutParams params = ivImg.getLayoutParams();

        int w = 0, h = 0;
        // A stored size of 0 means unknown. The size is then measured from the file, or a square
        // of the outgoing width is assumed when the file is absent.
        if (item.photoWidth == 0 || item.photoHeight == 0) {

            if (FileUtil.isExistFile(imagePath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image header to get its size, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                w = options.outWidth;
                h = options.outHeight;
            } else {
                w = TxImageWidth;
                h = TxImageWidth;
            }
        } else {
            w = item.photoWidth;
            h = item.photoHeight;
        }

        int Height_photo = 0;
        if (h != 0 && w != 0) {
            // Scales the height to the fixed outgoing width while keeping the aspect ratio. For
            // example, 800x600 at a width of 400 gives 300. It is skipped when either side is 0,
            // which also avoids dividing by zero.
            Height_photo = (h * TxImageWidth) / w;
            params.height = Height_photo;
            params.width = TxImageWidth;
            params_photo.height = Height_photo;
            params_photo.width = TxImageWidth;
            rlPhotoArea.setLayoutParams(params_photo);
            ivImg.setLayoutParams(params);
        }

        // The disk cache keeps both source and result, so rebinding a scrolled row does not decode
        // the file again.
        glideManager.load(imagePath).centerCrop().dontAnimate().dontTransform()
                .placeholder(R.drawable.shape_placeholder)
                .error(errorImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .override(w, h)
                .into(ivImg);

        // Send status is applied before the Tx/Rx split, and the read state is updated only after
        // the row is fully bound.
        updateSendStatus(holder, item);

        divideSendReceive2(holder, item, cursor, "bindViewPhoto");

        updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);

        updateNoticeArea(holder, item);
    }

    public final void bindViewQuickReply(View view, Context context, Cursor cursor) {
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 23068672);
        // Unlike the photo and sticker binders, a failing ChatItem here propagates out of the
        // bind.
        ChatItem item = new ChatItem(cursor);

        updateSendStatus(holder, item);

        divideSendReceive2(holder, item, cursor, "bindViewQuickReply");

        updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);

        updateNoticeArea(holder, item);
    }

    public final void bindViewNotice( View view, Context context, Cursor cursor, int msgType ) {
        ViewHolder holder = new ViewHolder( view );

        applyTypeVisibility( holder, msgType );

        ChatItem item = new ChatItem( cursor );

        throw new NullPointerException();
    }

    public final void bindViewFile(View view, Context context, Cursor cursor, int msgType) {
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, msgType);
        ChatItem item = new ChatItem(cursor);

        throw new NullPointerException();
    }

    public final void bindViewLocation(View view, Context context, Cursor cursor, int msgType) {
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, msgType);
        ChatItem item = new ChatItem(cursor);

        throw new NullPointerException();
    }

    public final void bindViewSticker(View view, Context context, Cursor cursor){
        ViewHolder holder = new ViewHolder(view);
        applyTypeVisibility(holder, 16);

        ChatItem item = null;
        try {
            item = new ChatItem(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item == null)
            return;

        // Sticker views carry the item as their tag, like the photo views, for click and selection
        // handling.
        if (holder.rlRxStickerArea != null) {
            holder.rlRxStickerArea.setTag(item);
        }

        if (holder.rlTxStickerArea != null) {
            holder.rlTxStickerArea.setTag(item);
        }

        if (holder.ivRxSticker != null) {
            holder.ivRxSticker.setTag(item);
        }

        if (holder.ivTxSticker != null) {
            holder.ivTxSticker.setTag(item);
        }

        updateSelectedState(holder, item);
        updateSendStatus(holder, item);

        divideSendReceive2(holder, item, cursor, "bindViewSticker");
        updateReadState(item.id, item.roomId, item.ownerUid, item.readYn, item.recvYn, item.timestamp);
        updateNoticeArea(holder, item);
    }

    public final void bindViewTalk2(View view, Context context, Cursor cursor) {
        ViewHolder holder = new ViewHolder(view);
        Log.d(TAG, "bindViewTalk() - cursor.position: " + cursor.getPosition());

        ChatItem item = null;
        try {
            item = new ChatItem(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (item == null)
            return;

        int visibleType = 20481;

        applyTypeVisibility(holder, visibleType);

        bindTalkView(view, holder, context, cursor, item);
    }
}
