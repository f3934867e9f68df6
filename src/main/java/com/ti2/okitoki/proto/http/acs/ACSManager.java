/*
 * Shared helpers that turn ACS HTTP results into toasts and listener callbacks. checkReason
 * handles an error code found locally. The two checkResponse variants show a toast on failure and
 * pass responses that are not OK through unchanged. On success they parse the body into the given
 * class before delivering it, and a parse error is delivered as a 3003 response. The singleton
 * keeps the context of the first getInstance call for PopupManager.
 */
package com.ti2.okitoki.proto.http.acs;

import android.content.Context;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.common.PopupManager;

public class ACSManager {

    public static final String TAG = "ACSManager";

    private static ACSManager sInstance = null;
    /**
     * The context is static but is set only in the constructor, so it holds the context from the
     * first getInstance call.
     */
    private static Context mContext     = null;

    private ApiSettings mSettings = null;

    private ACSManager(Context context) {
        mContext = context;
        mSettings = ApiGlobals.getInstance().getSettings();
    }

    public static ACSManager getInstance(Context context) {
        synchronized (ACSManager.class) {
            if (sInstance == null) {
                sInstance = new ACSManager(context);
            }
        }
        return sInstance;
    }

    /**
     * Zero means no error and does nothing. Any other code is wrapped in a response, toasted and
     * delivered, and is also returned so the caller can branch on it. For example, checkReason(0,
     * l) returns 0 with no callback.
     */
    public final int checkReason(int reason, Listener listener) {
        if (reason != 0) {
            HttpResponse resp = new HttpResponse(reason);
            PopupManager.getInstance(mContext).showToastResp(resp);
            if (listener != null) {
                listener.onResponse(resp);
            }
        }
        return reason;
    }


    public final void checkResponse(HttpResponse resp, Class clazz, Listener listener) {
        if (resp.isFAIL()) {
            PopupManager.getInstance(mContext).showToastResp(resp);
        }
        if (listener != null) {
            // A response that is not OK reaches the listener raw. When clazz is null an OK
            // response is delivered without parsing.
            if (!resp.isEOK()) {
                listener.onResponse(resp);
            } else {
                try {
                    if (clazz != null) {
                        Object object = JSUtil.json2Object(resp, clazz);
                        resp.setObject(object);
                    }
                    listener.onResponse(resp);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onResponse(new HttpResponse(3003));
                }
            }
        }
    }


    public final void checkResponse_200_400(HttpResponse resp, Class clazz, Listener listener) {
        if (resp.isFAIL()) {
            PopupManager.getInstance(mContext).showToastResp(resp);
        }
        if (listener != null) {
            // Unlike checkResponse, an OK result is parsed only for HTTP 200 or 400. For example,
            // an OK response with 400 has its error body parsed, while one with 404 is passed on
            // raw.
            if (!resp.isEOK() || (!resp.isHTTP_200() && !resp.isHTTP_400())) {
                listener.onResponse(resp);
            } else {
                try {
                    if (clazz != null) {
                        Object object = JSUtil.json2Object(resp, clazz);
                        resp.setObject(object);
                    }
                    listener.onResponse(resp);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A toast may already have been shown above for the same response before this
                    // 3003 replacement is delivered.
                    listener.onResponse(new HttpResponse(3003));
                }
            }

        }
    }

    public interface Listener {
        void onResponse(HttpResponse resp);
    }
}
