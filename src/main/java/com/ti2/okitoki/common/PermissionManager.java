package com.ti2.okitoki.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.ti2.mvp.proto.common.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the app needs, and the system settings (battery optimisation, drawing
 * over other apps, accessibility) it asks the user for.
 */
public class PermissionManager {
	public static final String TAG = PermissionManager.class.getSimpleName();

	/** Runtime permissions the app cannot work without: voice, video, phone state, location. */
	public static final String[] DANGEROUS_PERMISSIONS = dangerousPermissions();

	private static String[] dangerousPermissions() {
		List<String> list = new ArrayList<String>();
		list.add(Manifest.permission.RECORD_AUDIO);
		list.add(Manifest.permission.CAMERA);
		list.add(Manifest.permission.READ_PHONE_STATE);
		list.add(Manifest.permission.ACCESS_FINE_LOCATION);
		list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			list.add(Manifest.permission.BLUETOOTH_CONNECT);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			list.add(Manifest.permission.POST_NOTIFICATIONS);
		}
		return list.toArray(new String[0]);
	}

	private static volatile PermissionManager instance;

	private final Context context;

	private PermissionManager(Context context) {
		this.context = context;
	}

	/** Only the first caller's context is used, reduced to the application context. */
	public static PermissionManager getInstance(Context context) {
		if (instance == null) {
			synchronized (PermissionManager.class) {
				if (instance == null) {
					instance = new PermissionManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/** Runtime permissions exist from Marshmallow on. */
	public boolean isSupportRequestPermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	private boolean isGranted(String permission) {
		if (!isSupportRequestPermission()) {
			return true;
		}
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** True when every one of DANGEROUS_PERMISSIONS is granted. */
	public boolean checkAllPermissionsGranted(String from) {
		return checkAllPermissionsGranted(DANGEROUS_PERMISSIONS, from);
	}

	/** True when every one of the given permissions is granted. */
	public boolean checkAllPermissionsGranted(String[] permissions, String from) {
		for (String permission : permissions) {
			if (!isGranted(permission)) {
				Log.d(TAG, "checkAllPermissionsGranted() - f: " + from + ", not granted: " + permission);
				return false;
			}
		}
		return true;
	}

	/** Asks for the dangerous permissions not granted yet; the answer comes to the activity's onRequestPermissionsResult. */
	public void requestPermissions(Activity activity, int requestCode) {
		List<String> missing = new ArrayList<String>();
		for (String permission : DANGEROUS_PERMISSIONS) {
			if (!isGranted(permission)) {
				missing.add(permission);
			}
		}
		if (!missing.isEmpty() && isSupportRequestPermission()) {
			activity.requestPermissions(missing.toArray(new String[0]), requestCode);
		}
	}

	/** True when the system leaves the app out of battery optimisation. */
	public boolean isIgnoringBatteryOptimizations() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
	}

	/** True when the app may draw over other apps. */
	public boolean isIgnoringOverlayOptimizations() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		return Settings.canDrawOverlays(context);
	}

	/** True when one of this app's accessibility services is switched on. */
	public boolean checkAccessibilityPermissions() {
		String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		return enabled != null && enabled.contains(context.getPackageName() + "/");
	}
}
