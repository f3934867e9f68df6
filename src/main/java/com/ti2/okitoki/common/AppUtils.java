package com.ti2.okitoki.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTSettings;

import java.io.File;

/**
 * Package, version and platform helpers.
 */
public class AppUtils {
	public static final String TAG = AppUtils.class.getSimpleName();

	/** The installed version name, "" when it cannot be read. */
	public static String getAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The installed version code, 0 when it cannot be read. */
	public static int getAppVersionCode(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** -1 when current is older than latest, 0 when equal, 1 when newer. */
	public static int compareVersion(String current, String latest) {
		return Integer.signum(VersionCheckUtil.compareTo(current, latest));
	}

	/** True when the server announced a version newer than the installed one. */
	public static boolean hasNewAppVersion(Context context) {
		String latest = PTTSettings.getInstance(context).getAppLatestVersion();
		if (latest == null || latest.length() == 0) {
			return false;
		}
		return compareVersion(getAppVersion(context), latest) < 0;
	}

	/** True when some activity can handle the intent. */
	public static boolean hasActivity(Context context, Intent intent) {
		return intent.resolveActivity(context.getPackageManager()) != null;
	}

	/** Moves the app to the back by showing the home screen. */
	public static void goToHome(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** A content uri for a file of the app, through the app's FileProvider. */
	public static Uri getUriForFile(Context context, File file) {
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}

	/** Lollipop (API 21) or newer. */
	public static boolean isLOS() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/** Marshmallow (API 23) or newer. */
	public static boolean isMOS() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/** Runs the task on a new thread named after its caller. */
	public static Thread runNew(Runnable runnable, String from) {
		Log.d(TAG, "runNew() - f: " + from);
		Thread thread = new Thread(runnable, from);
		thread.start();
		return thread;
	}
}
