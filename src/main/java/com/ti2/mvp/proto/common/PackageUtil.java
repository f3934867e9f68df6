package com.ti2.mvp.proto.common;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtil {
	/** The app's versionName, or "" when the package manager does not know it. */
	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
