/*
 * Sends location store and location search-history requests over HTTP and turns each reply into a
 * ResponseListener call, through one shared instance. getInstance builds that instance once from
 * the application context. Each request method creates a fresh request object with that context,
 * hands it an HttpListener, and returns a status code at once, while the reply arrives later
 * through the listener. The static helpers need no instance and route a failure code or a parsed
 * response to a listener.
 */
package com.ti2.okitoki.proto.http.aos;

import android.content.Context;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.proto.http.aos.json.JSAosLocationSearchHistoryReq;
import com.ti2.okitoki.proto.http.aos.json.JSAosLocationSearchHistoryReqBody;
import com.ti2.okitoki.proto.http.aos.json.JSAosLocationSearchHistoryRes;
import com.ti2.okitoki.proto.http.aos.json.JSAosLocationStoreReq;
import com.ti2.okitoki.proto.http.aos.json.JSAosLocationStoreReqBody;
import com.ti2.okitoki.proto.http.aos.listener.ResponseListener;

public class AOSManager {
    public static final String TAG = AOSManager.class.getSimpleName();

    public interface Listener {
        void onResponse(HttpResponse httpResponse);
    }

    private static volatile AOSManager sInstance = null;
    private ApiSettings mSettings = null;
    /**
     * Static, so the application context stored by the first construction is what every request
     * object receives.
     */
    private static Context mContext = null;

    private AOSManager(Context context) {
        mContext = context;
        mSettings = ApiGlobals.getInstance().getSettings();
    }

    /**
     * Double-checked locking: the volatile sInstance lets the unlocked check skip the lock once
     * the instance exists, and the second check stops two threads that both saw null from each
     * building one. A context passed on a later call is ignored.
     */
    public static AOSManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AOSManager.class) {
                if (sInstance == null) {
                    sInstance = new AOSManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Reports a nonzero reason to the listener as a new HttpResponse with null data and returns
     * the same value, so a caller can write return checkReason(code, listener); 0 makes no
     * callback.
     */
    public static final int checkReason(int reason, ResponseListener listener) {
        if (reason != 0) {
            if (listener != null) {
                listener.onResponse(new HttpResponse(reason), null);
            }
        }
        return reason;
    }


    /**
     * Parses into objClass only when isEOK holds and objClass is given; any other response reaches
     * the listener untouched. An exception in the parse, or one thrown by the listener itself,
     * ends in a further callback with a new HttpResponse(3003).
     */
    public static final void checkResponse(HttpResponse httpResponse, Class objClass, Listener listener) {
        if (listener == null) return;

        if (httpResponse.isEOK()) {
            try {
                if (objClass != null) {
                    Object obj = JSUtil.json2Object(httpResponse, objClass);
                    httpResponse.setObject(obj);
                }
                listener.onResponse(httpResponse);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onResponse(new HttpResponse(3003));
                return;
            }
        } else {
            listener.onResponse(httpResponse);
        }
    }

    /**
     * Same as checkResponse, but parses only when the HTTP status is also 200 or 400; a 500 reply,
     * for example, goes to the listener unparsed.
     */
    public static final void checkResponse_200_400(HttpResponse httpResponse, Class objClass, Listener listener) {
        if (listener == null) return;

        if (httpResponse.isEOK() && (httpResponse.isHTTP_200() || httpResponse.isHTTP_400())) {
            try {
                if (objClass != null) {
                    Object obj = JSUtil.json2Object(httpResponse, objClass);
                    httpResponse.setObject(obj);
                }
                listener.onResponse(httpResponse);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onResponse(new HttpResponse(3003));
                return;
            }
        } else {
            listener.onResponse(httpResponse);
        }
    }

    /**
     * Returns before the reply arrives; on HTTP 200 the listener gets the response with its object
     * cleared and null data, otherwise the raw response.
     */
    public int locationStore(final ResponseListener listener, JSAosLocationStoreReqBody body) {
        int invokeResult = new JSAosLocationStoreReq(mContext).locationStore(new HttpListener() {
            @Override
            public void onResponse(int invokeResult, int taskID, HttpResponse httpResponse) {
                if (listener == null) return;

                if (httpResponse.isHTTP_200()) {
                    try {
                        httpResponse.setObject(null);
                        listener.onResponse(httpResponse, null);
                        Log.i(TAG, "httpResponse :: " + httpResponse.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(new HttpResponse(3003), null);
                    }
                } else {
                    listener.onResponse(httpResponse, null);
                }
            }

            @Override
            public void onProgress(int invokeResult, int taskID, int progress) {
            }
        }, body);
        Log.e(TAG, "invokeResult :: " + invokeResult);
        // Only an invokeResult of -1 maps to 100005; any other value, such as 3, becomes 0.
        return invokeResult == -1 ? 100005 : 0;
    }

    public int locationSearchHistory(final ResponseListener listener, JSAosLocationSearchHistoryReqBody body) {
        int invokeResult = new JSAosLocationSearchHistoryReq(mContext).locationSearchHistory(new HttpListener() {
            @Override
            public void onResponse(int invokeResult, int taskID, HttpResponse httpResponse) {
                if (listener == null) return;

                if (httpResponse.isHTTP_200()) {
                    try {
                        // The parsed body is passed both attached to the response and as the
                        // second argument; a parse failure leads to a callback with a new
                        // HttpResponse(3003).
                        JSAosLocationSearchHistoryRes data = JSUtil.json2Object(httpResponse.getContents(), JSAosLocationSearchHistoryRes.class);
                        httpResponse.setObject(data);
                        listener.onResponse(httpResponse, data);
                        Log.i(TAG, "httpResponse :: " + httpResponse.toString());
                        Log.i(TAG, "data :: " + data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onResponse(new HttpResponse(3003), null);
                    }
                } else {
                    listener.onResponse(httpResponse, null);
                }
            }

            @Override
            public void onProgress(int invokeResult, int taskID, int progress) {
            }
        }, body);
        Log.e(TAG, "invokeResult :: " + invokeResult);
        return invokeResult == -1 ? 100005 : 0;
    }
}
