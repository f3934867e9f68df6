package com.ti2.mvp.proto.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;

/**
 * The device's network state. isOnline: the active network is connected. isConnected: it is
 * connected or connecting.
 */
public class NetworkUtil {
	public static final String LOG_TAG = "NetworkUtil";

	public static boolean isOnline(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnectedOrConnecting();
	}

	/** The interface holding the given local address, or null. */
	public static NetworkInterface getNetworkInterfaceByAddr(String addr) {
		try {
			return NetworkInterface.getByInetAddress(InetAddress.getByName(addr));
		} catch (Exception e) {
			Log.w(LOG_TAG, "getNetworkInterfaceByAddr(" + addr + ") - " + e);
			return null;
		}
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
