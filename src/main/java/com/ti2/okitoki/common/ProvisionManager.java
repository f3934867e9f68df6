/*
 * Sends the app's account, profile, friend, notice, help and login requests and delivers each
 * outcome as an HttpResponse to a caller-supplied ProvisionManager.Listener. Each public request
 * method first checks a precondition code from Utils.checkCondition, then builds a request object
 * and gives it an HttpListener. That listener usually routes the reply through checkResponse or
 * checkResponse_200_400, which show error toasts and parse JSON. If the send call returns -1,
 * checkReason turns it into code 100005 and reports it to the same listener. A listener can
 * therefore hear about a failure either synchronously or later, with the reply.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.proto.JSAuthInfoRes;
import com.ti2.okitoki.proto.JSAuthRes;
import com.ti2.okitoki.proto.JSProfileValue;
import com.ti2.okitoki.proto.JSTerms;
import com.ti2.okitoki.proto.JSUserDevice;
import com.ti2.okitoki.proto.http.acs.AcsPasswordChange;
import com.ti2.okitoki.proto.http.acs.json.JSAcsPasswordChange;
import com.ti2.okitoki.proto.http.mcs.McsAuthInfoReq;
import com.ti2.okitoki.proto.http.mcs.McsBssLogout;
import com.ti2.okitoki.proto.http.mcs.McsClientAuthReq;
import com.ti2.okitoki.proto.http.mcs.McsCompanyAuth;
import com.ti2.okitoki.proto.http.mcs.McsCompanyFind;
import com.ti2.okitoki.proto.http.mcs.McsCrashLog;
import com.ti2.okitoki.proto.http.mcs.McsHelpAllListReq;
import com.ti2.okitoki.proto.http.mcs.McsHelpInfoReq;
import com.ti2.okitoki.proto.http.mcs.McsInvoker;
import com.ti2.okitoki.proto.http.mcs.McsNoticeAllListReq;
import com.ti2.okitoki.proto.http.mcs.McsNoticeInfoReq;
import com.ti2.okitoki.proto.http.mcs.McsPowerOnReq;
import com.ti2.okitoki.proto.http.mcs.McsPresenceReq;
import com.ti2.okitoki.proto.http.mcs.json.JSLoginInfo;
import com.ti2.okitoki.proto.http.mcs.json.JSMcsCompanyAuthRes;
import com.ti2.okitoki.proto.http.mcs.json.JSMcsCrashReport;
import com.ti2.okitoki.proto.http.mcs.json.JSMcsDeviceMdn;
import com.ti2.okitoki.proto.http.mcs.json.JSMcsDeviceMdnRes;
import com.ti2.okitoki.proto.http.mcs.json.JSMcsHelpAllListRes;
import com.ti2.okitoki.proto.http.mcs.json.JSMcsHelpInfoRes;
import com.ti2.okitoki.proto.http.mcs.json.JSMcsNoticeAllListRes;
import com.ti2.okitoki.proto.http.mcs.json.JSMcsNoticeInfoRes;
import com.ti2.okitoki.proto.http.scs.ScsFriendSyncReq;
import com.ti2.okitoki.proto.http.scs.ScsJoinReq;
import com.ti2.okitoki.proto.http.scs.ScsNicknameChkReq;
import com.ti2.okitoki.proto.http.scs.ScsOemAddressSyncReq;
import com.ti2.okitoki.proto.http.scs.ScsProfileEditReq;
import com.ti2.okitoki.proto.http.scs.ScsPushInfoReq;
import com.ti2.okitoki.proto.http.scs.ScsSmsAuthReq;
import com.ti2.okitoki.proto.http.scs.ScsSmsCodeReq;
import com.ti2.okitoki.proto.http.scs.ScsTemporaryPasswordReq;
import com.ti2.okitoki.proto.http.scs.ScsTerms;
import com.ti2.okitoki.proto.http.scs.ScsWithdraw;
import com.ti2.okitoki.proto.http.scs.json.JSScsAuthInfoRes;
import com.ti2.okitoki.proto.http.scs.json.JSScsContactValue;
import com.ti2.okitoki.proto.http.scs.json.JSScsErrorRes;
import com.ti2.okitoki.proto.http.scs.json.JSScsJoin;
import com.ti2.okitoki.proto.http.scs.json.JSScsOemListElement;
import com.ti2.okitoki.proto.http.scs.json.JSScsProfileEditRes;
import com.ti2.okitoki.proto.http.scs.json.JSScsProfileListElement;
import com.ti2.okitoki.proto.http.scs.json.JSScsProfileListRes;
import com.ti2.okitoki.proto.http.scs.json.JSScsProfileRes;

import java.io.File;
import java.util.List;

public class ProvisionManager {
	public static final String TAG = ProvisionManager.class.getSimpleName();

	/**
	 * Created lazily by getInstance with double-checked locking. It is volatile so that a thread
	 * which sees it non-null also sees the fully constructed object.
	 */
	public static volatile ProvisionManager instance;
	/**
	 * Used for every request object, toast and settings lookup. getInstance stores the application
	 * context here, while direct construction keeps whatever Context is passed in.
	 */
	public Context context = null;
	public boolean enabled = false;
	
	/**
	 * One callback covers all outcomes: parsed replies with the object set on the response, raw
	 * replies with unexpected status, parse failures as HttpResponse(3003), and precondition or
	 * send failures reported by checkReason.
	 */
	public interface Listener {
		public void onResponse(HttpResponse response);
	}
 
	/**
	 * Only the Context of the first call is stored; later calls return the same instance and
	 * ignore their argument. A null context on the first call fails at getApplicationContext.
	 */
	public static ProvisionManager getInstance(Context context) {
		if (instance == null) {
			synchronized (ProvisionManager.class) {
				if (instance == null) {
					instance = new ProvisionManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public ProvisionManager(Context context) {
		this.context = context;
	}

	/**
	 * Static accessor used by FriendSyncListener, which reaches the context through the manager it
	 * holds.
	 */
	public static Context getContext(ProvisionManager manager) {
		return manager.context;
	}

	/**
	 * Zero means continue and is returned with no side effects. A nonzero code becomes an
	 * HttpResponse, is shown as a toast, and goes to the listener if there is one; callers stop
	 * when the result is nonzero. Example: checkReason(100005, l) toasts, calls l.onResponse(new
	 * HttpResponse(100005)) and returns 100005.
	 */
	public final int checkReason(int reason, final Listener listener) {
		if (reason != 0) {
			HttpResponse httpResp = new HttpResponse(reason);
			PopupManager.getInstance(context).showToastResp(httpResp);
			if (listener != null) {
				listener.onResponse(httpResp);
			}
		}
		return reason;
	}

	public final void checkResponse(final HttpResponse response, final Class cls, final Listener listener) {
		// The toast is shown even when no listener is given, so errors stay visible for calls that
		// pass no callback.
		if (response.isFAIL()) {
			PopupManager.getInstance(context).showToastResp(response);	// check error
		}

		if (listener == null) {
			return;
		}

		// A reply that is not EOK reaches the listener as is, with no object parsed here.
		if (response.isEOK() == false) {
			listener.onResponse(response);
			return;
		}

		// With cls null, only the raw response is delivered, as for logout and updatePresence. A
		// parse exception replaces the reply with a new HttpResponse(3003), so the original status
		// and body are not passed on.
		try {
			if (cls != null) {
				Object object = JSUtil.json2Object(response, cls);
				response.setObject(object);
			}
			listener.onResponse(response);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onResponse(new HttpResponse(3003));
		}
	}

	/**
	 * Follows the same flow as checkResponse, but parses JSON only for HTTP 200 or 400, so the
	 * bodies of 400 replies are also turned into objects.
	 */
	public final void checkResponse_200_400(final HttpResponse response, final Class cls, final Listener listener) {
		if (response.isFAIL()) {
			PopupManager.getInstance(context).showToastResp(response);	// check error
		}

		if (listener == null) {
			return;
		}

		// Example: an EOK reply with HTTP 404 goes to the listener unparsed, with no object set by
		// this method.
		if (response.isEOK() == false || ((response.isHTTP_200() || response.isHTTP_400()) == false)) {
			listener.onResponse(response);
			return;
		}
		
		try {
			if (cls != null) {
				Object object = JSUtil.json2Object(response, cls);
				response.setObject(object);
			}
			listener.onResponse(response);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onResponse(new HttpResponse(3003));
		}
	}

	/**
	 * Client authentication. Unlike the shared checkers, its reply handler shows no toast and
	 * decodes HTTP 200, 406 and 503 bodies into JSAuthRes.
	 */
	public void auth(String serialNumber, final Listener listener) {
		Log.v(TAG, "auth()");
		// A nonzero precondition code is toasted and reported, and it stops the call before any
		// request is built; every request method below begins this way.
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		JSUserDevice userDevice = new JSUserDevice(context);

		HttpListener httpListener = new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, final HttpResponse response) {
				// With no listener the reply is dropped, errors included.
				if (listener == null) {
					return;
				}

				if (response.isEOK() == false || ((response.isHTTP_200() || response.isHTTP_406() || response.isHTTP_503()) == false)) {
					listener.onResponse(response);
					return;
				}

				try {
					Object object = (Object) JSUtil.json2Object(response, JSAuthRes.class);
					response.setObject(object);
					listener.onResponse(response);
				} catch (Exception e) {
					e.printStackTrace();
					listener.onResponse(new HttpResponse(3003));
				}
			}
		};

		McsClientAuthReq req = new McsClientAuthReq(context);
		int tag = 0;
		int requestId = req.clientAuth(tag, httpListener, userDevice, serialNumber);

		// Only -1 counts as a send failure. Any other id is discarded here and becomes 0, so
		// checkReason does nothing.
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * Uploads contact values under an edit type. The reply is parsed as JSScsOemListElement, the
	 * same type used for the request body.
	 */
	public void oemListSync(int type, List<JSScsContactValue> values, final Listener listener) {
		Log.v(TAG, "oemListSync() - editType: " + type);
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		ScsOemAddressSyncReq req = new ScsOemAddressSyncReq(context);
		JSScsOemListElement value = new JSScsOemListElement(type, values);
		int requestId = req.OemSync(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse_200_400(response, JSScsOemListElement.class, listener);
			}
		}, value);

		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * Replies go through FriendSyncListener, which refreshes the local friend list through
	 * ContactsManager before the listener is called. The contact value carries a null first field
	 * and only the type and iuid.
	 */
	public void friendListSync(int type, long iuid, final Listener listener) {
		Log.v(TAG, "frandListSync()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}
		JSScsContactValue addressValue = new JSScsContactValue(null, type, iuid);
		ScsFriendSyncReq req = new ScsFriendSyncReq(context);
		int requestId = req.FriendSync(0, new FriendSyncListener(this, listener), addressValue);

		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * addFriend and delFriend differ only in the type code they pass to friendListSync.
	 */
	public void addFriend(long iuid, final Listener listener) {
		friendListSync(1, iuid, listener);
	}

	public void delFriend(long iuid, final Listener listener) {
		friendListSync(3, iuid, listener);
	}

	/**
	 * Returns the raw request id, so -1 still tells the caller the send failed, even though the
	 * listener also gets code 100005. When the precondition check fails, it returns 0 instead.
	 */
	public int getMyProfile(final Listener listener) {
		Log.v(TAG, "getMyProfile()");
		int tag = 0;
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return tag;
		}
		ScsProfileEditReq req = new ScsProfileEditReq(context);
		int requestId = req.getMyProfile(tag, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse_200_400(response, JSScsProfileRes.class, listener);
			}
		});

		checkReason((requestId == -1) ? 100005 : 0, listener);

		return requestId;
	}

	/**
	 * Uses the same OemSync call as oemListSync but with a null contact list, so only targetType
	 * is sent.
	 */
	public void getFriendList(int targetType, final Listener listener) {
		Log.v(TAG, "getFriendList()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}
		ScsOemAddressSyncReq req = new ScsOemAddressSyncReq(context);
		JSScsOemListElement value = new JSScsOemListElement(targetType, null);
		int requestId = req.OemSync(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse_200_400(response, JSScsOemListElement.class, listener);
			}
		}, value);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * Each of the two lookups fills the other key with 0L or null, and getProfile passes both keys
	 * to getFriendProfile.
	 */
	public void getProfileByMdn(String mdn, final Listener listener) {
		long iuid = 0L;
		getProfile(iuid, mdn, listener);
	}
	
	public void getProfileByIuid(long iuid, final Listener listener) {
		String mdn = null;
		getProfile(iuid, mdn, listener);
	}

	public void getProfile(long iuid, String mdn, final Listener listener) {
		Log.v(TAG, "getProfile()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}
		ScsProfileEditReq req = new ScsProfileEditReq(context);
		int requestId = req.getFriendProfile(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse_200_400(response, JSScsProfileRes.class, listener);
			}
		}, iuid, mdn);

		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * A null element is passed unchanged to getFriendsProfile.
	 */
	public void getFriendsProfileAll(final Listener listener) {
		JSScsProfileListElement value = null;
		getFriendsProfileList(value, listener);
	}

	public void getFriendsProfileList(JSScsProfileListElement value, final Listener listener) {
		Log.v(TAG, "getFriendsProfileList()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		ScsProfileEditReq req = new ScsProfileEditReq(context);

		int requestId = req.getFriendsProfile(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse_200_400(response, JSScsProfileListRes.class, listener);
			}
		}, value);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * Like getMyProfile, returns the raw request id, or 0 when the precondition check stops the
	 * call.
	 */
	public int editProfileAll(JSProfileValue value, final Listener listener) {
		Log.v(TAG, "editProfileAll()");
		int tag = 0;
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return tag;
		}
		ScsProfileEditReq req = new ScsProfileEditReq(context);
		int requestId = req.updateProfile(tag, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse_200_400(response, JSScsProfileEditRes.class, listener);
			}
		}, value);
		
		checkReason((requestId == -1) ? 100005 : 0, listener);

		return requestId;
	}

	/**
	 * Sends value under the part named by type. The reply is parsed as JSScsProfileEditRes for
	 * HTTP 200 and 400.
	 */
	public void editProfilePartial(String type, JSProfileValue value, final Listener listener) {
		Log.v(TAG, "editProfilePartial()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}
		ScsProfileEditReq req = new ScsProfileEditReq(context);
		int tag = 0;
		int requestId = req.updatePartial(tag, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse_200_400(response, JSScsProfileEditRes.class, listener);
			}
		}, type, value);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * Boxed Integer status and visibility let callers pass null. The profile value is serialised
	 * to a JSON string and sent with the optional face and thumbnail files.
	 */
	public void editProfile(Integer status, String nickname, String message, Integer visibility, File faceFile,
			File thumbFile, final Listener listener) {
		Log.v(TAG, "editProfile()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		JSProfileValue profileValue = new JSProfileValue(status, nickname, message, visibility);
		ScsProfileEditReq req = new ScsProfileEditReq(context);
		int requestId = req.edit(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse_200_400(response, JSScsProfileEditRes.class, listener);
			}
		}, JSUtil.json2String(profileValue), faceFile, thumbFile);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * Status-only edit through the same edit call, with no files attached.
	 */
	public void editProfile(int status, final Listener listener) {
		Log.v(TAG, "editProfile()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		ScsProfileEditReq req = new ScsProfileEditReq(context);
		JSProfileValue profileValue = new JSProfileValue(status);
		int requestId = req.edit(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse_200_400(response, JSScsProfileEditRes.class, listener);
			}
		}, JSUtil.json2String(profileValue), null /* faceFile */, null /* thumbFile */);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * Sign-up. The device description includes the GCM id stored in PTTSettings, read when the
	 * request is built.
	 */
	public void join(int status, String nickname, String message, int visibility, File faceFile, File thumbFile, final Listener listener) {
		Log.v(TAG, "join()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		ScsJoinReq req = new ScsJoinReq(context);
		JSScsJoin jsValue = new JSScsJoin(new JSUserDevice(context, PTTSettings.getInstance(context).getGcmId()), new JSProfileValue(status, nickname, 
				message, visibility));

		int requestId = req.join(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				// The listener is called before the GCM state is stored, so code inside the
				// callback still sees the old state. The flag is set only for HTTP 200 with a
				// non-empty stored GCM id, read again at reply time, and it is set even when
				// listener is null.
				checkResponse_200_400(response, JSScsAuthInfoRes.class, listener);
				if (response.isHTTP_200() && !TextUtils.isEmpty(PTTSettings.getInstance(context).getGcmId())) {					
					PTTSettings.getInstance(context).setGcmState(true);
				}
			}
		}, jsValue, faceFile, thumbFile);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * The reply body is parsed as JSScsErrorRes for both HTTP 200 and 400.
	 */
	public void changeTerms(List<JSTerms> terms, final Listener listener) {
		Log.v(TAG, "changeTerms()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}
		ScsTerms req = new ScsTerms(context);
		int requestId = req.changeTerms(0, new HttpListener() {

			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse_200_400(response, JSScsErrorRes.class, listener);
			}
		}, terms);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * Account withdrawal with no request body. As in changeTerms, the reply is parsed as
	 * JSScsErrorRes.
	 */
	public void withdraw(final Listener listener) {
		Log.v(TAG, "withdraw()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		ScsWithdraw req = new ScsWithdraw(context);
		int requestId = req.withdraw(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse_200_400(response, JSScsErrorRes.class, listener);
			}
		});
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * No parse type is given, so listeners get the raw response for HTTP 200 and 400 alike.
	 */
	public void putPushId(int pushType, String pushId, final Listener listener) {
		Log.v(TAG, "putPushId()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}
		ScsPushInfoReq req = new ScsPushInfoReq(context);
		int requestId = req.register(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse_200_400(response, null, listener);
			}
		}, pushType, pushId);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * Returns the type argument on every path, not a request id, so the return value does not show
	 * whether the request was sent. It uses checkResponse, so the body is parsed as
	 * JSScsAuthInfoRes for any EOK status.
	 */
	public int smsCodeReq(final int type, String localE164, final Listener listener) {
		Log.v(TAG, "smsCodeReq()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return type;
		}

		ScsSmsCodeReq req = new ScsSmsCodeReq(context);
		int requestId = req.request(0, new HttpListener() {

			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse(response, JSScsAuthInfoRes.class, listener);
			}
		}, type, localE164);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);

		return type;
	}

	/**
	 * Like smsCodeReq, returns type unchanged. The reply is delivered raw through checkResponse.
	 */
	public int smsCodeAuth(final int type, final String localE164, final String authKey, final Listener listener) {
		Log.v(TAG, "smsCodeAuth()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return type;
		}

		ScsSmsAuthReq req = new ScsSmsAuthReq(context);
		Log.d(TAG, "smsCodeAuthReq");
		int requestId = req.authenticate(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse(response, null, listener);
			}
		}, type, localE164, authKey);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);

		return type;
	}

	/**
	 * Short form that passes timeout and maxTries as 0, which keeps the request's own tuning, and
	 * retryGap as 0.
	 */
	public void authinfo(JSLoginInfo userInfo, int type, int retryCount, final Listener listener) {
		authinfo(userInfo, type, 0 /* timeout */, 0 /* maxTries */, retryCount, 0 /* retryGap */, listener);
	}

	/**
	 * Short form that passes retryCount and retryGap as 0.
	 */
	public void authinfo(JSLoginInfo userInfo, int type, int timeout, int maxTries, final Listener listener) {
		authinfo(userInfo, type, timeout, maxTries, 0 /* retryCount */, 0 /* retryGap */, listener);
	}

	
	/**
	 * A timeout or maxTries of zero or less leaves the request's tuning untouched; retryCount and
	 * retryGap go to authInfo itself. The reply handler mirrors auth but decodes JSAuthInfoRes.
	 */
	public void authinfo(JSLoginInfo userInfo, int type, int timeout, int maxTries, int retryCount, int retryGap, final Listener listener) {
		Log.v(TAG, "authinfo()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		JSUserDevice userDevice = new JSUserDevice(context);
		HttpListener httpListener = new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, final HttpResponse response) {
				if (listener == null) {
					return;
				}

				if (response.isEOK() == false || ((response.isHTTP_200() || response.isHTTP_406() || response.isHTTP_503()) == false)) {
					listener.onResponse(response);
					return;
				}

				try {
					Object object = (Object) JSUtil.json2Object(response, JSAuthInfoRes.class);
					response.setObject(object);
					listener.onResponse(response);
				} catch (Exception e) {
					e.printStackTrace();
					listener.onResponse(new HttpResponse(3003));
				}
			}
		};

		McsAuthInfoReq req = new McsAuthInfoReq(context);
		// The same timeout value is applied to both connect and execution.
		if (timeout > 0) {
			req.getTunningParam().setConnectTimeo(timeout);
			req.getTunningParam().setExecTimeo(timeout);
		}
		if (maxTries > 0) {
			req.getTunningParam().setMaxTries(maxTries);
		}

		int tag = 0;
		int requestId = req.authInfo(tag, httpListener, userDevice, userInfo, type, retryCount, retryGap);

		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * Uses the same tuning rules and reply handling as authinfo, decoding JSAuthInfoRes, but
	 * through the power-on request with no retry parameters.
	 */
	public void powerOn(JSLoginInfo userInfo, int type, int timeout, int maxTries, final Listener listener) {
		Log.v(TAG, "powerOn()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		JSUserDevice userDevice = new JSUserDevice(context);

		HttpListener httpListener = new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, final HttpResponse response) {
				if (listener == null) {
					return;
				}

				if (response.isEOK() == false || ((response.isHTTP_200() || response.isHTTP_406() || response.isHTTP_503()) == false)) {
					listener.onResponse(response);
					return;
				}

				try {
					Object object = (Object) JSUtil.json2Object(response, JSAuthInfoRes.class);
					response.setObject(object);
					listener.onResponse(response);
				} catch (Exception e) {
					e.printStackTrace();
					listener.onResponse(new HttpResponse(3003));
				}
			}
		};

		McsPowerOnReq req = new McsPowerOnReq(context);
		if (timeout > 0) {
			req.getTunningParam().setConnectTimeo(timeout);
			req.getTunningParam().setExecTimeo(timeout);
		}
		if (maxTries > 0) {
			req.getTunningParam().setMaxTries(maxTries);
		}

		int tag = 0;
		int requestId = req.powerOn(tag, httpListener, userDevice, userInfo, type);

		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	public void updatePresence(int presence, final Listener listener) {
		Log.v(TAG, "updatePresence()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		McsPresenceReq req = new McsPresenceReq(context);
		// Fixed tuning replaces any defaults: 5000 for the connect and execution timeouts, and a
		// single try.
		req.getTunningParam().setConnectTimeo(5000);
		req.getTunningParam().setExecTimeo(5000);
		req.getTunningParam().setMaxTries(1);

		int requestId = req.invoke(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse(response, null, listener);
			}
		}, presence);

		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * No parse type is given, so the listener must judge the result from the response status
	 * alone.
	 */
	public void checkNickname(String nickname, final Listener listener) {
		Log.v(TAG, "checkNickname()");

		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		ScsNicknameChkReq req = new ScsNicknameChkReq(context);
		int requestId = req.request(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse(response, null, listener);
			}
		}, nickname);

		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * The fixed string 45005 is sent with every notice list request, as it is in getNotice.
	 */
	public void getNoticeAllList(int startIndex, int endIndex, int noticeType, final Listener listener) {
		Log.v(TAG, "getNoticeAllList()");

		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		McsNoticeAllListReq req = new McsNoticeAllListReq(context);
		int requestId = req.invoke(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse(response, JSMcsNoticeAllListRes.class, listener);
			}
		}, startIndex, endIndex, noticeType, "45005");

		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * Help list paged by start and end index and by type. The reply is parsed as
	 * JSMcsHelpAllListRes for any EOK status.
	 */
	public void getHelpAllList(int startIndex, int endIndex, int helpType, final Listener listener) {
		Log.v(TAG, "getHelpAllList()");

		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		McsHelpAllListReq req = new McsHelpAllListReq(context);
		int requestId = req.invoke(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse(response, JSMcsHelpAllListRes.class, listener);
			}
		}, startIndex, endIndex, helpType);

		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	public void getHelp(int seq, final Listener listener) {
		Log.v(TAG, "getHelp()");

		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		McsHelpInfoReq req = new McsHelpInfoReq(context);
		int requestId = req.invoke(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse(response, JSMcsHelpInfoRes.class, listener);
			}
		}, seq);

		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	public void getNotice(int seq, final Listener listener) {
		Log.v(TAG, "getNotice()");

		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		McsNoticeInfoReq req = new McsNoticeInfoReq(context);
		int requestId = req.invoke(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse(response, JSMcsNoticeInfoRes.class, listener);
			}
		}, seq, "45005");

		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * The logout call takes no tag argument, unlike the other request calls here.
	 */
	public void logout(final Listener listener) {
		Log.v(TAG, "logout()");

		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		McsBssLogout req = new McsBssLogout(context);
		int requestId = req.logout(new HttpListener() {

			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse(response, null, listener);
			}
		});
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}
	
	/**
	 * The handler never parses the body. For EOK replies with HTTP 200, 406 or 503, the listener
	 * receives the response unchanged, and no toast is shown on failure.
	 */
	public void smsTemporaryPassword(String localE164, final Listener listener) {
		Log.v(TAG, "smsTemporaryPassword()" + " - localE164 : " + localE164);

		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		ScsTemporaryPasswordReq req = new ScsTemporaryPasswordReq(context);
		int requestId = req.TemporaryPassword(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, final HttpResponse response) {
				if (listener == null) {
					return;
				}

				if (response.isEOK() == false
						|| ((response.isHTTP_200() || response.isHTTP_406() || response.isHTTP_503()) == false)) {
					listener.onResponse(response);
					return;
				}

				// If the listener itself throws, it is called a second time with
				// HttpResponse(3003).
				try {
					listener.onResponse(response);
				} catch (Exception e) {
					e.printStackTrace();
					listener.onResponse(new HttpResponse(3003));
				}
			}
		}, localE164);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	public void passwordChange(final String password, final Listener listener) {
		Log.v(TAG, "smsTemporaryPassword()" + " - localE164 : " + PTTSettings.getInstance(context).getLocalE164());

		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		// cpCode, bssId and bssbssPwd are read from PTTSettings at call time and sent with the new
		// password in one JSAcsPasswordChange body.
		String cpCode = PTTSettings.getInstance(context).getCpCode();
		String bssId = PTTSettings.getInstance(context).getBssId();
		String bssbssPwd = PTTSettings.getInstance(context).getBssbssPwd();
		
		AcsPasswordChange req = new AcsPasswordChange(context);
		// Reply handling matches smsTemporaryPassword: no toast and no parsing.
		int requestId = req.PasswordChange(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, final HttpResponse response) {
				if (listener == null) {
					return;
				}

				if (response.isEOK() == false
						|| ((response.isHTTP_200() || response.isHTTP_406() || response.isHTTP_503()) == false)) {
					listener.onResponse(response);
					return;
				}

				try {
					listener.onResponse(response);
				} catch (Exception e) {
					e.printStackTrace();
					listener.onResponse(new HttpResponse(3003));
				}
			}
		}, new JSAcsPasswordChange(cpCode, bssId, bssbssPwd, password));
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}	
	
	/**
	 * Sends the e-mail address and log text in one JSMcsCrashReport body. The reply is delivered
	 * raw through checkResponse.
	 */
	public void crashReport(String emailAddr, String crashLog, final Listener listener) {
		Log.v(TAG, "crashReport()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		JSMcsCrashReport jsValue = new JSMcsCrashReport(emailAddr, crashLog);

		McsCrashLog req = new McsCrashLog(context);
		int requestId = req.postCrash(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse(response, null, listener);
			}
		}, jsValue);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}
	
	/**
	 * Unlike auth, this handler logs each reply's code before the null-listener check. It then
	 * decodes HTTP 200, 406 and 503 bodies as JSMcsCompanyAuthRes.
	 */
	public void companyCodeRequest(String companyCode, final Listener listener) {
		Log.v(TAG, "companyCodeRequest()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		McsCompanyAuth req = new McsCompanyAuth(context);
		int requestId = req.companyAuth(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				ALog.debug(this, "onResponse() reason=[%d] response=[%s]", rslt, response.getCode());
				
				if (listener == null) {
					return;
				}

				if (response.isEOK() == false || ((response.isHTTP_200() || response.isHTTP_406() || response.isHTTP_503()) == false)) {
					listener.onResponse(response);
					return;
				}

				try {
					Object object = (Object) JSUtil.json2Object(response, JSMcsCompanyAuthRes.class);
					response.setObject(object);
					listener.onResponse(response);
				} catch (Exception e) {
					e.printStackTrace();
					listener.onResponse(new HttpResponse(3003));
				}
			}
		}, companyCode);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * Looks up by number rather than by code, but decodes replies as JSMcsCompanyAuthRes under the
	 * same status rules as companyCodeRequest.
	 */
	public void companyCodeFind(String locaE164, final Listener listener) {
		Log.v(TAG, "companyCodeFind()" + " - localE164 : " + locaE164);
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}

		McsCompanyFind req = new McsCompanyFind(context);
		int requestId = req.companyFind(0, new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				if (listener == null) {
					return;
				}

				if (response.isEOK() == false || ((response.isHTTP_200() || response.isHTTP_406() || response.isHTTP_503()) == false)) {
					listener.onResponse(response);
					return;
				}

				try {
					Object object = (Object) JSUtil.json2Object(response, JSMcsCompanyAuthRes.class);
					response.setObject(object);
					listener.onResponse(response);
				} catch (Exception e) {
					e.printStackTrace();
					listener.onResponse(new HttpResponse(3003));
				}
			}
		}, locaE164);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}

	/**
	 * Uses the generic McsInvoker request, which takes no tag argument, and the 200/400 checker
	 * with JSMcsDeviceMdnRes.
	 */
	public void getDeviceMdn(String deviceId, String deviceType, Listener listener) {
		Log.v(TAG, "getDeviceMdn()");
		if (checkReason(Utils.checkCondition(context), listener) != 0) {
			return;
		}
		JSMcsDeviceMdn jsValue = new JSMcsDeviceMdn(deviceId, deviceType);
		McsInvoker req = new McsInvoker(context);
		int requestId = req.request(new HttpListener() {
			@Override
			public void onProgress(int rcvd, int tot, int percent) {
			}

			@Override
			public void onResponse(int tag, int rslt, HttpResponse response) {
				checkResponse_200_400(response, JSMcsDeviceMdnRes.class, listener);
			}
		}, jsValue);
		requestId = (requestId == -1) ? 100005 : 0;
		checkReason(requestId, listener);
	}
}
