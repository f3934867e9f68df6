/*
 * Sends logout, favorite channel and favorite member add, remove and info requests, and an
 * organization update, then converts each HTTP reply into a ResponseListener call. A single
 * instance is made through getInstance from the application context, and each request method
 * builds a new request object, gives it an HttpListener and returns a code at once while the reply
 * arrives later. On HTTP 200 the add, remove and logout callbacks pass null data, the info and
 * organization callbacks parse the body into a typed object, and any other status is passed on as
 * received. checkOrganiztionUpdate shares mStartTime with its own callback to refuse a second call
 * while one is pending.
 */
package com.ti2.okitoki.proto.http.bss;

import android.content.Context;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.proto.http.bss.json.favorite.channel.JSBssFavoriteReqBody;
import com.ti2.okitoki.proto.http.bss.json.favorite.channel.request.JSBssFavoriteAddReq;
import com.ti2.okitoki.proto.http.bss.json.favorite.channel.request.JSBssFavoriteInfoReq;
import com.ti2.okitoki.proto.http.bss.json.favorite.channel.request.JSBssFavoriteRemoveReq;
import com.ti2.okitoki.proto.http.bss.json.favorite.member.JSBssFavoriteMemberReqBody;
import com.ti2.okitoki.proto.http.bss.json.favorite.member.request.JSBssFavoriteMemberAddReq;
import com.ti2.okitoki.proto.http.bss.json.favorite.member.request.JSBssFavoriteMemberInfoReq;
import com.ti2.okitoki.proto.http.bss.json.favorite.member.request.JSBssFavoriteMemberRemoveReq;
import com.ti2.okitoki.proto.http.bss.json.logout.JSBssLogoutReq;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationBody;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationUpdateReq;
import com.ti2.okitoki.proto.http.bss.json.oganization.JSBssOrganizationUpdateRes;
import com.ti2.okitoki.proto.http.bss.listener.ResponseListener;

public class BSSManager {
    public static final String TAG = BSSManager.class.getSimpleName();

    public interface Listener {
        void onResponse(HttpResponse httpResponse);
    }

    private static volatile BSSManager sInstance = null;
    private ApiSettings mSettings = null;
    /**
     * Static and set by the constructor, so every request object gets the application context from
     * the first getInstance call.
     */
    private static Context mContext = null;
    /**
     * Milliseconds at which the pending organization update started, or 0 when none is pending;
     * set by checkOrganiztionUpdate and cleared by its response callback.
     */
    private long mStartTime = 0;

    private BSSManager(Context context) {
        mContext = context;
        mSettings = ApiGlobals.getInstance().getSettings();
    }

