package com.ti2.okitoki.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.UserManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.mvp.proto.define.EReason;

/**
 * Helpers of the screens and managers: checks before a request, keyboard, toast.
 */
public class Utils {
	public static final String TAG = Utils.class.getSimpleName();

	/**
	 * Whether a request can go out now: EReason.EOK, EAIRPLANE_MODE while airplane mode is on,
	 * ENO_NETWORK without a connected network.
	 */
	public static int checkCondition(Context context) {
		if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
			return EReason.EAIRPLANE_MODE;
		}
		if (!NetworkUtil.isConnected(context)) {
			return EReason.ENO_NETWORK;
		}
		return EReason.EOK;
	}

	public static boolean isConnected(Context context) {
		return NetworkUtil.isConnected(context);
	}

	/** Only the device's main (system) user may run the app; a second user profile may not. */
	public static boolean isAdminUser(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
		return um == null || um.isSystemUser();
	}

	/**
	 * The video codec a talker announced: its talk arguments read
	 * "iuid^AUDIO^VIDEOCODEC^WIDTHxHEIGHT^0", and the third field is the codec, lower-cased.
	 * Null when the talker sent no video codec.
	 */
	public static String getVideoCodecInfo(Context context, String talkerDomain) {
		if (talkerDomain == null) {
			return null;
		}
		String[] fields = talkerDomain.split("\\^");
		if (fields.length < 3 || fields[2].length() == 0) {
			return null;
		}
		return fields[2].toLowerCase(java.util.Locale.ROOT);
	}

	/** Opens the phone dialer with the number typed so far. */
	public static void goDialer(Context context, String number, boolean newTask) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number == null ? "" : number)));
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "goDialer() - " + e);
		}
	}

	public static void showSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			view.requestFocus();
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** True when the keyboard covers more than a quarter of the activity's window. */
	public static boolean isKeyboardVisible(Activity activity) {
		View root = activity.getWindow().getDecorView();
		Rect visible = new Rect();
		root.getWindowVisibleDisplayFrame(visible);
		int height = root.getHeight();
		return height > 0 && (height - visible.bottom) > height / 4;
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** A log line of the session socket. */
	public static void appendLog(String tag, String msg) {
		Log.d(tag, msg);
	}
}
