/*
 * Posts one JSScsContactValue to /scs/contact/friend-sync through the inherited send, with
 * MCS::putHeaderAuth as the header step; there is no try block, so exceptions from send reach the
 * caller.
 */
package com.ti2.okitoki.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.mcs.MCS;
import com.ti2.okitoki.proto.http.scs.json.JSScsContactValue;

/**
 * Adds (type 1) or removes (type 3) a friend.
 */
public class ScsFriendSyncReq extends ProtoInvoker {

	public ScsFriendSyncReq(Context context) {
		super(context);
	}

	public int FriendSync(int id, HttpListener listener, JSScsContactValue value) {
		return send(id, listener, "POST", "/scs/contact/friend-sync", value, MCS::putHeaderAuth);
	}
}
