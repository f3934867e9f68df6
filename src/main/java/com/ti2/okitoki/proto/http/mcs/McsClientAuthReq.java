/*
 * Builds the auth query string from the device's fields and the serial number. It then posts that
 * query with no body and with the MCS info headers.
 */
package com.ti2.okitoki.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.JSUserDevice;

import java.net.URLEncoder;

/**
 * Authenticates the client by its device and serial number; the answer is a JSAuthRes.
 */
public class McsClientAuthReq extends McsInvoker {

	public McsClientAuthReq(Context context) {
		super(context);
	}

	public int clientAuth(int id, HttpListener listener, JSUserDevice device, String serialNumber) {
		try {
			// Only telecomStr and serial are URL-encoded, using UTF-8. The other device values are
			// appended as their plain string forms.
			String path = "/acs/auth?os-type=" + device.getOsType()
					+ "&os-version=" + device.getOsVersion()
					+ "&device-id=" + device.getDeviceID()
					+ "&telecom-code=" + device.getTelecomCode()
					+ "&telecom-str=" + URLEncoder.encode(device.getTelecomStr(), "UTF-8")
					+ "&net-type=" + device.getNetType()
					+ "&serial=" + URLEncoder.encode(serialNumber, "UTF-8");
			// Passes id and listener straight to send and returns send's result.
			return send(id, listener, "POST", path, null, MCS::putHeaderInfo);
		} catch (Exception e) {
			// Any exception is printed here, whether it comes from building the path or from send.
			// For example, URLEncoder.encode throws on a null telecomStr or serial, and a null
			// device fails on its first getter.
			e.printStackTrace();
			// Callers receive -1 in place of send's result when an exception was thrown.
			return -1;
		}
	}
}
