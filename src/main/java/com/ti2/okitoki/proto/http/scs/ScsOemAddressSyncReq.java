package com.ti2.okitoki.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.mcs.MCS;
import com.ti2.okitoki.proto.http.scs.json.JSScsOemListElement;

/**
 * Sends the phone's contact list (or only the target type) to the SCS; the answer lists the matches.
 */
public class ScsOemAddressSyncReq extends ProtoInvoker {

	public ScsOemAddressSyncReq(Context context) {
		super(context);
	}

	public int OemSync(int id, HttpListener listener, JSScsOemListElement value) {
		return send(id, listener, "POST", "/scs/contact/oem-sync", value, MCS::putHeaderAuth);
	}
}
