package com.ti2.okitoki.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide: a URL or a local path into an ImageView, with a placeholder shown
 * while loading and on failure.
 */
public class GlideManager {

    public static void loadImg(String url, ImageView iv, int defaultRes) {
        loadImg(iv.getContext(), url, iv, defaultRes, defaultRes);
    }

    /**
     * placeholderRes is shown while loading (0 for none), errorRes when the load fails.
     */
    public static void loadImg(Context context, String url, ImageView iv, int placeholderRes, int errorRes) {
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(errorRes);
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(errorRes);
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * Video thumbnails of the PTT talk rows: a local file path, not cached on disk since the file
     * itself is local.
     */
    public static void loadImgForPTT(String path, ImageView iv) {
        if (TextUtils.isEmpty(path)) {
            iv.setImageDrawable(null);
            return;
        }
        Glide.with(iv.getContext()).load(path).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(iv);
    }
}
