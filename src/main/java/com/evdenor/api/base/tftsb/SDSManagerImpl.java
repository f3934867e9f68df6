/*
 * Bridges the SDK's SDS calls to the platform TFTSB SDS manager for both net modes. Each send
 * first checks the net mode from the configuration manager, then validates and converts the
 * caller's arguments and hands them to mTftsbSDSManager. Replies come back in one of two ways: as
 * broadcasts, caught by BroadcastReceiver inner classes that are registered on first use, or
 * through the single shared managerListener object. Each receiver forwards to a listener field
 * that the matching request method sets, and the format-set and send receivers unregister
 * themselves after the first reply that finds a listener. Destination strings are split by
 * parseMccMncDest, the E2EE flag of each send is derived from configuration, application and
 * license state, and the Parcelable converters copy platform beans into SDK beans.
 */
package com.evdenor.api.base.tftsb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.bean.CInt4Pracel;
import android.dsp.proxy.TftsbSDSManagerListener;
import android.dsp.tftsb.bean.DsTftsbMNI;
import android.dsp.tftsb.bean.DsTftsbTSendShortData;
import android.os.Parcelable;
import android.util.Log;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;
import com.evdenor.api.base.bean.CInt4PracelBean;
import com.evdenor.api.base.bean.DsTftsbTReceivedShortData;
import com.evdenor.api.base.bean.DuTftsbDReceiveSDS;
import com.evdenor.api.base.bean.DuTftsbTReceiveSDS;
import com.evdenor.api.base.bean.DuTftsbTSendReport;
import com.evdenor.api.base.bean.TftsbDReceiveShortMessage;
import com.evdenor.api.base.bean.TftsbTShortData;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Receiver and listener state lives in public fields that the outer methods and the inner
 * receivers both read and write. A receiver field is non-null from the moment its receiver is
 * registered with mContext, and every path that unregisters it also nulls it, so the next request
 * registers a fresh one.
 */
public class SDSManagerImpl extends BaseManagerImpl implements SDSManager {

	/**
	 * mContext and the m*Manager fields used throughout are not declared here and so come from
	 * BaseManagerImpl.
	 */
	public SDSManagerImpl(Context mCtx) {
		super(mCtx);
	}

