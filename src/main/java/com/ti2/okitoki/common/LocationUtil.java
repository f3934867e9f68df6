package com.ti2.okitoki.common;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the device can give a location.
 */
public class LocationUtil {

	private static volatile LocationUtil instance;

	private final Context context;

	private LocationUtil(Context context) {
		this.context = context;
	}

	/** Only the first caller's context is used, reduced to the application context. */
	public static LocationUtil getInstance(Context context) {
		if (instance == null) {
			synchronized (LocationUtil.class) {
				if (instance == null) {
					instance = new LocationUtil(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * True when location is on: the GPS provider, or unless gpsOnly the network provider is
	 * enabled.
	 */
	public boolean isLocationEnabled(boolean gpsOnly) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return false;
		}
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return true;
		}
		return !gpsOnly && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
