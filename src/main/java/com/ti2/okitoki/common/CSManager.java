package com.ti2.okitoki.common;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.define.EReason;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.proto.http.cs.CsDownload;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The contents of the chat on the server's content store (CS, "/cs/..." under the HTTP server):
 * uploads a file and gives back its CS path, downloads a CS path (or a full URL) into a file.
 * Each transfer runs on its own thread; the listener gets the progress (bytes done, bytes in all)
 * and then one response: the HTTP code, and for an upload the CS path as its object. A cancelled
 * transfer stops and answers with reason EIO.
 */
public class CSManager {
	public static final String TAG = CSManager.class.getSimpleName();

	public interface Listener {
		void onProgress(int done, int total);

		void onResponse(HttpResponse response);
	}

	public static volatile CSManager instance = null;

	private final Context context;
	// the uploads running, by the path of their file
	private final Map<String, CsDownload> uploads = new HashMap<String, CsDownload>();

	public CSManager(Context context) {
		this.context = context;
	}

	public static CSManager getInstance(Context context) {
		if (instance == null) {
			synchronized (CSManager.class) {
				if (instance == null) {
					instance = new CSManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
				}
			}
		}
		return instance;
	}

	public CsDownload download(final String url, final File file, final Listener listener) {
		final CsDownload request = new CsDownload(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				listener.onResponse(get(request, PTTUtil.getUrlPrefix(url), file, listener));
			}
		}, "CsDownload").start();
		return request;
	}

	/**
	 * Stores the file on the CS; a success carries the file's CS path as the response object.
	 */
	public CsDownload upload(final File file, final Listener listener) {
		final CsDownload request = new CsDownload(context);
		synchronized (uploads) {
			uploads.put(file.getAbsolutePath(), request);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String name = System.currentTimeMillis() + "/" + file.getName();
				HttpResponse response = put(request, PTTUtil.getUrlPrefix("/cs/" + name), file, listener);
				synchronized (uploads) {
					uploads.remove(file.getAbsolutePath());
				}
				listener.onResponse(response);
			}
		}, "CsUpload").start();
		return request;
	}

	/**
	 * Stops the upload of the file at this path, if one is running.
	 */
	public void cancelUpload(String path) {
		synchronized (uploads) {
			CsDownload request = uploads.get(path);
			if (request != null) {
				request.cancel();
			}
		}
	}

	private HttpResponse get(CsDownload request, String url, File file, Listener listener) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				return new HttpResponse(EReason.EOK, code, null);
			}
			File dir = file.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				copy(request, in, out, conn.getContentLength(), listener);
			} finally {
				out.close();
				in.close();
			}
			return new HttpResponse(request.isCancelled() ? EReason.EIO : EReason.EOK, code, null);
		} catch (Exception e) {
			Log.e(TAG, "download " + url + " - " + e);
			return new HttpResponse(EReason.EIO);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private HttpResponse put(CsDownload request, String url, File file, Listener listener) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("PUT");
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(file.length());
			InputStream in = new FileInputStream(file);
			OutputStream out = conn.getOutputStream();
			try {
				copy(request, in, out, (int) file.length(), listener);
			} finally {
				out.close();
				in.close();
			}
			if (request.isCancelled()) {
				return new HttpResponse(EReason.EIO);
			}
			int code = conn.getResponseCode();
			HttpResponse response = new HttpResponse(EReason.EOK, code, null);
			if (code >= 200 && code < 300) {
				InputStream body = conn.getInputStream();
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int n;
				while ((n = body.read(buf)) > 0) {
					text.write(buf, 0, n);
				}
				body.close();
				response.setObject(new JSONObject(text.toString("UTF-8")).getString("url"));
			}
			return response;
		} catch (Exception e) {
			Log.e(TAG, "upload " + url + " - " + e);
			return new HttpResponse(EReason.EIO);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void copy(CsDownload request, InputStream in, OutputStream out, int total, Listener listener) throws Exception {
		byte[] buf = new byte[16 * 1024];
		int done = 0;
		int n;
		while (!request.isCancelled() && (n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
			done += n;
			listener.onProgress(done, total);
		}
	}
}
