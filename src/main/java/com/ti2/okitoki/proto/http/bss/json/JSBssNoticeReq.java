/*
 * Sends notice and help requests to the BSS HTTP server and returns each result through the
 * invoker's completion path. Each public method builds one inner HttpRequest subclass that holds
 * its header values, then passes it to invoke with the caller's listener and returns invoke's int.
 * When a request runs, its onRequest adds headers, appends the server address from PTTSettings and
 * then the endpoint path, and sends a GET. The enterprise notice list is the one exception: it
 * sends a POST with a JSON body. Each onResponse forwards to the outer onComplete, and if that
 * throws, it calls onComplete again with error code 3003.
 */
package com.ti2.okitoki.proto.http.bss.json;

import android.content.Context;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.model.http.HttpInvoker;
import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpRequest;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.proto.http.bss.BSS;
import com.ti2.okitoki.proto.http.bss.json.notice.JSBssEnterpriseNoticeListReq;

public class JSBssNoticeReq extends HttpInvoker
{
	public static final String TAG = JSBssNoticeReq.class.getName();

	/**
	 * Kept so the inner requests can look up PTTSettings for the common headers and the server
	 * address; the same context is also passed to the superclass.
	 */
	public Context mContext;

	public JSBssNoticeReq(Context context)
	{
		super(context, false);

		mContext = context;

	}

	/**
	 * Queues the enterprise notice list request: the three ints become headers and reqModel
	 * becomes the JSON body. Every request in this class passes 0 as the first argument to invoke.
	 */
	public int enterpriseNoticeListReq(HttpListener listener, int startSID, int lastReadSID,
			int noticeCNT, JSBssEnterpriseNoticeListReq reqModel)
	{
		return invoke(0, new EnterpriseNoticeListReq(startSID, lastReadSID, noticeCNT, reqModel),
				listener);
	}

	/**
	 * A non-static inner class, so it can reach the outer mContext and onComplete through
	 * JSBssNoticeReq.this; it is created only by enterpriseNoticeListReq.
	 */
	public class EnterpriseNoticeListReq extends HttpRequest
	{

		// header
		public int startSid;
		public int lastReadSid;
		public int noticeCount;
		public String telecomCode;

		// body
		public JSBssEnterpriseNoticeListReq request;

		public EnterpriseNoticeListReq(int startSid, int lastReadSid, int noticeCount,
				JSBssEnterpriseNoticeListReq request)
		{
			super(JSBssNoticeReq.this.getContext());
			this.startSid = startSid;
			this.lastReadSid = lastReadSid;
			this.noticeCount = noticeCount;
			this.telecomCode = "45005";

			this.request = request;
		}

		@Override
		public int onRequest()
		{
			// The common BSS headers come from BSS.putHeader with the current settings. The
			// service and help requests below skip this call and send a TELECOM-CODE header
			// instead.
			BSS.putHeader(mHttp, PTTSettings.getInstance(JSBssNoticeReq.this.mContext));
			// Concatenating with "" gives the decimal text, so a startSid of 120 is sent as
			// START-SID: 120.
			mHttp.putHeader("START-SID", "" + startSid);
			mHttp.putHeader("LAST-READ-SID", "" + lastReadSid);
			mHttp.putHeader("NOTICE-CNT", "" + noticeCount);

			// The server address chosen by PTTSettings is appended before the endpoint path, so
			// the two putPath calls must stay in this order.
			mHttp.putPath(PTTSettings.getInstance(JSBssNoticeReq.this.mContext).selectHttpServer());
			mHttp.putPath("/bss/notice/list");

			// The request model is serialized with JSUtil.json2String and sent as the POST body;
			// none of the other requests here send a body.
			mHttp.putBody(JSUtil.json2String(request));

			return mHttp.post();
		}

