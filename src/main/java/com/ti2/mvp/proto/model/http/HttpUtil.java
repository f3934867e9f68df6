/*
 * Holds the parts of one HTTP exchange and sends them with HttpURLConnection on the calling
 * thread. HttpInvoker.invoke fills mTunning and mProgressListener before the request's onRequest
 * calls putHeader, putPath, putBody and then post or get. execute leaves its outcome in mResponse,
 * which HttpInvoker.execute reads next, and returns that outcome's EReason. Headers, path and body
 * stay in place after a send, so a second send reuses them.
 */
package com.ti2.mvp.proto.model.http;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.define.EReason;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one HTTP exchange and runs it on the calling thread: headers, the URL put together from
 * its pieces in order (the server's "protocol://ip:port", the path, the query), an optional text
 * body (UTF-8). The URL's protocol picks HttpURLConnection or HttpsURLConnection. A failure on the
 * way (refused, timed out, broken) is tried again up to the invoker's maxTries; an HTTP error code
 * is an answer and is not tried again.
 */
public class HttpUtil {
	public static final String LOG_TAG = "HttpUtil";

	/**
	 * Headers are sent in the order they were put; putting a name again replaces its value and
	 * keeps its first position.
	 */
	private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
	private final StringBuilder mPath = new StringBuilder();
	private String mBody = null;

	/**
	 * Package-private so that HttpInvoker can write these three fields directly; mResponse is
	 * replaced on every send.
	 */
	HttpInvoker.TunningParam mTunning = new HttpInvoker.TunningParam();
	HttpListener mProgressListener = null;
	HttpResponse mResponse = null;

	public void putHeader(String name, String value) {
		// A null value is dropped, so a header already stored under that name keeps its old value.
		if (value != null) {
			mHeaders.put(name, value);
		}
	}

	public void putPath(String piece) {
		mPath.append(piece);
	}

	public void putBody(String body) {
		mBody = body;
	}

	public int post() {
		return execute("POST");
	}

	public int get() {
		return execute("GET");
	}

	private int execute(String method) {
		URL url;
		try {
			// The URL is parsed once, before the loop, and every try reuses it.
			url = new URL(mPath.toString());
		} catch (MalformedURLException e) {
			Log.e(LOG_TAG, method + " " + mPath + " - " + e);
			// A malformed URL is reported as EINVALID_HOSTIP, and no connection is opened.
			mResponse = new HttpResponse(EReason.EINVALID_HOSTIP);
			return mResponse.getHttpReason();
		}

		// A maxTries of 0 or below still gets one try.
		int tries = Math.max(1, mTunning.getMaxTries());
		// Holds the reason of the latest failed try; it is returned once the loop ends without an
		// answer.
		int reason = EReason.EIO;
		for (int i = 1; i <= tries; i++) {
			HttpURLConnection conn = null;
			try {
				Log.d(LOG_TAG, "[" + i + "/" + tries + "] " + method + " " + url + " " + mHeaders);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(mTunning.getConnectTimeo());
				conn.setReadTimeout(mTunning.getExecTimeo());
				conn.setRequestMethod(method);
				for (Map.Entry<String, String> header : mHeaders.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
				if (mBody != null) {
					byte[] body = mBody.getBytes(StandardCharsets.UTF_8);
					conn.setDoOutput(true);
					// Fixed-length mode sends a Content-Length header and streams the body without
					// buffering it in the connection.
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
				}

				int code = conn.getResponseCode();
				// getInputStream throws for codes of 400 and above, so those codes are read from
				// the error stream. That stream can be null, which leaves contents null.
				InputStream in = (code >= 400) ? conn.getErrorStream() : conn.getInputStream();
				String contents = (in == null) ? null : read(in, conn.getContentLength());
				mResponse = new HttpResponse(EReason.EOK, code, contents);
				Log.d(LOG_TAG, method + " " + url + " --> " + code + " " + contents);
				// Any HTTP code, 404 or 503 included, ends the loop as EOK; HttpResponse.isSUCC
				// tells the codes apart.
				return EReason.EOK;
			} catch (UnknownHostException e) {
				Log.e(LOG_TAG, method + " " + url + " - " + e);
				reason = EReason.EINVALID_HOSTIP;
				// An unknown host ends the loop at once, without using up the remaining tries.
				break;
			} catch (IOException e) {
				Log.e(LOG_TAG, "[" + i + "/" + tries + "] " + method + " " + url + " - " + e);
				// Any other I/O failure, a timeout included, moves on to the next try.
				reason = EReason.EIO;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		// Reached only when every try failed or the host was unknown; the response then has no
		// code and no contents.
		mResponse = new HttpResponse(reason);
		return reason;
	}

	private String read(InputStream in, int total) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int received = 0;
		int n;
		try {
			while ((n = in.read(chunk)) != -1) {
				buf.write(chunk, 0, n);
				received += n;
				if (mProgressListener != null) {
					// Uses long arithmetic so received * 100 cannot overflow: 4096 of 8192 gives
					// 50. When total is unknown (-1) or 0, percent is -1.
					mProgressListener.onProgress(received, total, total > 0 ? (int) (received * 100L / total) : -1);
				}
			}
		} finally {
			in.close();
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}
}
