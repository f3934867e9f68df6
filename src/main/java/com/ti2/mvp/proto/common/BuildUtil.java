/*
 * Returns the device model name from android.os.Build.MODEL.
 */
package com.ti2.mvp.proto.common;

import android.os.Build;

public class BuildUtil {
	public static String getModel() {
		return Build.MODEL;
	}
}
