/*
 * Lists the device's image folders from the MediaStore as BucketListInfo entries, off the main
 * thread. loadInBackground delegates to the static loadBucketList. loadBucketList walks every
 * external image row once. For the first row of each bucket id it runs a per-bucket count query
 * and a thumbnail lookup. The result starts with an "all pictures" entry, followed by buckets in
 * first-seen order, which follows the display-name sort. Any exception is caught and whatever was
 * built so far is returned.
 */
package com.ti2.okitoki.chatting.ui;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BucketListLoader extends AsyncTaskLoader<List<BucketListInfo>> {
    public static final String TAG = BucketListLoader.class.getSimpleName();

    public Context context;

    public BucketListLoader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onStartLoading() {
        // Forces a fresh query every time the loader starts; no earlier result is delivered from a
        // cache.
        forceLoad();
    }

    @Override
    public List<BucketListInfo> loadInBackground() {
        return loadBucketList(context);
    }

    public static List<BucketListInfo> loadBucketList(Context context) {
        //context, uri, projection, selection, selectionArgs, sort order
        Cursor cursor = null;
        List<BucketListInfo> result = new ArrayList<BucketListInfo>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID
        };

        // Above API 29 the sort is a plain ascending sort on the bucket display name; on older
        // versions it adds COLLATE LOCALIZED.
        String sortOrder = (Build.VERSION.SDK_INT > 29 ?
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC" :
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        // Keyed by bucket id so each bucket is added once. A null bucket id is a legal HashMap
        // key, so all rows without one share a single entry.
        Map<String, BucketListInfo> tmpMap = new HashMap<String, BucketListInfo>();
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, sortOrder);
            // A null or empty cursor yields an empty list, without even the "all" entry.
            if (cursor != null && cursor.moveToFirst()) {
                // 전체 폴더 항목 추가
                BucketListInfo file_all = new BucketListInfo();
                file_all.setDirectoryName(context.getString(R.string.picture_album_all));
                file_all.setDirectoryId(null);
                file_all.setDirectoryPath(null);
                // The "all" entry's count is the total number of image rows returned by this
                // query.
                file_all.setCount(cursor.getCount());
                result.add(file_all);

                int bucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int imagePathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int imageIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                String bucketId;
                String bucketName;

                do {
                    bucketId = cursor.getString(bucketIndex);
                    bucketName = cursor.getString(bucketNameIndex);
                    String imagePath = cursor.getString(imagePathIndex);
                    int imageId = cursor.getInt(imageIdIndex);

                    // The first row seen for a bucket fixes its name, path and thumbnail. For
                    // example, rows with bucket ids A, B, A give entries all, A, B, and the third
                    // row is skipped.
                    if (tmpMap.containsKey(bucketId) == false) {
                        // One extra query per distinct bucket; an exception here ends the loop
                        // through the catch below.
                        int count = countImagesInBucket(context, uri, bucketId);
                        BucketListInfo dirInfo = new BucketListInfo();
                        dirInfo.setDirectoryName(bucketName);
                        dirInfo.setDirectoryId(bucketId);
                        dirInfo.setDirectoryPath(imagePath);
                        dirInfo.setCount(count);
                        String thumbnailPath = getThumbnailPath(context, imageId);
                        if (!TextUtils.isEmpty(thumbnailPath)) {
                            dirInfo.setRecentThumbnailPath(thumbnailPath);
                        } else {
                            // Without a thumbnail row, the image file path itself is used as the
                            // folder's preview.
                            dirInfo.setRecentThumbnailPath(imagePath);
                        }
                        tmpMap.put(bucketId, dirInfo);
                        result.add(dirInfo);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            tmpMap.clear();
        }
        return result;
    }


    /**
     * Counts the rows whose BUCKET_ID equals bucketId and returns 0 for a null or empty cursor.
     * Query exceptions are not caught here and pass to the caller. The cursor is closed by
     * try-with-resources.
     */
    public static int countImagesInBucket(@NonNull Context context, @NonNull Uri baseUri, @NonNull String bucketId) {
        int count = 0;
        try (Cursor cursor = context.getContentResolver().query(baseUri,
                null, MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{bucketId}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getCount();
            }
        }
        return count;
    }

    /**
     * Returns the DATA path of the first thumbnail row whose IMAGE_ID matches, or null when there
     * is none or the query throws.
     */
    public static String getThumbnailPath(Context context, int actual_image_id) {
        //context, uri, projection, selection, selectionArgs, sort order
        Cursor cursor = null;
        String thumnailPath = null;
        Uri uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA
        };

        try {
            cursor = context.getContentResolver()
                    .query(uri,
                            projection,
                            MediaStore.Images.Thumbnails.IMAGE_ID
                                    + " = " + actual_image_id,
                            null,
                            null);
            if (cursor != null && cursor.moveToFirst()) {

                // Index 1 is DATA and index 0 is IMAGE_ID, because of the projection order above.
                thumnailPath = cursor.getString(1);
                Log.v(TAG, "getThumbnailPath. thumnail id = " + cursor.getInt(0) + " " + "thumnail thumnailPath= " + cursor.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return thumnailPath;
    }
}