	/**
	 * Forwards the result and result_sol_data extras of a format reply to setFormatReceiver; a
	 * missing extra arrives as -1. Unlike the other receivers it does not unregister itself, so it
	 * stays registered until unregisterGetSDSFormat is called.
	 */
	public class GetFormatReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (setFormatReceiver != null) {
				int result = intent.getIntExtra("result", -1);
				int sds_data = intent.getIntExtra("result_sol_data", -1);
				setFormatReceiver.onCallback(result, sds_data);
			}
		}
		
	}

	/**
	 * Hold the registered GetFormatReceiver and SetFormatReceiver instances; null means that
	 * receiver is not registered.
	 */
	public GetFormatReceiver getGetFormatListener = null;
	public SetFormatReceiver getSetFormatListener = null;
	/**
	 * Delivers the result extra of a set-format reply (-1 if absent) to setSetFormatListener, then
	 * unregisters itself. Both format receivers listen on the same action, so while both are
	 * registered a single reply broadcast reaches both.
	 */
	public class SetFormatReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// With no listener set, the broadcast is dropped and the receiver stays registered.
			if (setSetFormatListener != null) {
				int result = intent.getIntExtra("result", -1);
				setSetFormatListener.onCallback(result);
				if (getSetFormatListener != null) {
					mContext.unregisterReceiver(getSetFormatListener);
					getSetFormatListener = null;
				}
			}
		}
		
	}

	/**
	 * Listeners for the get-format and set-format replies; each request overwrites its field, so
	 * only the most recent caller is notified.
	 */
	public SDSListener.TftsbPGetSDSFormatListener setFormatReceiver = null;
	public SDSListener.TftsbPSetSDSFormatListener setSetFormatListener = null;
	/**
	 * Holds the DmoSendReceiver registered by sendTftsbDMessage; null means it is not registered.
	 */
	public DmoSendReceiver getFormatContext = null;
	/**
	 * Passes the result extra of the D send reply to dmoSendListener, then unregisters itself and
	 * clears getFormatContext so the next D send registers again.
	 */
	public class DmoSendReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (dmoSendListener != null) {
				int result = intent.getIntExtra("result", -1);
				dmoSendListener.onCallback(result);
				if (getFormatContext != null) {
					mContext.unregisterReceiver(getFormatContext);
					getFormatContext = null;
				}
			}
		}

	}

	/**
	 * dmoSendListener is set by sendTftsbDMessage; dmoSendReceiver holds the TmoSendReceiver
	 * registered by sendTftsbTMessage.
	 */
	public SDSListener.TftsbDSendMessageListener dmoSendListener = null;
	public TmoSendReceiver dmoSendReceiver = null;
	/**
	 * Passes the result extra of the T send reply to the tmoSendReceiver listener field, then
	 * unregisters itself through dmoSendReceiver and clears that field.
	 */
	public class TmoSendReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (tmoSendReceiver != null) {
				int result = intent.getIntExtra("result", -1);
				tmoSendReceiver.onCallback(result);
				if (dmoSendReceiver != null) {
					mContext.unregisterReceiver(dmoSendReceiver);
					dmoSendReceiver = null;
				}
			}
		}

	}

	/**
	 * tShortDataListener and dShortDataListener are both served by managerListener; whichever is
	 * null simply stops receiving its side's callbacks.
	 */
	public SDSListener.TftsbTSendMessageListener tmoSendReceiver = null;
	public SDSListener.TftsbTShortDataListener tShortDataListener = null;
	public SDSListener.TftsbDShortDataListener dShortDataListener = null;
	/**
	 * PID that incoming T short data must carry to reach tShortDataListener; it starts at 4 and
	 * registerTftsbTShortDataListener overwrites it.
	 */
	public int tShortDataType = 4;
	/**
	 * Single callback object registered with mTftsbSDSManager for both T and D short data. Each
	 * method checks only its own side's listener field, so callbacks for a side with no listener
	 * are ignored. Received platform beans are copied into SDK beans before delivery.
	 */
	public TftsbSDSManagerListener managerListener = new TftsbSDSManagerListener() {
		@Override
		public void HRCPP_TFTSB_T_ReceivedShortData(android.dsp.tftsb.bean.DsTftsbTReceivedShortData data) {
			// Only short data of the protocol id the T listener registered for reaches it.
			if (tShortDataListener != null && data.PID == tShortDataType) {
				DsTftsbTReceivedShortData received = new DsTftsbTReceivedShortData();
				received.CallType = data.CallType;
				received.Mcc = data.Mcc;
				received.Mnc = data.Mnc;
				received.SSI = data.SSI;
				received.PID = data.PID;
				// Length is taken from the data array itself, so it always matches Data: a 10-byte
				// array gives 10, and null data gives 0 while Data stays null.
				received.Length = data.Data == null ? 0 : data.Data.length;
				received.Data = data.Data;
				tShortDataListener.receivedShortData(received);
			}
		}

		@Override
		public void HRCPP_TFTSB_T_SendShortDataReply(int reply) {
			// Reply and result callbacks carry no PID, so they reach the T listener whatever
			// tShortDataType is.
			if (tShortDataListener != null) {
				tShortDataListener.sendShortDataReply(reply);
			}
		}

		@Override
		public void HRCPP_TFTSB_T_SendShortDataResult(int result) {
			if (tShortDataListener != null) {
				tShortDataListener.sendShortDataResult(result);
			}
		}

		@Override
		public void HRCPP_TFTSB_D_ReceivedShortData(android.dsp.tftsb.bean.TftsbDReceiveShortMessage message) {
			// D-side data is not filtered by pid; every message reaches dShortDataListener when
			// one is set.
			if (dShortDataListener != null) {
				TftsbDReceiveShortMessage received = new TftsbDReceiveShortMessage();
				received.callType = message.callType;
				received.sourceId = message.sourceId;
				received.pid = message.pid;
				// As on the T side, length is recomputed from the array, with 0 for null data.
				received.length = message.data == null ? 0 : message.data.length;
				received.data = message.data;
				dShortDataListener.receivedShortData(received);
			}
		}

		@Override
		public void HRCPP_TFTSB_D_SendShortDataReply(int reply) {
			if (dShortDataListener != null) {
				dShortDataListener.sendShortDataReply(reply);
			}
		}

		@Override
		public void HRCPP_TFTSB_D_SendShortDataResult(int result) {
			if (dShortDataListener != null) {
				dShortDataListener.sendShortDataResult(result);
			}
		}
	};

	/**
	 * Registers the set-format receiver on first use, stores the listener and only then sends the
	 * request, so the reply to this request finds the listener already in place. Any exception,
	 * including a registration failure, is rethrown as SDKException with the method name prefixed.
	 */
	@Override
	public void setTftsbPSDSFormat(int format, SDSListener.TftsbPSetSDSFormatListener listener) {
		try {
			if (getSetFormatListener == null) {
				getSetFormatListener = new SetFormatReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.evdenor.action.tftsb_operate_format_sds_reply");
				mContext.registerReceiver(getSetFormatListener, filter);
			}
			setSetFormatListener = listener;
			mTftsbSDSManager.setTftsbOperateFormatSDS(format);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SDKException("setTftsbPSDSFormat: " + e.getMessage());
		}
	}

	/**
	 * Follows the same flow as the set variant but has no try/catch, so platform exceptions reach
	 * the caller unwrapped. Repeated calls reuse the one registered GetFormatReceiver and only
	 * replace the listener.
	 */
	@Override
	public void getTftsbPSDSFormat(SDSListener.TftsbPGetSDSFormatListener listener) {
		if (getGetFormatListener == null) {
			getGetFormatListener = new GetFormatReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.evdenor.action.tftsb_operate_format_sds_reply");
			mContext.registerReceiver(getGetFormatListener, filter);
		}
		setFormatReceiver = listener;
		mTftsbSDSManager.getTftsbOperateFormatSDS();
	}

	/**
	 * Fails in net mode 1. Otherwise the PID is read from the platform's T application settings on
	 * every call, not cached.
	 */
	@Override
	public int getTftsbTShortDataPID() {
		// net mode 1 is DMO
		if (mTftsbConfigurationManager.getTftsbNetMode() == 1) {
			throw new SDKException("Current net mode is DMO.");
		}
		return mTftsbSDSManager.tftsb_t_SDSApplication_t().ShortDataApplicationPID;
	}

	/**
	 * Rejects net mode 1, registers TmoSendReceiver if needed and splits destination into MCC, MNC
	 * and address. The caller's calledIdType and the calledIdType derived from the destination
	 * length are both passed to the platform. Every exception is rewrapped, including the net-mode
	 * SDKException, so messages gain the method-name prefix.
	 */
	@Override
	public void sendTftsbTMessage(int messageType, int calledIdType, int serviceSelection, int storageForwardControl,
			int priorityLevel, String destination, String data, SDSListener.TftsbTSendMessageListener listener) {
		try {
			if (mTftsbConfigurationManager.getTftsbNetMode() == 1) {
				throw new SDKException("Current net mode is DMO.");
			}
			if (dmoSendReceiver == null) {
				dmoSendReceiver = new TmoSendReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.evdenor.action.tftsb_t_send_sds_reply");
				mContext.registerReceiver(dmoSendReceiver, filter);
			}
			Map<String, String> map = parseMccMncDest(destination);
			int mcc = Integer.parseInt(map.get("mcc"));
			int mnc = Integer.parseInt(map.get("mnc"));
			// The address string is still unchecked when parseMccMncDest returns, so a non-numeric
			// address first fails here with NumberFormatException, which the catch rewraps as
			// SDKException.
			int dest = Integer.parseInt(map.get("dest"));
			// calledType is 0 for destinations of up to 8 digits and 1 for longer ones.
			int calledType = Integer.parseInt(map.get("calledIdType"));
			Log.d("SDK", "TMO, mcc:" + mcc + ", mnc:" + mnc + ", dest:" + dest);
			// The listener is stored only after parsing succeeds, so a bad destination leaves the
			// previous listener in place.
			tmoSendReceiver = listener;
			mTftsbSDSManager.setTftsbTSDSMessage(messageType, calledIdType, serviceSelection, calledType,
					0, 0,
					priorityLevel, mcc, mnc, dest, "", data);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SDKException("sendTftsbTMessage: " + e.getMessage());
		}
	}

	/**
	 * The D counterpart of sendTftsbTMessage: it rejects net mode 0, registers DmoSendReceiver if
	 * needed, parses the destination the same way, and passes the caller's values alongside fixed
	 * values for the remaining platform parameters.
	 */
	@Override
	public void sendTftsbDMessage(int messageType, int callType, int serviceSelection, int storageForwardControl,
			int priorityLevel, String destination, String data, SDSListener.TftsbDSendMessageListener listener) {
		try {
			// net mode 0 is TMO
			if (mTftsbConfigurationManager.getTftsbNetMode() == 0) {
				throw new SDKException("Current net mode is TMO.");
			}
			if (getFormatContext == null) {
				getFormatContext = new DmoSendReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.evdenor.action.tftsb_d_send_sds_reply");
				mContext.registerReceiver(getFormatContext, filter);
			}
			Map<String, String> map = parseMccMncDest(destination);
			int mcc = Integer.parseInt(map.get("mcc"));
			int mnc = Integer.parseInt(map.get("mnc"));
			int dest = Integer.parseInt(map.get("dest"));
			Log.d("SDK", "DMO, mcc:" + mcc + ", mnc:" + mnc + ", dest:" + dest);
			// As on the T side, the listener is replaced only after the destination has parsed.
			dmoSendListener = listener;
			mTftsbSDSManager.setTftsbDSDSMessage(messageType, 0, callType,
					0, 3,
					serviceSelection, storageForwardControl, priorityLevel, 0,
					0, 0, mcc, mnc, dest, "",
					0, data);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SDKException("sendTftsbDMessage: " + e.getMessage());
		}
	}

	/**
	 * True for a string of at most 24 characters that are all digits per Character.isDigit; an
	 * empty string passes, and null throws NullPointerException at length().
	 */
	public boolean isFormatRight(String data) {
		if (data.length() > 24) return false;
		for (int i = 0; i < data.length(); i++) {
			if (!Character.isDigit(data.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Splits a destination number into MCC, MNC and the 8-digit address; numbers of
	 * up to 8 digits take the MCC/MNC of the current network.
	 */
	public final Map<String, String> parseMccMncDest(String destination) {

		int destLen = destination.length();
		int cpsMccLength = mTftsbManager.getTftsbMccLength();
		int cpsMncLength = mTftsbManager.getTftsbMncLength();
		// Negative lengths are rejected before they can distort the length bounds used below.
		if (cpsMccLength < 0 || cpsMncLength < 0) {
			throw new SDKException("cpsMccLength or cpsMncLength invalid.");
		}
		int tftsbMcc = 0;
		int tftsbMnc = 0;

		int calledIdType = 0;
		String tftsbDest = destination;
		// With MCC length a and MNC length b, a destination of length L is handled in one of four
		// ways. If L > a+b+8 it is rejected. If L ≤ 8 it is a bare address. If 8 < L ≤ b+8 the
		// leading digits are an MNC. Otherwise the last 8 digits are the address and the leading
		// digits are MCC then MNC.
		if (destLen > cpsMccLength + 8 + cpsMncLength) {
			throw new SDKException("tftsbDestLen invalid.");
		} else if (destLen <= 8) {
			calledIdType = 0;
			DsTftsbMNI mni = mTftsbRegistrationManager.getTftsbCurrentMNI();
			if (mni != null) {
				tftsbMcc = mni.MCC;
				tftsbMnc = mni.MNC;
			}
		} else if (destLen <= cpsMncLength + 8) {
			calledIdType = 1;
			DsTftsbMNI mni = mTftsbRegistrationManager.getTftsbCurrentMNI();
			if (mni != null) {
				tftsbMcc = mni.MCC;
			}
			tftsbDest = destination.substring(0, (destLen - 8));
			try {
				tftsbMnc = Integer.parseInt(tftsbDest);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("SDK", "tftsbMnc exception, " + e.getMessage());
				throw new SDKException("NumberFormatException, tftsbMnc Integer exception.");
			}
			tftsbDest = destination.substring(destLen - 8);
		} else {
			calledIdType = 1;
			destLen = destLen - 8;
			int index = destLen - cpsMncLength;
			try {
				tftsbMcc = Integer.parseInt(destination.substring(0, index));
				tftsbMnc = Integer.parseInt(destination.substring(index, destLen));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Log.d("SDK", "tftsbMcc or tftsbMnc exception, " + e.getMessage());
				throw new SDKException("NumberFormatException, tftsbMcc or tftsbMnc Integer exception.");
			}
			tftsbDest = destination.substring(destLen);
		}

		// MCC and MNC pass through Integer.toString, so leading zeros are dropped ("04" becomes
		// "4"), while dest keeps its digits as given.
		Map<String, String> map = new HashMap<String, String>();
		map.put("mcc", Integer.toString(tftsbMcc));
		map.put("mnc", Integer.toString(tftsbMnc));
		map.put("dest", tftsbDest);
		map.put("calledIdType", Integer.toString(calledIdType));

		return map;
	}

	/**
	 * Registers four broadcast PendingIntents with the platform under the ints 6, 1, 8 and 2: D
	 * send report, D receive, T send report and T receive. All use request code 0 with
	 * FLAG_UPDATE_CURRENT; their actions differ, so they remain four separate PendingIntents.
	 */
	@Override
	public void registerTftsbMessagePendingIntent() {
		PendingIntent dSendReport = PendingIntent.getBroadcast(mContext, 0,
				new Intent("com.evdenor.action.tftsb_d_send_report_sdk"), PendingIntent.FLAG_UPDATE_CURRENT);
		mTftsbSDSManager.registerTftsbSDSManagerListener(6, dSendReport);
		PendingIntent dReceiveSds = PendingIntent.getBroadcast(mContext, 0,
				new Intent("com.evdenor.action.tftsb_d_rev_sds_sdk"), PendingIntent.FLAG_UPDATE_CURRENT);
		mTftsbSDSManager.registerTftsbSDSManagerListener(1, dReceiveSds);
		PendingIntent tSendReport = PendingIntent.getBroadcast(mContext, 0,
				new Intent("com.evdenor.action.tftsb_t_send_report_sdk"), PendingIntent.FLAG_UPDATE_CURRENT);
		mTftsbSDSManager.registerTftsbSDSManagerListener(8, tSendReport);
		PendingIntent tReceiveSds = PendingIntent.getBroadcast(mContext, 0,
				new Intent("com.evdenor.action.tftsb_t_rev_sds_sdk"), PendingIntent.FLAG_UPDATE_CURRENT);
		mTftsbSDSManager.registerTftsbSDSManagerListener(2, tReceiveSds);
	}

	/**
	 * The only path that removes GetFormatReceiver; it does nothing when no receiver is
	 * registered.
	 */
	@Override
	public void unregisterGetSDSFormat() {
		if (getGetFormatListener != null) {
			mContext.unregisterReceiver(getGetFormatListener);
			getGetFormatListener = null;
		}
	}

	/**
	 * Casts to the platform D receive bean and copies each field into a new SDK bean. Another
	 * Parcelable type throws ClassCastException, and null throws NullPointerException at the first
	 * field read. Object fields such as data are assigned by reference, so both beans share them.
	 */
	@Override
	public DuTftsbDReceiveSDS getTftsbDReceiveMsg(Parcelable receiveMsg) {
		DuTftsbDReceiveSDS duTftsbDReceiveSDS = new DuTftsbDReceiveSDS();
		android.dsp.tftsb.bean.DuTftsbDReceiveSDS dureceiveSDS = (android.dsp.tftsb.bean.DuTftsbDReceiveSDS) receiveMsg;
		duTftsbDReceiveSDS.serialNum = dureceiveSDS.serialNum;
		duTftsbDReceiveSDS.year = dureceiveSDS.year;
		duTftsbDReceiveSDS.month = dureceiveSDS.month;
		duTftsbDReceiveSDS.day = dureceiveSDS.day;
		duTftsbDReceiveSDS.hour = dureceiveSDS.hour;
		duTftsbDReceiveSDS.minute = dureceiveSDS.minute;
		duTftsbDReceiveSDS.second = dureceiveSDS.second;
		duTftsbDReceiveSDS.reserve = dureceiveSDS.reserve;
		duTftsbDReceiveSDS.E2EEncryption = dureceiveSDS.E2EEncryption;
		duTftsbDReceiveSDS.modeType = dureceiveSDS.modeType;
		duTftsbDReceiveSDS.mccCalled = dureceiveSDS.mccCalled;
		duTftsbDReceiveSDS.mncCalled = dureceiveSDS.mncCalled;
		duTftsbDReceiveSDS.issi_gssiCalled = dureceiveSDS.issi_gssiCalled;
		duTftsbDReceiveSDS.callingTSIType = dureceiveSDS.callingTSIType;
		duTftsbDReceiveSDS.mccCalling = dureceiveSDS.mccCalling;
		duTftsbDReceiveSDS.mncCalling = dureceiveSDS.mncCalling;
		duTftsbDReceiveSDS.issi_gssiCalling = dureceiveSDS.issi_gssiCalling;
		duTftsbDReceiveSDS.numCallingEsn = dureceiveSDS.numCallingEsn;
		duTftsbDReceiveSDS.callingESN = dureceiveSDS.callingESN;
		duTftsbDReceiveSDS.ack = dureceiveSDS.ack;
		duTftsbDReceiveSDS.priorityLevel = dureceiveSDS.priorityLevel;
		duTftsbDReceiveSDS.AIEncryption = dureceiveSDS.AIEncryption;
		duTftsbDReceiveSDS.communicationType = dureceiveSDS.communicationType;
		duTftsbDReceiveSDS.getwayMacc = dureceiveSDS.getwayMacc;
		duTftsbDReceiveSDS.getwayMnc = dureceiveSDS.getwayMnc;
		duTftsbDReceiveSDS.getwayAdd = dureceiveSDS.getwayAdd;
		duTftsbDReceiveSDS.dataLength = dureceiveSDS.dataLength;
		duTftsbDReceiveSDS.data = dureceiveSDS.data;
		return duTftsbDReceiveSDS;
	}

	/**
	 * Uses the same cast rule and builds the SDK report from sdsReport, sdsInstance and
	 * localDeliverStatus.
	 */
	@Override
	public DuTftsbTSendReport getTftsbTSendReport(Parcelable sendReport) {
		android.dsp.tftsb.bean.DuTftsbTSendReport report = (android.dsp.tftsb.bean.DuTftsbTSendReport) sendReport;
		return new DuTftsbTSendReport(report.sdsReport, report.sdsInstance, report.localDeliverStatus);
	}

	/**
	 * Copies the four ints of the platform parcel into the bean in the same order.
	 */
	@Override
	public CInt4PracelBean getTftsbDSendReport(Parcelable dsTftsbDSendReport) {
		CInt4Pracel pracel = (CInt4Pracel) dsTftsbDSendReport;
		return new CInt4PracelBean(pracel.mInt1, pracel.mInt2, pracel.mInt3, pracel.mInt4);
	}

	/**
	 * The T counterpart of getTftsbDReceiveMsg, with the same cast and by-reference copying rules.
	 */
	@Override
	public DuTftsbTReceiveSDS getTftsbTReceiveMsg(Parcelable receiveMsg) {
		android.dsp.tftsb.bean.DuTftsbTReceiveSDS tReceiveSDS = (android.dsp.tftsb.bean.DuTftsbTReceiveSDS) receiveMsg;
		DuTftsbTReceiveSDS duTftsbTReceiveSDS = new DuTftsbTReceiveSDS();
		duTftsbTReceiveSDS.serialNum = tReceiveSDS.serialNum;
		duTftsbTReceiveSDS.year = tReceiveSDS.year;
		duTftsbTReceiveSDS.month = tReceiveSDS.month;
		duTftsbTReceiveSDS.day = tReceiveSDS.day;
		duTftsbTReceiveSDS.hour = tReceiveSDS.hour;
		duTftsbTReceiveSDS.minute = tReceiveSDS.minute;
		duTftsbTReceiveSDS.second = tReceiveSDS.second;
		duTftsbTReceiveSDS.E2EEncryption = tReceiveSDS.E2EEncryption;
		duTftsbTReceiveSDS.sequenceNum = tReceiveSDS.sequenceNum;
		duTftsbTReceiveSDS.maxNumOfMessage = tReceiveSDS.maxNumOfMessage;
		duTftsbTReceiveSDS.aiService = tReceiveSDS.aiService;
		duTftsbTReceiveSDS.callingPartIdentity = tReceiveSDS.callingPartIdentity;
		duTftsbTReceiveSDS.ssiCalling = tReceiveSDS.ssiCalling;
		duTftsbTReceiveSDS.mccCalling = tReceiveSDS.mccCalling;
		duTftsbTReceiveSDS.mncCalling = tReceiveSDS.mncCalling;
		duTftsbTReceiveSDS.snaCalling = tReceiveSDS.snaCalling;
		duTftsbTReceiveSDS.externalSubscriberNumberCalling = tReceiveSDS.externalSubscriberNumberCalling;
		duTftsbTReceiveSDS.calledPartIdentity = tReceiveSDS.calledPartIdentity;
		duTftsbTReceiveSDS.ssiCalled = tReceiveSDS.ssiCalled;
		duTftsbTReceiveSDS.mccCalled = tReceiveSDS.mccCalled;
		duTftsbTReceiveSDS.mncCalled = tReceiveSDS.mncCalled;
		duTftsbTReceiveSDS.snaCalled = tReceiveSDS.snaCalled;
		duTftsbTReceiveSDS.externalSubscriberNumberCalled = tReceiveSDS.externalSubscriberNumberCalled;
		duTftsbTReceiveSDS.dataLength = tReceiveSDS.dataLength;
		duTftsbTReceiveSDS.data = tReceiveSDS.data;
		return duTftsbTReceiveSDS;
	}

	/**
	 * Checks run in this order: net mode not 1, data of at most 138 bytes (139 is rejected), a
	 * digit-only ESN for called id types 3 and 4, and a digit-only ForwardESN for forward address
	 * type 3. Only then is the request built and sent. A null data array fails with
	 * NullPointerException, which the catch rewraps like every other exception.
	 */
	@Override
	public void sendTftsbTShortData(TftsbTShortData shortData) {
		try {
			if (mTftsbConfigurationManager.getTftsbNetMode() == 1) {
				throw new SDKException("Current net mode is DMO.");
			}
			if (shortData.getData().length > 138) {
				throw new SDKException("Data must be less than or equal to 138 bytes.");
			}
			if ((shortData.getCalledIdType() == 3 || shortData.getCalledIdType() == 4)) {
				// A null ESN with these called id types makes isFormatRight throw
				// NullPointerException, which also ends up wrapped as SDKException.
				if (!isFormatRight(shortData.getEsn())) {
					throw new SDKException("Esn must less than 24 decimal digits");
				}
			}
			if (shortData.getForwardAddressType() == 3) {
				if (!isFormatRight(shortData.getForwardESN())) {
					throw new SDKException("ForwardESN must less than 24 decimal digits");
				}
			}
			DsTftsbTSendShortData dsData = buildShortDataRequest(shortData);
			// buildShortDataRequest returns null when the SSI does not parse as a destination; the
			// underlying cause then appears only in the log.
			if (dsData == null) {
				throw new SDKException("dsData is null.");
			}
			Log.d("SDK", "dsData: " + dsData.toString());
			mTftsbSDSManager.HRCPP_TFTSB_T_SendShortData(dsData);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SDKException("sendTftsbTShortData: " + e.getMessage());
		}
	}

	/**
	 * Sets the PID filter and the listener before registering managerListener, so the first
	 * callback already sees them. Each call, including one after registerTftsbDShortDataListener,
	 * passes the same managerListener object to the platform again.
	 */
	@Override
	public void registerTftsbTShortDataListener(SDSListener.TftsbTShortDataListener listener, int type) {
		try {
			tShortDataType = type;
			tShortDataListener = listener;
			mTftsbSDSManager.registerTftsbSDSManagerListener(managerListener);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SDKException("registerTftsbTShortDataListener, " + e.getMessage());
		}
	}

	/**
	 * Clears whichever T listener is set, whatever argument is passed.
	 */
	@Override
	public void unRegisterTftsbTShortDataListener(SDSListener.TftsbTShortDataListener listener) {
		try {
			// The shared managerListener is unregistered only once no D short-data listener is
			// set.
			tShortDataListener = null;
			if (dShortDataListener == null) {
				mTftsbSDSManager.unregisterTftsbSDSManagerListener(managerListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SDKException("unRegisterTftsbTShortDataListener, " + e.getMessage());
		}
	}

	/**
	 * Validates its inputs before sending: net mode not 0, callType and callIdType each 0 or 1,
	 * data of at most 140 bytes, and destId within 0 to 16777215, the largest 24-bit value.
	 */
	@Override
	public void sendTftsbDShortData(int callType, int callIdType, int pid, int callPriority, int destId, byte[] data) {
		try {
			if (mTftsbConfigurationManager.getTftsbNetMode() == 0) {
				throw new SDKException("Current net mode is TMO.");
			}
			if (callType != 0 && callType != 1) {
				throw new SDKException("CallType must input 0 or 1.");
			}
			if (callIdType != 0 && callIdType != 1) {
				throw new SDKException("CalledIdType must input 0 or 1.");
			}
			if (data.length > 140) {
				throw new SDKException("Data must be less than or equal to 140 bytes.");
			}
			if (destId < 0) {
				throw new SDKException("ssi must be more than 0. ");
			}
			if (destId > 16777215) {
				throw new SDKException("ssi must be less than or equal to 16777215 ");
			}

			// The E2EE flag is recomputed on every send, so a configuration change applies from
			// the next message on.
			int CheckE2eeCallE2EEAvailable = isTftsbDmoE2ee();
			mTftsbSDSManager.HRCPP_TFTSB_D_SendShortData(callType, CheckE2eeCallE2EEAvailable, callIdType, pid,
					callPriority, destId, data);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SDKException("sendTftsbDShortData: " + e.getMessage());
		}
	}

	/**
	 * Same pattern as the T registration, without a PID filter.
	 */
	@Override
	public void registerTftsbDShortDataListener(SDSListener.TftsbDShortDataListener listener) {
		try {
			dShortDataListener = listener;
			mTftsbSDSManager.registerTftsbSDSManagerListener(managerListener);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SDKException("registerTftsbDShortDataListener, " + e.getMessage());
		}
	}

	/**
	 * Clears whichever D listener is set, whatever argument is passed.
	 */
	@Override
	public void unRegisterTftsbDShortDataListener(SDSListener.TftsbDShortDataListener listener) {
		try {
			// The shared managerListener is unregistered only once no T short-data listener is
			// set.
			dShortDataListener = null;
			if (tShortDataListener == null) {
				mTftsbSDSManager.unregisterTftsbSDSManagerListener(managerListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SDKException("unRegisterTftsbDShortDataListener, " + e.getMessage());
		}
	}

	/**
	 * Returns 1 only when all three conditions hold: the encrypt service is 1 or 2, the configured
	 * E2EE mode for the current net mode is 1, and the D application's SDSApplicationE2EE is 1. In
	 * every other case it returns 0. A null mTftsbManager or any exception also yields 0, so a
	 * failure here sends unencrypted rather than blocking the send.
	 */
	public int isTftsbDmoE2ee() {
		int isTftsbDmoEnable = 0;
		try {
			if (mTftsbManager == null) return isTftsbDmoEnable;
			int cpsTftsbNetMode = mTftsbConfigurationManager.getTftsbNetMode();
			mTftsbConfigurationManager.Tftsb_Get_E2EEType(cpsTftsbNetMode);
			int cpsTftsbE2EEMode = mTftsbConfigurationManager.getTftsbE2EEMode(cpsTftsbNetMode);
			boolean isCpsTftsbE2eeModeEnable = (cpsTftsbE2EEMode == 1);
			int pidE2EEMode = mTftsbSDSManager.getDmoSDSApplication_t().SDSApplicationE2EE;
			boolean isPidE2eeModeEnable = (pidE2EEMode == 1);
			int service = mTftsbManager.getTftsbE2EEEncryptService();
			boolean isSwitchE2EEService = (service == 1)
					|| (service == 2);
			if (isSwitchE2EEService) {
				if (isCpsTftsbE2eeModeEnable && isPidE2eeModeEnable) {
					isTftsbDmoEnable = 1;
				}
			}
		} catch (Exception e) {
			Log.i("SDK", "isTftsbE2eeEnable exception: " + e.getMessage());
			e.printStackTrace();
		}
		return isTftsbDmoEnable;
	}

	/**
	 * Returns 0 unless the configured E2EE mode is 1, the T application's SDSApplicationE2EE is 1
	 * and the encrypt service is 1 or 2. Past those checks, called id types 3 and 4 also need PABX
	 * or PSTN encryption enabled. The E2EE type then decides: type 1 always gives 1, while types 0
	 * and 2 give 1 only with license index 200 or 403 respectively. Exceptions are logged and give
	 * 0.
	 */
	public int isTftsbE2eeEnable(int calledIdType) {
		boolean mdmTMOE2eeEnable = false;
		boolean pidE2eeEnable = false;
		int isTftsbE2eeEnabled = 0;
		try {
			if (mTftsbManager == null) return isTftsbE2eeEnabled;
			int cpsTftsbNetMode = mTftsbConfigurationManager.getTftsbNetMode();
			int e2EEType = mTftsbManager.getTftsbE2EEType();
			int mdmE2EEType = mTftsbConfigurationManager.Tftsb_Get_E2EEType(cpsTftsbNetMode);
			int cpsMdmE2EEMode = mTftsbConfigurationManager.getTftsbE2EEMode(cpsTftsbNetMode);
			mdmTMOE2eeEnable = (cpsMdmE2EEMode == 1);
			int pidE2EEMode = mTftsbSDSManager.tftsb_t_SDSApplication_t().SDSApplicationE2EE;
			pidE2eeEnable = (pidE2EEMode == 1);
			int service = mTftsbManager.getTftsbE2EEEncryptService();
			Log.i("SDK", "e2eeService:" + service + ",e2EEType: " + e2EEType + " ,e2eeTypeFromMdm: " + mdmE2EEType
					+ " ,callIdType: " + calledIdType + " ,isTMOE2eeEnable:" + mdmTMOE2eeEnable + " ,isPidE2eeEnable: "
					+ pidE2eeEnable + " ,nbTFCardsStatus: " + mCommonManager.getNBEncryptCardStatus());

			if (mdmTMOE2eeEnable && pidE2eeEnable) {
				boolean isSwitchE2EEService = (service == 1)
						|| (service == 2);
				// Both flags start true, so only the matching called id type can veto encryption;
				// for example, type 3 with PABX encryption 0 returns 0 at once.
				boolean isPabexSuppor = true;
				boolean isPSTNSupport = true;
				if (isSwitchE2EEService) {
					// called id type 3 is PABX, 4 is PSTN
					if (calledIdType == 3) {
						isPabexSuppor = mTftsbManager.getTftsbConfigurationManager().TFTSB_T_Get_PABXEncryption() == 1;
					}
					if (calledIdType == 4) {
						isPSTNSupport = mTftsbManager.getTftsbConfigurationManager().TFTSB_T_Get_PSTNEncryption() == 1;
					}
					if (!isPabexSuppor || !isPSTNSupport) {
						return isTftsbE2eeEnabled;
					}
					// Any E2EE type other than 0, 1 or 2, or a type whose license check fails,
					// leaves the result at 0.
					if (mdmE2EEType == 0 && mDspSecurityManager.getLicenseByIndex(200)) {
						isTftsbE2eeEnabled = 1;
					} else if (mdmE2EEType == 2 && mDspSecurityManager.getLicenseByIndex(403)) {
						isTftsbE2eeEnabled = 1;
					} else if (mdmE2EEType == 1) {
							isTftsbE2eeEnabled = 1;
					} else {
						mDspSecurityManager.isEnhancedE2eeEnable();
					}
				}
			}
		} catch (Exception e) {
			Log.i("SDK", "isTftsbE2eeEnable exception: " + e.getMessage());
			e.printStackTrace();
		}
		return isTftsbE2eeEnabled;
	}

	/**
	 * Converts the SDK bean into the platform request. The E2EE flag is computed before the try
	 * because isTftsbE2eeEnable catches its own exceptions. If parseMccMncDest raises
	 * NumberFormatException or SDKException, the result is null; other runtime exceptions, such as
	 * null data at getData().length, propagate to the caller.
	 */
	public final DsTftsbTSendShortData buildShortDataRequest(TftsbTShortData sdsData) {
		DsTftsbTSendShortData tSendShortData = null;
		int isTftsbSupportE2eeEnabled = isTftsbE2eeEnable(sdsData.getCalledIdType());
		Log.d("SDK", "[u10001] transferData e2ee:" + isTftsbSupportE2eeEnabled);
		try {
			tSendShortData = new DsTftsbTSendShortData();
			tSendShortData.CallType = sdsData.getCallType();
			tSendShortData.CalledIdType = sdsData.getCalledIdType();
			tSendShortData.E2EE = isTftsbSupportE2eeEnabled;
			tSendShortData.SSI = sdsData.getSsi();
			tSendShortData.SNA = sdsData.getSna();
			tSendShortData.TLUsed = sdsData.getTlUsed();
			tSendShortData.Data = sdsData.getData();
			tSendShortData.Length = sdsData.getData().length;
			if (sdsData.getEsn() != null) {
				try {
					// US-ASCII is a charset every Java platform must support, so the catch below
					// does not run in practice; ESN and NumOfCalledESN are set together, and a
					// null ESN gives a null array with count 0.
					tSendShortData.ESN = sdsData.getEsn().getBytes("US-ASCII");
					tSendShortData.NumOfCalledESN = tSendShortData.ESN.length;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				tSendShortData.ESN = null;
				tSendShortData.NumOfCalledESN = 0;
			}
			tSendShortData.PID = sdsData.getSubId();
			tSendShortData.DeliveryReportRequest = sdsData.getDeliveryReportRequest();
			tSendShortData.ServiceSelection = sdsData.getServiceSelection();
			tSendShortData.StorageForwardControl = sdsData.getStorageForwardControl();
			tSendShortData.ValidityPeriod = sdsData.getValidityPeriod();
			// The SSI is converted to its decimal string, so its digit count picks the parse
			// branch: an SSI of up to 8 digits takes the current-network path.
			Map<String, String> map = parseMccMncDest("" + sdsData.getSsi());
			// only checks that the destination parts are numeric
			Integer.parseInt(map.get("mcc"));
			Integer.parseInt(map.get("mnc"));
			Integer.parseInt(map.get("dest"));
			Integer.parseInt(map.get("calledIdType"));
			// Mcc and Mnc come from the caller's bean, not from the parsed map.
			tSendShortData.Mcc = sdsData.getMcc();
			tSendShortData.Mnc = sdsData.getMnc();
			tSendShortData.ForwardAddressType = sdsData.getForwardAddressType();
			tSendShortData.ForwardSNA = sdsData.getForwardSNA();
			tSendShortData.ForwardMcc = sdsData.getForwardMcc();
			tSendShortData.ForwardMnc = sdsData.getForwardMnc();
			tSendShortData.ForwardSsi = sdsData.getForwardSsi();
			if (sdsData.getForwardESN() != null) {
				try {
					// The forward ESN is encoded the same way, and null again gives a null array
					// with count 0.
					tSendShortData.ForwardESN = sdsData.getForwardESN().getBytes("US-ASCII");
					tSendShortData.NumOfForwardESN = tSendShortData.ForwardESN.length;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				tSendShortData.ForwardESN = null;
				tSendShortData.NumOfForwardESN = 0;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Log.d("SDK", "transferData: " + e.getMessage());
			tSendShortData = null;
		} catch (SDKException e) {
			e.printStackTrace();
			Log.d("SDK", "transferData: " + e.getMessage());
			tSendShortData = null;
		}
		return tSendShortData;
	}

	/**
	 * Runs the configuration, SDS, common and security initialisers in that order. The two E2EE
	 * helpers still return 0 while mTftsbManager is null, whatever these initialisers set.
	 */
	@Override
	public void initManager() {
		initTftsbConfigurationManager();
		initTftsbSDSManager();
		initCommonManager();
		initSecurityManager();
	}
}
