/*
 * Sends the power-on request to the server and reports its outcome through a listener. powerOn
 * wraps the device, the optional login info and the subscription type in a PowerOnRequest and
 * passes it to the base class's invoke, which drives the request through onRequest and onResponse.
 * onRequest first writes the server connection, app version and region code into PTTSettings, then
 * builds the headers and URL from those settings. Those writes must stay ahead of the header and
 * path steps, because the steps read the values back. onResponse hands the result to onComplete
 * and, if that throws, calls onComplete again with a fixed result code.
 */
package com.ti2.okitoki.proto.http.mcs;

import android.content.Context;

import com.ti2.mvp.proto.DefaultConfig;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.proto.JSUserDevice;
import com.ti2.okitoki.proto.http.mcs.json.JSLoginInfo;

/**
 * HTTP Request 사용 클래스
 */
public class McsPowerOnReq extends HttpInvoker
{
    /** 로그 표시를 위한 태그 */
    public static final String LOG_TAG = "McsPowerOnReq";

    public McsPowerOnReq(Context context)
    {
        super(context, false);
    }

    /**
     * Power On 요청
     * @param seqno 인터페이스 순번번호
     * @param listener HTTP 결과 리스너
     * @param device 단말 정보
     * @param loginInfo 요청 본문으로 보낼 로그인 정보 (null 이면 본문 없음)
     * @param subsType "tn-subs-type" 헤더 값
     * @return invoke 결과
     */
    public int powerOn(int seqno, HttpListener listener, JSUserDevice device, JSLoginInfo loginInfo, int subsType)
    {
        return invoke(seqno, new PowerOnRequest(device, loginInfo, subsType), listener);
    }

    /**
     * PowerOn MCS 요청 클래스
     */
    public class PowerOnRequest extends HttpRequest
    {
        public JSUserDevice device;
        public JSLoginInfo loginInfo;
        public int subsType;

        /**
         * This is an inner (non-static) class, so it can only be built through an McsPowerOnReq
         * instance, and it borrows that instance's context.
         */
        public PowerOnRequest(JSUserDevice device, JSLoginInfo loginInfo, int subsType)
        {
            super(McsPowerOnReq.this.getContext());
            this.device = device;
            this.loginInfo = loginInfo;
            this.subsType = subsType;
        }

        @Override
        public int onRequest()
        {
        	// The settings writes below run before any header is built, so the reads of version,
        	// region and server further down see this request's config values.
        	DefaultConfig config = PTTEngineer.getInstance(getContext()).getDefaultConfig();
        	PTTSettings.getInstance( mContext ).setServerConnection( config.getServerName(), config.getServerConnection());
        	// "tn-version" 헤더에 입력할 App Version 을 저장해놓는다.
        	PTTSettings.getInstance( mContext ).setAppVersion( config.getAppVersion() );

            // Network 접속지역 세팅.
        	PTTSettings.getInstance( mContext ).setRegionCode( "KR" );

            Log.d(LOG_TAG, "onRequest() - DeviceId : "+ device.getDeviceID());
            Log.d(LOG_TAG, "onRequest() - IMEI : "+ PTTEngineer.getInstance(mContext).getAuthByImei());
            /**
             * HTTP Header 설정
             */
            mHttp.putHeader("tn-req-user", "+821000000000");
            mHttp.putHeader("tn-version", PTTSettings.getInstance( mContext ).getAppVersion() );
            // The subscription type is sent as its decimal text; for example, 4 becomes "4".
            mHttp.putHeader("tn-subs-type", subsType + "");
            mHttp.putHeader("tn-app-market", "2");
            // The auth-type header is added only when the engine's auth-format flag is true;
            // otherwise the request carries no such header.
            if( PTTEngineer.getInstance(mContext).getAuthFormat() )
            {
            	mHttp.putHeader("tn-auth-type", PTTSettings.getInstance( mContext ).getCpCodeAuth() + "");
            }
            mHttp.putHeader("content-type", "application/json");
            // The three putPath calls join in order into server + "/acs/poweron?device-id=" + id,
            // with the device ID appended as is.
            mHttp.putPath(PTTSettings.getInstance(mContext).selectHttpServer());
            mHttp.putPath("/acs/poweron");
            mHttp.putPath("?device-id=" + device.getDeviceID());

            // With null login info the POST goes out with no body; otherwise the body is the JSON
            // text of the login info.
            if (loginInfo != null)
                mHttp.putBody(JSUtil.json2String(loginInfo));

            return mHttp.post();
        }

        @Override
        public void onResponse(int seqno, int result, HttpResponse responsed)
        {
            // If onComplete throws, the stack trace is printed and onComplete runs a second time
            // with result 3003 and the same response; an exception from that second call is not
            // caught here.
            try
            {
                onComplete(seqno, result, responsed);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                onComplete(seqno, 3003, responsed);
            }
        }
    }
}
