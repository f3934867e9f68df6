package com.ti2.okitoki.proto.http;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.mvp.proto.model.http.HttpUtil;
import com.ti2.okitoki.PTTSettings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The common form of the server requests: a method, a path (with its query) under the HTTP server
 * that PTTSettings.selectHttpServer gives, the headers of that server, and an optional JSON body.
 * The listener receives the response as it came.
 */
public class ProtoInvoker extends HttpInvoker {

	public interface Headers {
		void put(HttpUtil http, PTTSettings settings, String bodyMd5);
	}

	public ProtoInvoker(Context context) {
		super(context, false);
	}

	/**
	 * body: null for none, a String as it is, any other object as its JSON.
	 */
	public int send(int id, HttpListener listener, String method, String path, Object body, Headers headers) {
		return invoke(id, new Request(method, path, body, headers), listener);
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public class Request extends HttpRequest {
		public final String method;
		public final String path;
		public final Object body;
		public final Headers headers;

		public Request(String method, String path, Object body, Headers headers) {
			super(ProtoInvoker.this.getContext());
			this.method = method;
			this.path = path;
			this.body = body;
			this.headers = headers;
		}

		@Override
		public int onRequest() {
			PTTSettings settings = PTTSettings.getInstance(mContext);
			String json = (body == null) ? null : (body instanceof String) ? (String) body : JSUtil.json2String(body);
			if (headers != null) {
				headers.put(mHttp, settings, md5(json != null ? json : ""));
			}
			mHttp.putPath(settings.selectHttpServer());
			mHttp.putPath(path);
			if (json != null) {
				mHttp.putHeader("content-type", "application/json");
				mHttp.putBody(json);
			}
			return "GET".equals(method) ? mHttp.get() : mHttp.post();
		}

		@Override
		public void onResponse(int id, int reason, HttpResponse response) {
			onComplete(id, reason, response);
		}
	}
}
