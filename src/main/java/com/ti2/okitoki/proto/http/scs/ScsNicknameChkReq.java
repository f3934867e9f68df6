/*
 * Sends a bodyless GET whose nickname query value is URL-encoded, with MCS::putHeaderAuth as the
 * header step.
 */
package com.ti2.okitoki.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.mcs.MCS;
import java.net.URLEncoder;

/**
 * Checks whether a nickname may be used.
 */
public class ScsNicknameChkReq extends ProtoInvoker {

	public ScsNicknameChkReq(Context context) {
		super(context);
	}

	public int request(int id, HttpListener listener, String nickname) {
		try {
			// URL-encoding turns "a b&c" into a+b%26c; any exception, a null nickname included, is
			// printed and gives -1.
			return send(id, listener, "GET", "/scs/profile/nickname?nickname=" + URLEncoder.encode(nickname, "UTF-8"), null, MCS::putHeaderAuth);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
