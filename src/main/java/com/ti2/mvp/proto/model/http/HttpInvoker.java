package com.ti2.mvp.proto.model.http;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.define.EReason;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs requests off the calling thread (unless made synchronous) with its tuning: connect and
 * exec (read) timeouts in milliseconds and the number of tries. invoke hands the request to a
 * worker and returns its id, or -1 when it could not be started. On the worker the request's
 * onRequest sends it, its onResponse gets the outcome, and onComplete passes that on to the
 * listener on the same thread.
 */
public abstract class HttpInvoker {
	public static final String LOG_TAG = "HttpInvoker";

	private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
		private int mCount = 0;

		@Override
		public synchronized Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpInvoker-" + (++mCount));
			t.setDaemon(true);
			return t;
		}
	});

	private final Context mInvokerContext;
	private final boolean mSync;
	private final TunningParam mTunningParam = new TunningParam();
	// the listener of the request running on this thread, for onComplete
	private final ThreadLocal<HttpListener> mListener = new ThreadLocal<HttpListener>();

	/**
	 * Connect timeout, exec (read) timeout, in milliseconds, and tries; the defaults are
	 * 10000 ms, 15000 ms and 2 tries.
	 */
	public static class TunningParam {
		private int connectTimeo = 10000;
		private int execTimeo = 15000;
		private int maxTries = 2;

		public int getConnectTimeo() {
			return connectTimeo;
		}
		public void setConnectTimeo(int connectTimeo) {
			this.connectTimeo = connectTimeo;
		}
		public int getExecTimeo() {
			return execTimeo;
		}
		public void setExecTimeo(int execTimeo) {
			this.execTimeo = execTimeo;
		}
		public int getMaxTries() {
			return maxTries;
		}
		public void setMaxTries(int maxTries) {
			this.maxTries = maxTries;
		}
	}

	/** sync: run each request on the calling thread instead of a worker. */
	public HttpInvoker(Context context, boolean sync) {
		mInvokerContext = context;
		mSync = sync;
	}

	public Context getContext() {
		return mInvokerContext;
	}

	public TunningParam getTunningParam() {
		return mTunningParam;
	}

	public int invoke(final int id, final HttpRequest request, final HttpListener listener) {
		if (request == null) {
			return -1;
		}
		request.mHttp.mTunning.setConnectTimeo(mTunningParam.getConnectTimeo());
		request.mHttp.mTunning.setExecTimeo(mTunningParam.getExecTimeo());
		request.mHttp.mTunning.setMaxTries(mTunningParam.getMaxTries());
		request.mHttp.mProgressListener = listener;

		Runnable task = new Runnable() {
			@Override
			public void run() {
				execute(id, request, listener);
			}
		};
		if (mSync) {
			task.run();
			return id;
		}
		try {
			sExecutor.execute(task);
		} catch (Exception e) {
			Log.e(LOG_TAG, "invoke(" + id + ") - not started", e);
			return -1;
		}
		return id;
	}

	private void execute(int id, HttpRequest request, HttpListener listener) {
		mListener.set(listener);
		int reason;
		try {
			reason = request.onRequest();
		} catch (Exception e) {
			Log.e(LOG_TAG, "onRequest(" + id + ")", e);
			reason = (request.mHttp.mResponse != null) ? request.mHttp.mResponse.getHttpReason() : EReason.EINVOKE;
		}
		HttpResponse response = request.mHttp.mResponse;
		if (response == null || response.getHttpReason() != reason) {
			response = new HttpResponse(reason);
		}
		try {
			request.onResponse(id, reason, response);
		} catch (Exception e) {
			Log.e(LOG_TAG, "onResponse(" + id + ")", e);
		} finally {
			mListener.remove();
		}
	}

	/**
	 * Passes a request's outcome to the listener. A non-zero reason (for example 3003 when the
	 * request could not read the answer) is set on the response, so the listener sees it.
	 */
	public void onComplete(int id, int reason, HttpResponse response) {
		if (response == null) {
			response = new HttpResponse(reason);
		} else if (reason != EReason.EOK) {
			response.setHttpReason(reason);
		}
		HttpListener listener = mListener.get();
		if (listener != null) {
			listener.onResponse(id, reason, response);
		}
	}
}
