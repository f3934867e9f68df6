package com.ti2.okitoki.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;

import java.io.File;
import java.util.Locale;

/**
 * Answers which device (and app kind) the app runs on, from android.os.Build and PTTConfig, and
 * holds the few actions that differ per device.
 */
public class VariantManager {
	public static final String TAG = VariantManager.class.getSimpleName();

	private static String manufacturer() {
		return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.ROOT);
	}

	private static String model() {
		return Build.MODEL == null ? "" : Build.MODEL.toUpperCase(Locale.ROOT);
	}

	/** The ISW app kind (PTTConfig.WHICH_APPKIND 1). */
	public static boolean isISW() {
		return PTTConfig.IS_APPKIND_ISW;
	}

	public static boolean isKYOCERA() {
		return manufacturer().contains("KYOCERA");
	}

	/** A Kyocera device running the Nesic flavor. */
	public static boolean isKYOCERA_NESIC() {
		return isKYOCERA() && PTTConfig.isFlavorNesic();
	}

	public static boolean isPOINTMOBILE() {
		String m = manufacturer();
		return m.contains("POINTMOBILE") || m.contains("POINT MOBILE");
	}

	public static boolean isBLUEBIRD() {
		return manufacturer().contains("BLUEBIRD");
	}

	public static boolean isABLE() {
		return manufacturer().contains("ABLE");
	}

	/** The Evdenor radio (its SDK is in com.evdenor). */
	public static boolean isEVDENOR() {
		return manufacturer().contains("EVDENOR");
	}

	/** An Evdenor radio of the STRFFIC model line, which has the side PTT key and the call hooks. */
	public static boolean isEVDENOR_STRFFIC() {
		return isEVDENOR() && model().contains("STRFFIC");
	}

	/** Devices whose speaker and microphone howl at full gain. */
	public static boolean isHowlingMinimized() {
		return isKYOCERA_NESIC() || isBLUEBIRD();
	}

	/** Devices whose PTT audio must run in communication mode. */
	public static boolean isNeed_PTT_COMMUNICATIONMODEL() {
		return isKYOCERA();
	}

	/** Devices that need the voice-communication recorder preset. */
	public static boolean isNeed_RECORDPRESETMODEL() {
		return isKYOCERA();
	}

	/** Devices that turn the screen on by themselves when the PTT key is pressed. */
	public static boolean isPTTPress2ScreenOn() {
		return isKYOCERA() || isEVDENOR();
	}

	/** Every variant sends and receives video. */
	public static boolean isSupportVideo() {
		return true;
	}

	public static boolean hasFrontCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return true;
			}
		}
		return false;
	}

	/** Per-device setup of each screen: ISW screens stay on while shown. */
	public static void onActivityCreate(Activity activity) {
		if (isISW()) {
			activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/** Lets the camera app write the capture target on devices that ask for an explicit grant. */
	public static void grantUriPermission(Context context, Uri uri) {
		if (uri == null || !isKYOCERA()) {
			return;
		}
		context.grantUriPermission("com.kyocera.camera", uri,
				Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
	}

	/** Opens a downloaded voice file in the device's audio player. */
	public static void playFile(Context context, String path) {
		view(context, path, "audio/*");
	}

	/** Opens a downloaded video in the device's video player. */
	public static void playVideo(Context context, String path) {
		view(context, path, "video/*");
	}

	private static void view(Context context, String path, String defaultType) {
		if (path == null) {
			Log.e(TAG, "view() - NULL path");
			return;
		}
		File file = new File(path);
		String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(AppUtils.getUriForFile(context, file), type == null ? defaultType : type);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "view() - no player for " + path);
		}
	}
}