		@Override
		public void onResponse(int statusCode, int errorCode, HttpResponse response)
		{

			// If onComplete throws, the stack trace is printed and onComplete runs once more with
			// the same status and response but error code 3003. An exception from that second call
			// is not caught here.
			try
			{
				JSBssNoticeReq.this.onComplete(statusCode, errorCode, response);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				JSBssNoticeReq.this.onComplete(statusCode, 3003, response);
			}
		}
	}

	/**
	 * Queues the detail request for a single enterprise notice identified by sid.
	 */
	public int enterpriseNoticeDetailReq(HttpListener listener, int sid)
	{
		return invoke(0, new EnterpriseNoticeDetailReq(sid), listener);
	}

	public class EnterpriseNoticeDetailReq extends HttpRequest
	{
		public int sid;
		public String telecomCode;

		public EnterpriseNoticeDetailReq(int sid)
		{
			super(JSBssNoticeReq.this.getContext());
			this.sid = sid;
			this.telecomCode = "45005";
		}

		@Override
		public int onRequest()
		{
			BSS.putHeader(mHttp, PTTSettings.getInstance(JSBssNoticeReq.this.mContext));
			// The notice id is carried in the SID header, not in the path.
			mHttp.putHeader("SID", "" + sid);

			mHttp.putPath(PTTSettings.getInstance(JSBssNoticeReq.this.mContext).selectHttpServer());
			mHttp.putPath("/bss/notice/sid");

			// A GET with no body; the headers carry all the request data.
			return mHttp.get();
		}

		@Override
		public void onResponse(int statusCode, int errorCode, HttpResponse response)
		{
			try
			{
				JSBssNoticeReq.this.onComplete(statusCode, errorCode, response);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				JSBssNoticeReq.this.onComplete(statusCode, 3003, response);
			}
		}
	}

	// Telecom Code
	public int serviceNoticeListReq(HttpListener listener, int startSID, int lastReadSID,
			int noticeCNT)
	{
		return invoke(0, new ServiceNoticeListReq(startSID, lastReadSID, noticeCNT), listener);
	}

	/**
	 * Service notice list request. Unlike the enterprise list, it sends TELECOM-CODE in place of
	 * the common BSS headers and uses a GET on the acs path.
	 */
	public class ServiceNoticeListReq extends HttpRequest
	{

		// header
		public int startSid;
		public int lastReadSid;
		public int noticeCount;
		public String telecomCode;

		public ServiceNoticeListReq(int startSid, int lastReadSid, int noticeCount)
		{
			super(JSBssNoticeReq.this.getContext());
			this.startSid = startSid;
			this.lastReadSid = lastReadSid;
			this.noticeCount = noticeCount;
			// The fixed telecom code is sent by onRequest as the TELECOM-CODE header.
			this.telecomCode = "45005";

		}

		@Override
		public int onRequest()
		{
			mHttp.putHeader("START-SID", "" + startSid);
			mHttp.putHeader("LAST-READ-SID", "" + lastReadSid);
			mHttp.putHeader("NOTICE-CNT", "" + noticeCount);
			// Concatenating with "" would send the text "null" for a null field, but the
			// constructor always sets telecomCode, so the fixed code is what goes out.
			mHttp.putHeader("TELECOM-CODE", "" + telecomCode);

			mHttp.putPath(PTTSettings.getInstance(JSBssNoticeReq.this.mContext).selectHttpServer());
			mHttp.putPath("/bss/acs/notice/list");

			return mHttp.get();
		}

		@Override
		public void onResponse(int statusCode, int errorCode, HttpResponse response)
		{

			try
			{
				JSBssNoticeReq.this.onComplete(statusCode, errorCode, response);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				JSBssNoticeReq.this.onComplete(statusCode, 3003, response);
			}
		}
	}

	public int serviceNoticeDetailReq(HttpListener listener, int sid)
	{
		// Queues the detail request for one service notice, sent as an SID header together with
		// the telecom code.
		return invoke(0, new ServiceNoticeDetailReq(sid), listener);
	}

