package com.ti2.okitoki.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.mcs.MCS;
import com.ti2.okitoki.proto.http.scs.json.JSScsJoin;

import java.io.File;

/**
 * Joins the service with the device and profile, and the face and thumbnail pictures when given.
 */
public class ScsJoinReq extends ProtoInvoker {

	public ScsJoinReq(Context context) {
		super(context);
	}

	public int join(int id, HttpListener listener, JSScsJoin value, File faceFile, File thumbFile) {
		try {
			return send(id, listener, "POST", "/scs/join", ScsProfileEditReq.withFiles("join", value, faceFile, thumbFile), MCS::putHeaderInfo);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
