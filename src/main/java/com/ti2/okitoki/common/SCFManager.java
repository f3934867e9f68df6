/*
 * Sends signalling messages through a single SCFSocketIO poller held by a lazily created
 * process-wide instance. Request builders create JSON objects for call join, leave and media
 * change, PTT release, chat and location, and serialise them with JSUtil. Each then passes the
 * JSON to sendMessage with an fid/action pair. startPoller must run first; until then sendMessage
 * returns 100004 and reports that code to the listener. The call wrappers near the end fix fid
 * 300000 or 400000 and the action code, and each response callback logs the result before
 * forwarding to the caller's listener. The status helpers read the current poller's state.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.mvp.proto.define.EReason;
import com.ti2.mvp.proto.model.session.FlowedMessage;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.mvp.proto.model.session.SESSION;
import com.ti2.mvp.proto.model.session.SessionManager;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.call.Call;
import com.ti2.okitoki.call.VoipAddress;
import com.ti2.okitoki.common.data.ChatInfo;
import com.ti2.okitoki.proto.session.scf.SCF;
import com.ti2.okitoki.proto.session.scf.SCFSocketIO;
import com.ti2.okitoki.proto.session.scf.ScfSession;
import com.ti2.okitoki.proto.session.scf.json.JSScfCause;
import com.ti2.okitoki.proto.session.scf.json.JSScfChannelJoinReq;
import com.ti2.okitoki.proto.session.scf.json.JSScfChannelLeaveReq;
import com.ti2.okitoki.proto.session.scf.json.JSScfChatReq;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.okitoki.proto.session.scf.json.JSScfLocationControlReq;
import com.ti2.okitoki.proto.session.scf.json.JSScfLocationEventReq;
import com.ti2.okitoki.proto.session.scf.json.JSScfPoi;
import com.ti2.okitoki.proto.session.scf.message.SCF_DATA_REQ;

import java.util.List;

public class SCFManager {
	public static final String LOG_TAG = SCFManager.class.getSimpleName();

	/**
	 * Volatile so double-checked locking in getInstance publishes a fully constructed instance.
	 */
	public static volatile SCFManager instance;

	public Context context;
	/**
	 * Null until startPoller and again after stopPoller; every send and status method checks it,
	 * and the synchronized methods keep it from being swapped mid-call.
	 */
	public SCFSocketIO  poller;

	public SCFManager(Context context) {
		this.context = context;
	}

	public static SCFManager getInstance(Context context) {
		if (instance == null) {
			synchronized (SCFManager.class) {
				if (instance == null) {
					instance = new SCFManager(context.getApplicationContext());
				}
			}
		}

		return instance;
	}

	//////////////////////////////////////////////////////////////////////////
	// Call operations
	//////////////////////////////////////////////////////////////////////////

	//call/join
	public final int sendJoin2(final Call call, final int fid, final int action,
			final String ctype, final String password, final VoipAddress myAddress, final Long parentSid, final boolean urgentCall,
			final MESSAGE.Listener listener) {
		// beepId is the user's radio sound position option, sent unchanged in the request.
		String messageId = PTTUtil.getMessageId(context);
		int beepId = PTTOptions.getInstance(context).getRadioSoundPosition();

		Log.d(LOG_TAG, "sendJoin(req) ctype: " +ctype+ ", sid : "+call.getChannel().getSid()+", messageId: " + messageId + ", fid: " + fid+ ", action: " + action+ ", passwd: "+password+
				", parentSid: " + parentSid + ", urgentCall: " + urgentCall + ", beepId: " + beepId);
		JSScfChannelJoinReq joinReq = new JSScfChannelJoinReq(ctype);
		joinReq.setMessageId(messageId);
		joinReq.setSid(call.getChannel().getSid());
		joinReq.setFrom(PTTSettings.getInstance(context).toLocalUser());
		joinReq.setTelecomCode("45005");
		joinReq.setTimeStamp(DateUtil.toFormatString(joinReq.getTimeInMillis(),"yyyyMMddHHmmssSSS"));
		joinReq.setPassword(password);

		// Only on a PBX-auth system with a 1:1 PBX call is the offer cut to pcma,pcmu; every other
		// join offers the full codec list.
		if (PTTSettings.getInstance(context).isSystemWithPBXAuth() && call.isTypePBXCall1To1() == true) {
			joinReq.setCodec("pcma,pcmu");
		} else {
			joinReq.setCodec("opus-nb,opus-wb,pcmu,pcma,amr-nb-oa,amr-nb-be,amr-wb-oa,amr-wb-be");
		}
		// Video codec and support flag are added only when the call has video enabled and the
		// variant supports video; otherwise supportVideo is left unset.
		if(call.isVideoEnabled() && VariantManager.isSupportVideo()) {
			joinReq.setVideoCodec(PTTEngineer.getInstance(context).getVideoCodec());
			joinReq.setSupportVideo(true);
		}

		// With a null myAddress the request carries no source IP or ports.
		if(myAddress != null) {
			joinReq.setSrcIp(myAddress.getAudioIp());
			joinReq.setSrcPort(myAddress.getAudioPort());

			// The TBCP port is filled from the address's MBCP port, and only for PTT calls.
			if(call.isPTTCall()) {
				joinReq.setSrcTbcpPort(myAddress.getMbcpPort());
			}

			if(call.isVideoEnabled() && VariantManager.isSupportVideo()) {
				joinReq.setSrcVideoPort(myAddress.getVideoPort());
			}
		}
		joinReq.setRoaming("N");
		joinReq.setUrgentCall(urgentCall ? "Y" : "N");
		joinReq.setBeepId(beepId);

		// The channel sid is used as both destination and sid, always with urgent true. The
		// returned code is sendMessage's, and the wrapping listener logs the response then
		// forwards it to listener if non-null.
		return sendMessage(true, call.getChannel().getSid(), call.getChannel().getSid(), fid, action, messageId, JSUtil.json2String(joinReq),
				new MESSAGE.Listener() {
			public void onResponse(FlowedMessage fmsg) {
				try {
					Log.d(LOG_TAG, "sendJoin(res) ctype: " +ctype+ ", sid : "+call.getChannel().getSid()+", messageId: " + messageId + ", result: " + fmsg.getResult() + ", data: " + fmsg.getAck_data());
				}catch (Exception e){
					e.printStackTrace();
				}

				if (listener != null) {
					listener.onResponse(fmsg);
				}
			}
		});
	}

	//call/leave
	public final int sendLeave2(final Call call, final int fid, final int action,
			final String ctype, final long sid, final MESSAGE.Listener listener) {
		String messageId = PTTUtil.getMessageId(context);

		Log.d(LOG_TAG, "sendLeave(req) ctype: " +ctype+ ", sid : "+sid+", messageId: " + messageId + ", fid: " + fid+ ", action: " + action);
		JSScfChannelLeaveReq leaveReq = new JSScfChannelLeaveReq(ctype);
		leaveReq.setMessageId(messageId);
		leaveReq.setSid(sid);
		leaveReq.setFrom(PTTSettings.getInstance(context).toLocalUser());
		// Leave always carries cause 0 with empty text.
		leaveReq.setCause(new JSScfCause(0, ""));
		leaveReq.setRoaming("N");
		// call may be null here (sid is passed separately); then no call id is set.
		if(call != null) {
			leaveReq.setCallId(call.getCallInfo().getByeId());
		}

		return sendMessage(true,  sid, sid,  fid, action, messageId, JSUtil.json2String(leaveReq),
				new MESSAGE.Listener() {
			public void onResponse(FlowedMessage fmsg) {
				try {
					Log.d(LOG_TAG, "sendLeave(res) ctype: " +ctype+ ", sid : "+sid+", messageId: " + messageId + ", result: " + fmsg.getResult() + ", data: " + fmsg.getAck_data());
				}catch (Exception e){
					e.printStackTrace();
				}

				if (listener != null) {
					listener.onResponse(fmsg);
				}
			}
		});
	}

	//call/mediachange
	public final int sendMediaChange2(final Call call, final int fid, final int action,
			final String ctype, final VoipAddress myAddress, boolean videoEnable,
			final MESSAGE.Listener listener) {
		// Unlike join, myAddress must be non-null, since its IP and ports are read
		// unconditionally.
		String messageId = PTTUtil.getMessageId(context);

		Log.d(LOG_TAG, "sendMediaChange(req) ctype: " +ctype+ ", sid : "+call.getChannel().getSid()+", messageId: " + messageId + ", fid: " + fid+ ", action: " + action + ", videoEnabled: " + videoEnable);
		JSScfChannelJoinReq mediaReq = new JSScfChannelJoinReq(ctype);
		mediaReq.setMessageId(messageId);
		mediaReq.setSid(call.getChannel().getSid());
		mediaReq.setFrom(PTTSettings.getInstance(context).toLocalUser());
		mediaReq.setTelecomCode("45005");
		mediaReq.setTimeStamp(DateUtil.toFormatString(mediaReq.getTimeInMillis(),"yyyyMMddHHmmssSSS"));
		// supportVideo is set explicitly either way, so a media change can also turn video off.
		if(videoEnable) {
			mediaReq.setVideoCodec(PTTEngineer.getInstance(context).getVideoCodec());
			mediaReq.setSrcVideoPort(myAddress.getVideoPort());
			mediaReq.setSupportVideo(true);
		} else {
			mediaReq.setSupportVideo(false);
		}
		mediaReq.setCodec("opus-nb,opus-wb,pcmu,pcma,amr-nb-oa,amr-nb-be,amr-wb-oa,amr-wb-be");
		mediaReq.setSrcIp(myAddress.getAudioIp());
		mediaReq.setSrcPort(myAddress.getAudioPort());

		// PTT calls also carry the MBCP port
		if(call.isPTTCall()) {
			mediaReq.setSrcTbcpPort(myAddress.getMbcpPort());
		}

		mediaReq.setRoaming("N");
		// The call's bye id doubles as the media-change call id.
		mediaReq.setMediaChangeCallId(call.getCallInfo().getByeId());

		return sendMessage(true, call.getChannel().getSid(), call.getChannel().getSid(), fid, action, messageId, JSUtil.json2String(mediaReq),
				new MESSAGE.Listener() {
			public void onResponse(FlowedMessage fmsg) {
				try {
					Log.d(LOG_TAG, "sendMediaChange(res) ctype: " +ctype+ ", sid : "+call.getChannel().getSid()+", messageId: " + messageId + ", result: " + fmsg.getResult() + ", data: " + fmsg.getAck_data());
				}catch (Exception e){
					e.printStackTrace();
				}

				if (listener != null) {
					listener.onResponse(fmsg);
				}
			}
		});
	}

	// call event - received check.
	public void checkIncoming(SCF_DATA_REQ req, JSScfDataRcv dataRcv) {
		// Only logs the event; an exception while building the log text, for example a null from,
		// is swallowed.
		try {
			Log.d(LOG_TAG, "checkIncoming() ctype: " + dataRcv.getContentType() + ", sid: " + dataRcv.getSid() +
					", from: "+ dataRcv.getFrom() +", dataRcv: " + dataRcv.toString());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//poll event - restart.
	public synchronized int checkPoller(String who) {
		// Returns 0 on success, 100004 when there is no poller, and 100005 when the poller throws.
		Log.d(LOG_TAG, "["+who+"] checkPoller() mPoller:" + poller);
		try {
			if (this.poller == null) {
				return 100004;
			} 
			this.poller.checkPoller();
		} catch (Exception e) {
			e.printStackTrace();
			return 100005;
		}

		return 0;
	}

	//poll - send
	public final synchronized int sendMessage(boolean urgent, long to,
			long sid, int fid, int action, String messageId, String data,
			MESSAGE.Listener listener) {
		try {
			FlowedMessage fmsg = new FlowedMessage(-1, messageId, null, null, 0L);
			if (poller == null) {
				if (listener != null) {
					fmsg.setResult(100004);
					listener.onResponse(fmsg);
				}
				return 100004;
			} 

			// A false from the poller gives 100005 without calling the listener here; likewise for
			// exceptions.
			boolean res = poller.sendMessage(urgent, to, sid, fid, action, messageId, data, listener);
			if (res == false) {
				return 100005;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 100005;
		}

		return 0;
	}

	public JSScfDataRcv flow2DataRcv(FlowedMessage fmsg) {
		// Returns null for empty ack data or when JSON parsing fails, so callers must check for
		// null.
		int result = fmsg.getResult();
		String ack_data = fmsg.getAck_data();
		Log.d(LOG_TAG, "flow2DataRcv() result: " + EReason.valueOf(result));
		if(TextUtils.isEmpty(ack_data)) {
			return null;
		}
		try {
			JSScfDataRcv jsDataRcv = JSUtil.json2Object(ack_data, JSScfDataRcv.class);
			Log.v(LOG_TAG, "RcvData - " + jsDataRcv.toString());
			return jsDataRcv;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * -1 means no poller exists; other values come from the poller.
	 */
	public int getPollerStatus() {
		if (this.poller == null) {
			return -1;
		}
		return this.poller.getStatus();
	}

	public boolean isActive() {
		// Active only when a poller exists and its status is exactly 5.
		return this.poller != null && this.poller.getStatus() == 5;
	}

	public boolean isFromMe(JSScfDataRcv dataRcv) {
		// Compares the sender's iuid with the local id.
		long dataFrom = dataRcv.getFrom().getIuid();
		if(dataFrom == PTTSettings.getInstance(context).getLocalId()) {
			return true;
		}
		return false;
	}

	/**
	 * True whenever a poller exists, whatever its status.
	 */
	public boolean isRunning() {
		return poller != null;
	}

	/**
	 * Same return codes as checkPoller.
	 */
	public synchronized int resetPoller() {
		try {
			if (poller == null) {
				return 100004;
			} 
			poller.resetPoller();
		} catch (Exception e) {
			e.printStackTrace();
			return 100005;
		}

		return 0;
	}

	public int sendChat(ChatInfo chatInfo, MESSAGE.Listener listener) {
		Log.d(LOG_TAG, "sendChat() chatInfo : " + chatInfo);
		// The chat request comes prebuilt; from is filled only if absent. A group chat is sent
		// urgent, and the destination and sid both use the request's sid with fid 100000, action
		// 0.
		JSScfChatReq chatReq = chatInfo.getChatReq();

		if (chatReq.getFrom() == null) {
			chatReq.setFrom(PTTSettings.getInstance(context).toLocalUser());
		}
		return sendMessage(chatInfo.isGroup(), chatReq.getSid(), chatReq.getSid(), 100000, 0, chatReq.getMessageId(), JSUtil.json2String(chatReq), listener);
	}

	public int sendLocationEvent(long to, long sid, JSScfPoi poi, MESSAGE.Listener listener) {
		Log.d(LOG_TAG, "sendLocationRequest() sid : " + sid + ", to: " + to + ", poi: "+poi);
		JSScfLocationEventReq locReq = new JSScfLocationEventReq();
		locReq.setSid(sid);
		locReq.setFrom(PTTSettings.getInstance(context).toLocalUser());
		locReq.setTimeStamp(DateUtil.toFormatString("yyyyMMddHHmmssSSS"));
		// The message id comes from UUIDUtil seeded with the local id narrowed to int.
		locReq.setMessageId(UUIDUtil.next((int)PTTSettings.getInstance(context).getLocalId()));
		locReq.setPoi(poi);

		if (locReq.getFrom() == null) {
			locReq.setFrom(PTTSettings.getInstance(context).toLocalUser());
		}
		// Unlike most sends, the destination to may differ from sid; fid 600000, action 101.
		return sendMessage(true, to, locReq.getSid(), 600000, 101, locReq.getMessageId(), JSUtil.json2String(locReq), listener);
	}

	public int sendLocationRequest(String ctype, long sid, List<Long> targetList, MESSAGE.Listener listener) {
		Log.d(LOG_TAG, "sendLocationRequest() ctype : " + ctype + ", sid: " + sid);
		JSScfLocationControlReq locReq = new JSScfLocationControlReq(ctype);
		locReq.setFrom(PTTSettings.getInstance(context).toLocalUser());
		locReq.setSid(sid);
		locReq.setMessageId(UUIDUtil.next((int)PTTSettings.getInstance(context).getLocalId()));
		locReq.setTimeStamp(DateUtil.toFormatString("yyyyMMddHHmmssSSS"));
		locReq.setTargetList(targetList);

		// The action follows the content type's code: a ctype that maps to 42003 sends action 102,
		// and any other sends 100.
		int code = SCF.valueOfCType(locReq.getContentType());
		int action = 100;
		if(code == 42003) {
			action = 102;
		}

		if (locReq.getFrom() == null) {
			locReq.setFrom(PTTSettings.getInstance(context).toLocalUser());
		}
		return sendMessage(true, locReq.getSid(), locReq.getSid(), 600000, action, locReq.getMessageId(), JSUtil.json2String(locReq), listener);
	}

	public synchronized void startPoller(SESSION.Listener listener) {
		// Ends any existing poller before creating a new one with a fresh ScfSession, so one
		// poller runs at a time. If begin throws, the exception is only logged and the new poller
		// stays assigned.
		Log.e(LOG_TAG, "startPoller()");
		try {
			if (poller != null) {
				poller.end();
			}

			poller = new SCFSocketIO(context, new ScfSession(), listener);
			poller.begin();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void stopPoller() {
		Log.e(LOG_TAG, "stopPoller()");
		// After this, sends return 100004 until startPoller runs again.
		if (poller != null) {
			poller.end();
			poller = null;
		}
	}

	public String toDebug() {
		// Yields "STATUS|time" from the poller, or "NULL" when there is none.
		StringBuffer buffer = new StringBuffer();
		if (poller != null) {
			buffer.append(SessionManager.valueOf(poller.getStatus()));
			buffer.append("|"+DateUtil.toFormatString(poller.getStatusChangedTime()));
		} else {
			buffer.append("NULL");
		}
		return buffer.toString();
	}

	/**
	 * Media-change wrappers: fid 300000 for PTT, 400000 for Tel; action 133 for caller, 134 for
	 * callee.
	 */
	public int sendPTTCallerMediaChange(Call call, String ctype, VoipAddress myAddress, boolean videoEnabled, MESSAGE.Listener listener) {
		return sendMediaChange2(call, 300000, 133, ctype, myAddress, videoEnabled,  listener);
	}

	public int sendPTTCalleeMediaChange(Call call, String ctype, VoipAddress myAddress, boolean videoEnabled, MESSAGE.Listener listener) {
		return sendMediaChange2(call, 300000, 134, ctype, myAddress, videoEnabled,  listener);
	}

	public int sendTelCallerMediaChange(Call call, String ctype, VoipAddress myAddress, boolean videoEnabled, MESSAGE.Listener listener) {
		return sendMediaChange2(call, 400000, 133, ctype, myAddress, videoEnabled,  listener);
	}

	public int sendTelCalleeMediaChange(Call call, String ctype, VoipAddress myAddress, boolean videoEnabled, MESSAGE.Listener listener) {
		return sendMediaChange2(call, 400000, 134, ctype, myAddress, videoEnabled,  listener);
	}

	/*
	 * PTT call control
	 */
	public int sendPTTJoin(Call call, String ctype, String password, VoipAddress myAddress, final MESSAGE.Listener listener) {
		// PTT join uses fid 300000, action 120, with no parent sid and not urgent.
		return sendJoin2(call, 300000, 120, ctype, password, myAddress, null, false,listener);
	}

	public int sendPTTLeave(Call call, String ctype, final long sid, final MESSAGE.Listener listener) {
		// PTT leave uses fid 300000, action 121.
		return sendLeave2(call, 300000, 121, ctype, sid, listener);
	}

	public int sendPTTRelease(final long sid, final MESSAGE.Listener listener) {
		String messageId = PTTUtil.getMessageId(context);

		Log.d(LOG_TAG, "sendPTTRelease(req) - sid : "+sid+", messageId: " + messageId + ", fid: 300000, action: 121");
		// Uses the same fid/action as PTT leave but a fixed content type and no Call, so no call
		// id is sent.
		JSScfChannelLeaveReq leaveReq = new JSScfChannelLeaveReq("room/channel/release");
		leaveReq.setMessageId(messageId);
		leaveReq.setSid(sid);
		leaveReq.setFrom(PTTSettings.getInstance(context).toLocalUser());
		leaveReq.setCause(new JSScfCause(0, ""));
		leaveReq.setRoaming("N");

		return sendMessage(true, sid, sid, 300000, 121, messageId, JSUtil.json2String(leaveReq),
				new MESSAGE.Listener() {
			public void onResponse(FlowedMessage fmsg) {
				try {
					Log.d(LOG_TAG, "sendPTTRelease(res) sid : "+sid+", messageId: " + messageId + ", result: " + fmsg.getResult() + ", data: " + fmsg.getAck_data());
				}catch (Exception e){
					e.printStackTrace();
				}

				if (listener != null) {
					listener.onResponse(fmsg);
				}
			}
		});
	}

	/*
	 * TEL call control
	 */
	public int sendTelJoin(Call call, String ctype, VoipAddress myAddress, Long parentSid, boolean urgentCall, final MESSAGE.Listener listener) {
		// Tel join uses fid 400000, action 130, with no password.
		return sendJoin2(call, 400000, 130, ctype, null, myAddress, parentSid, urgentCall, listener);
	}

	public int sendTelDenial(Call call, String ctype, final long sid, final MESSAGE.Listener listener) {
		// Denial and release share sendLeave2 and differ only by action: 132 for denial, 131 for
		// release.
		return sendLeave2(call, 400000, 132, ctype, sid, listener);
	}

	public int sendTelRelease(Call call, String ctype, final long sid,  final MESSAGE.Listener listener) {
		return sendLeave2(call, 400000, 131, ctype, sid, listener);
	}


}