    /**
     * Builds the instance once under the class lock; the second null check stops two threads that
     * both passed the first from each making one, and later context arguments are ignored.
     */
    public static BSSManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BSSManager.class) {
                if (sInstance == null) {
                    sInstance = new BSSManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Turns a nonzero reason into a listener callback with a new HttpResponse and null data, and
     * returns the reason unchanged; 0 produces no callback.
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
     * Parses into objClass only when isEOK holds and objClass is given. A failure in the parse, or
     * an exception from the listener's own callback, leads to a further callback with a new
     * HttpResponse(3003), so a throwing listener is called twice.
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
     * Parses only when isEOK holds and the status is 200 or 400, so a 400 body can be read as a
     * typed object too; other statuses reach the listener unparsed.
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
     * Passes 0 for both tuning values, which the overload below treats as keeping the request's
     * own defaults.
     */
    public int logout(ResponseListener listener) {
        return logout(0, 0, listener);
    }

    public int logout(int connTimeout, int maxTries, ResponseListener listener) {
        JSBssLogoutReq jsBssLogoutReq = new JSBssLogoutReq(mContext);
        // connTimeout is applied to both the connect and the execution timeout; 0 or less leaves
        // both as the request object set them.
        if (connTimeout > 0) {
            jsBssLogoutReq.getTunningParam().setConnectTimeo(connTimeout);
            jsBssLogoutReq.getTunningParam().setExecTimeo(connTimeout);
        }

        // Likewise only a positive maxTries replaces the default try count.
        if (maxTries > 0) {
            jsBssLogoutReq.getTunningParam().setMaxTries(maxTries);
        }

        // The anonymous HttpListener captures listener; when it is null the reply is dropped
        // without any callback.
        int invokeResult = jsBssLogoutReq.logout(new HttpListener() {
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
        });
        Log.e(TAG, "invokeResult :: " + invokeResult);
        // -1 from the request call maps to 100005 and any other value, such as 7, maps to 0, so
        // the returned code reflects only what logout returned, while the server's answer comes
        // through the listener.
        return invokeResult == -1 ? 100005 : 0;
    }

    /**
     * Sends body through JSBssFavoriteAddReq; on HTTP 200 the listener gets the response with its
     * object cleared and null data.
     */
    public int favoriteAdd(JSBssFavoriteReqBody body, ResponseListener listener) {
        int invokeResult = new JSBssFavoriteAddReq(mContext).request(0, new HttpListener() {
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
        return invokeResult == -1 ? 100005 : 0;
    }

    /**
     * Same callback shape as favoriteAdd, sending body through JSBssFavoriteRemoveReq.
     */
    public int favoriteRemove(JSBssFavoriteReqBody body, ResponseListener listener) {
        int invokeResult = new JSBssFavoriteRemoveReq(mContext).request(0, new HttpListener() {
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
        return invokeResult == -1 ? 100005 : 0;
    }

    /**
     * Unlike add and remove, a 200 reply is parsed back into JSBssFavoriteReqBody, the same type
     * used for the request, and delivered both attached and as data.
     */
    public int favoriteInfo(JSBssFavoriteReqBody body, ResponseListener listener) {
        int invokeResult = new JSBssFavoriteInfoReq(mContext).request(0, new HttpListener() {
            @Override
            public void onResponse(int invokeResult, int taskID, HttpResponse httpResponse) {
                if (listener == null) return;

                if (httpResponse.isHTTP_200()) {
                    try {
                        JSBssFavoriteReqBody data = JSUtil.json2Object(httpResponse.getContents(), JSBssFavoriteReqBody.class);
                        httpResponse.setObject(data);
                        listener.onResponse(httpResponse, data);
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

    /**
     * Member counterpart of favoriteAdd, with null data on HTTP 200.
     */
    public int favoriteMemberAdd(JSBssFavoriteMemberReqBody body, ResponseListener listener) {
        int invokeResult = new JSBssFavoriteMemberAddReq(mContext).request(0, new HttpListener() {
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
        return invokeResult == -1 ? 100005 : 0;
    }

    public int favoriteMemberRemove(JSBssFavoriteMemberReqBody body, ResponseListener listener) {
        int invokeResult = new JSBssFavoriteMemberRemoveReq(mContext).request(0, new HttpListener() {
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
        return invokeResult == -1 ? 100005 : 0;
    }

    /**
     * Parses a 200 reply into JSBssFavoriteMemberReqBody; a parse failure, or an exception from
     * the listener, ends in a callback with a new HttpResponse(3003).
     */
    public int favoriteMemberInfo(JSBssFavoriteMemberReqBody body, ResponseListener listener) {
        int invokeResult = new JSBssFavoriteMemberInfoReq(mContext).request(0, new HttpListener() {
            @Override
            public void onResponse(int invokeResult, int taskID, HttpResponse httpResponse) {
                if (listener == null) return;

                if (httpResponse.isHTTP_200()) {
                    try {
                        JSBssFavoriteMemberReqBody data = JSUtil.json2Object(httpResponse.getContents(), JSBssFavoriteMemberReqBody.class);
                        httpResponse.setObject(data);
                        listener.onResponse(httpResponse, data);
                        Log.i(TAG, "httpResponseFavoriteMember :: " + httpResponse.toString());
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

    /**
     * Get Organization Information from BSS
     * */
    public int checkOrganiztionUpdate(String mostRoomId, JSBssOrganizationBody jsBssOrganizationBody, ResponseListener listener) {
        // With mStartTime at 0 the difference is the whole epoch time in milliseconds, far above
        // 30000, so the first call and any call after a reply proceed.
        long curTime = System.currentTimeMillis();
        // A sync started within the last 30 seconds is treated as still running
        if (curTime - mStartTime <= 30000) {
            Log.d(TAG, "checkOrganiztionUpdate() - sync is running!!");
            // Example: mStartTime 1,000 and curTime 20,000 gives 19,000, which is at most 30000,
            // so the listener gets HttpResponse(0, -100, null) and 100005 is returned. With a null
            // listener execution falls through, mStartTime is overwritten and the request is sent.
            if (null != listener) {
                listener.onResponse(new HttpResponse(0, -100, null), null);
                return 100005;
            }
        }
        // Recorded before the request is sent, so a call arriving before the reply finds the
        // window busy.
        mStartTime = curTime;

        JSBssOrganizationUpdateReq jsBssOrganizationUpdateReq = new JSBssOrganizationUpdateReq(mContext);

        int invokeResult = jsBssOrganizationUpdateReq.request(0, new HttpListener() {
            @Override
            public void onResponse(int invokeResult, int taskID, HttpResponse httpResponse) {
                // Cleared before the null-listener return, so any reply, success or error and with
                // or without a listener, reopens the window at once instead of after 30 seconds.
                mStartTime = 0;
                if (listener == null) return;
                if (httpResponse.isHTTP_200()) {
                    try {
                        JSBssOrganizationUpdateRes data = JSUtil.json2Object(httpResponse.getContents(), JSBssOrganizationUpdateRes.class);
                        httpResponse.setObject(data);
                        listener.onResponse(httpResponse, data);
                        Log.i(TAG, "httpResponse :: " + httpResponse.toString());
                        Log.d(TAG, "data org:: " + data);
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
        }, jsBssOrganizationBody, "all");
        Log.e(TAG, "invokeResult :: " + invokeResult);
        // Returns 100005 when the request call gave -1, the same code the busy guard returns,
        // otherwise 0.
        return invokeResult == -1 ? 100005 : 0;
    }

}
