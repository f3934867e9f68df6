package com.ti2.okitoki.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ti2.mvp.proto.common.Log;

/**
 * Screen size, density and system bar helpers.
 */
public class DisplayUtil {
	public static final String TAG = DisplayUtil.class.getSimpleName();

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** Usable screen width in pixels. */
	public static int getScreenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	/** Usable screen height in pixels (without the system bars). */
	public static int getScreenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	/** Full screen height in pixels, the system bars included. */
	public static int getScreenRealHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) {
			return getScreenHeight(context);
		}
		Display display = wm.getDefaultDisplay();
		DisplayMetrics real = new DisplayMetrics();
		display.getRealMetrics(real);
		return real.heightPixels;
	}

	/** A dimension resource in whole pixels. */
	public static int convertDimensToPixel(Context context, int dimenResId) {
		return context.getResources().getDimensionPixelSize(dimenResId);
	}

	/** dp in whole pixels. */
	public static int convertDipToPixel(Context context, int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics(context));
	}

	/** xhdpi (320 dpi) or denser. */
	public static boolean isHighDpi(Context context) {
		return metrics(context).densityDpi >= DisplayMetrics.DENSITY_XHIGH;
	}

	/** Logs the display's size and density. */
	public static void test(Context context) {
		DisplayMetrics m = metrics(context);
		Log.d(TAG, "test() - " + m.widthPixels + "x" + m.heightPixels + ", real height: " + getScreenRealHeight(context)
				+ ", density: " + m.density + " (" + m.densityDpi + " dpi), highDpi: " + isHighDpi(context));
	}

	/** The status bar's height in pixels, 0 when the system has none. */
	private static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** Pads the view's top by the status bar, for a layout drawn under it. */
	public static void setLayoutStatusBarPadding(Context context, View view) {
		if (view == null) {
			return;
		}
		view.setPadding(view.getPaddingLeft(), getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
	}

	/**
	 * Hides the navigation bar (immersive, it comes back with a swipe). A stable layout also lays
	 * the content out under the hidden bars, so it does not jump when they show.
	 */
	public static void hideNavigation(Activity activity, boolean layoutStable) {
		if (activity == null) {
			return;
		}
		View decor = activity.getWindow().getDecorView();
		int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		if (layoutStable) {
			flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		}
		decor.setSystemUiVisibility((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) | flags);
	}

	public static void hideNavigation(Activity activity) {
		hideNavigation(activity, false);
	}

	public static void hideStatusBar(Activity activity) {
		if (activity != null) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public static void showStatusBar(Activity activity) {
		if (activity != null) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
