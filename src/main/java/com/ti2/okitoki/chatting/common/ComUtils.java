package com.ti2.okitoki.chatting.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/pixel conversion and screen size for the chat and call views.
 */
public class ComUtils {

	/** dp to whole pixels, rounded. */
	public static int DpToPixel(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** Pixels to whole dp, rounded. */
	public static int PixelToDp(Context context, int px) {
		return Math.round(px / context.getResources().getDisplayMetrics().density);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}
}
