package com.ti2.mvp.proto.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {
	/**
	 * The TelephonyManager data network type (TelephonyManager.NETWORK_TYPE_*);
	 * NETWORK_TYPE_UNKNOWN when there is none or reading it is not permitted.
	 */
	public static int getNetworkType(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getDataNetworkType();
		} catch (SecurityException e) {
			return TelephonyManager.NETWORK_TYPE_UNKNOWN;
		}
	}
}
