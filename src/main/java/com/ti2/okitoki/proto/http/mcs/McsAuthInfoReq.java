/*
 * Sends the authinfo request to the ACS endpoint. authInfo wraps device details, optional login
 * info and three flags in an AuthInfoRequest and passes it to the inherited invoke, which calls
 * onRequest to build and post the call and later onResponse with the result. Before building the
 * URL, onRequest seeds PTTSettings with the default server connection, app version, a fixed E.164
 * number and region so the host selection and headers have values. Every response reaches the
 * listener through onComplete; only a 406 is examined here.
 */
package com.ti2.okitoki.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.DefaultConfig;
import com.ti2.mvp.proto.common.BuildUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.chatting.common.MediaUtil;
import com.ti2.okitoki.proto.JSAppUpdate;
import com.ti2.okitoki.proto.JSAuthInfoRes;
import com.ti2.okitoki.proto.JSUserDevice;
import com.ti2.okitoki.proto.http.mcs.json.JSLoginInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class McsAuthInfoReq extends HttpInvoker {
	public static final String LOG_TAG = "McsAuthInfoReq";
	

	public McsAuthInfoReq(Context context) {
		super(context, false);
	}

	/**
	 * Returns whatever invoke returns for this request.
	 */
	public int authInfo(int requestId, HttpListener listener, 
			JSUserDevice device, JSLoginInfo loginInfo,
			int subsType, int reAuth, int qrLogin) {
		
		int ret = invoke(requestId, new AuthInfoRequest(device, loginInfo, subsType, reAuth, qrLogin), listener);
		return ret;
	}

	/**
	 * Inner class so it can reach the outer invoker's context for its own HttpRequest.
	 */
	public class AuthInfoRequest extends HttpRequest {

		public JSUserDevice device;
		public JSLoginInfo loginInfo;
		public int subsType;
		public int reAuth = 0;
		public int qrLogin = 0;
		
		public AuthInfoRequest(JSUserDevice device, JSLoginInfo loginInfo, int subsType, int reAuth, int qrLogin) {
			super(McsAuthInfoReq.this.getContext());
			this.device = device;
			this.loginInfo = loginInfo;
			this.subsType = subsType;
			this.reAuth = reAuth;
			this.qrLogin = qrLogin;
		}

		@Override
		public int onRequest() throws UnsupportedEncodingException {
			
			DefaultConfig defaultConfig = PTTEngineer.getInstance(mContext).getDefaultConfig();
			
			// The default server connection must be stored before selectHttpServer is called
			// below, so that it has a connection to choose from.
			PTTSettings.getInstance(mContext).setServerConnection(defaultConfig.getServerName(), defaultConfig.getServerConnection());
			PTTSettings.getInstance(mContext).setAppVersion(defaultConfig.getAppVersion());
			PTTSettings.getInstance(mContext).setLocalE164("+821000000000");
			PTTSettings.getInstance(mContext).setRegionCode("KR");
			Log.d(LOG_TAG, "onRequest() - DeviceId : " + device.getDeviceID());
			Log.d(LOG_TAG, "onRequest() - IMEI : " + PTTEngineer.getInstance(mContext).getAuthByImei());

			// The header user matches the fixed number just written to settings.
			mHttp.putHeader("tn-req-user", "+821000000000");
			mHttp.putHeader("tn-version", PTTSettings.getInstance(mContext).getAppVersion());
			mHttp.putHeader("tn-subs-type", subsType+"");
			mHttp.putHeader("tn-app-market", "2");
			// The auth type header is added only when the engine's auth format flag is set.
			if (PTTEngineer.getInstance(mContext).getAuthFormat()) {
				mHttp.putHeader("tn-auth-type", PTTSettings.getInstance(mContext).getCpCodeAuth() + "");
			}
			mHttp.putHeader("content-type", "application/json");
			// The URL is built by appending host, path and query parameters in order; only the
			// telecom string is URL-encoded, and spaces in the model name become underscores, so
			// "SM G991" is sent as "SM_G991".
			mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
			mHttp.putPath("/acs/authinfo");
			mHttp.putPath("?os-type="+device.getOsType());
			mHttp.putPath("&os-version="+device.getOsVersion());
			mHttp.putPath("&device-id="+device.getDeviceID());
			mHttp.putPath("&telecom-code="+device.getTelecomCode());
			mHttp.putPath("&telecom-str="+URLEncoder.encode(device.getTelecomStr(), "UTF-8"));
			mHttp.putPath("&net-type="+device.getNetType());
			mHttp.putPath("&nid="+PTTSettings.getInstance(mContext).getLastNoticeId());
			mHttp.putPath("&hid="+PTTSettings.getInstance(mContext).getLastHelpId());
			mHttp.putPath("&sid="+PTTSettings.getInstance(mContext).getLastBssNoticeId());
			mHttp.putPath("&device-model="+ BuildUtil.getModel().replace(" ", "_"));
			mHttp.putPath("&video-codec="+ MediaUtil.getSupportedVideoCodec(mContext, true, LOG_TAG));
			mHttp.putPath("&re-auth="+ reAuth);
			// The qr-login parameter is sent only in the Nesic flavor.
			if (PTTConfig.isFlavorNesic()) {
				mHttp.putPath("&qr-login="+qrLogin);
			}

			// Without login info the POST goes out with no body.
			if (loginInfo != null) {
				String jsonStr = JSUtil.json2String(loginInfo);
				mHttp.putBody(jsonStr);
			}
			
			return mHttp.post();
		}

		@Override
		public void onResponse(int requestId, int errorCode, HttpResponse httpResponse) {

			try {	
				// A 200 only logs the body, leaving parsing to the listener; a 406 is parsed to
				// store app update info.
				int code = httpResponse.getCode();
				switch (code) {
				case 200:
					JSAuthInfoRes jsRes;
					Log.d(LOG_TAG, "onResponse() - httpResponse.getContents() : " + httpResponse.getContents());
					
					break;
				case 406:
					jsRes = JSUtil.json2Object(httpResponse.getContents(), JSAuthInfoRes.class);
					JSAppUpdate appUpdate = jsRes.getAppUpdate();
					if (appUpdate != null) {
						PTTSettings.getInstance(mContext).setForceUpdate(appUpdate.getForceUpdate());
						PTTSettings.getInstance(mContext).setAppLatestVersion(appUpdate.getAppVersion());
						PTTSettings.getInstance(mContext).setAppDownloadUrl(appUpdate.getAppDownloadUrl());
					}
					break;
					
				default:
					break;
				}
				
				// The listener is notified with the original error code once the status code has
				// been handled.
				onComplete(requestId, errorCode, httpResponse);

			}
			catch (Exception e) {
                e.printStackTrace();;
				onComplete(requestId, 3003, httpResponse);
			}
		}
	}
}
