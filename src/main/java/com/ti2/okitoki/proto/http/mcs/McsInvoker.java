package com.ti2.okitoki.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.mcs.json.JSMcsDeviceMdn;

/**
 * The MCS requests: each sends with the MCS headers (MCS.putHeader*). Its own request looks up the
 * number (mdn) registered for a device.
 */
public class McsInvoker extends ProtoInvoker {

	public McsInvoker(Context context) {
		super(context);
	}

	public int request(HttpListener listener, JSMcsDeviceMdn value) {
		return send(0, listener, "POST", "/mcs/device/mdn", value, MCS::putHeaderInfo);
	}
}