	public class ServiceNoticeDetailReq extends HttpRequest
	{
		public int sid;
		public String telecomCode;

		public ServiceNoticeDetailReq(int sid)
		{
			super(JSBssNoticeReq.this.getContext());
			this.sid = sid;
			this.telecomCode = "45005";
		}

		@Override
		public int onRequest()
		{
			mHttp.putHeader("SID", "" + sid);
			mHttp.putHeader("TELECOM-CODE", "" + telecomCode);

			mHttp.putPath(PTTSettings.getInstance(JSBssNoticeReq.this.mContext).selectHttpServer());
			mHttp.putPath("/bss/acs/notice/sid");

			return mHttp.get();
		}

		@Override
		public void onResponse(int statusCode, int errorCode, HttpResponse response)
		{
			try
			{
				JSBssNoticeReq.this.onComplete(statusCode, errorCode, response);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				JSBssNoticeReq.this.onComplete(statusCode, 3003, response);
			}
		}
	}

	/**
	 * Help list request. It follows the service notice list pattern, but its paging headers are
	 * START-HID, LAST-READ-HID and HELP-CNT, and its path is /bss/acs/help/list.
	 */
	public int serviceHelpListReq(HttpListener listener, int startHID, int lastReadHID, int helpCNT)
	{
		return invoke(0, new ServiceHelpListReq(startHID, lastReadHID, helpCNT), listener);
	}

	public class ServiceHelpListReq extends HttpRequest
	{

		// header
		public int startHid;
		public int lastReadHid;
		public int helpCount;
		public String telecomCode;

		public ServiceHelpListReq(int startHid, int lastReadHid, int helpCount)
		{
			super(JSBssNoticeReq.this.getContext());
			this.startHid = startHid;
			this.lastReadHid = lastReadHid;
			this.helpCount = helpCount;
			this.telecomCode = "45005";
		}

		@Override
		public int onRequest()
		{
			mHttp.putHeader("START-HID", "" + startHid);
			mHttp.putHeader("LAST-READ-HID", "" + lastReadHid);
			mHttp.putHeader("HELP-CNT", "" + helpCount);
			mHttp.putHeader("TELECOM-CODE", "" + telecomCode);

			mHttp.putPath(PTTSettings.getInstance(JSBssNoticeReq.this.mContext).selectHttpServer());
			mHttp.putPath("/bss/acs/help/list");

			return mHttp.get();
		}

		@Override
		public void onResponse(int statusCode, int errorCode, HttpResponse response)
		{
			try
			{
				JSBssNoticeReq.this.onComplete(statusCode, errorCode, response);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				JSBssNoticeReq.this.onComplete(statusCode, 3003, response);
			}
		}
	}

	public int serviceHelpDetailReq(HttpListener listener, int hid)
	{
		// Queues the detail request for one help entry identified by hid.
		return invoke(0, new ServiceHelpDetailReq(hid), listener);
	}

	public class ServiceHelpDetailReq extends HttpRequest
	{
		public int hid;
		public String telecomCode;

		public ServiceHelpDetailReq(int hid)
		{
			super(JSBssNoticeReq.this.getContext());
			this.hid = hid;
			this.telecomCode = "45005";
		}

		@Override
		public int onRequest()
		{
			mHttp.putHeader("HID", "" + hid);
			mHttp.putHeader("TELECOM-CODE", "" + telecomCode);

			mHttp.putPath(PTTSettings.getInstance(JSBssNoticeReq.this.mContext).selectHttpServer());
			mHttp.putPath("/bss/acs/help/hid");

			return mHttp.get();
		}

		@Override
		public void onResponse(int statusCode, int errorCode, HttpResponse response)
		{
			try
			{
				JSBssNoticeReq.this.onComplete(statusCode, errorCode, response);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				JSBssNoticeReq.this.onComplete(statusCode, 3003, response);
			}
		}
	}
}
