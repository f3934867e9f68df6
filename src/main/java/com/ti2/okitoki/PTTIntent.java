/*
 * Builds the app's explicit and local intents and sends them through three private helpers:
 * startService for commands, broadcast for events and startActivity for screens. Every public
 * method takes a from string that is used only in the log lines. Receivers use Action.valueOf and
 * Command.valueOf to turn the action and command strings back into numbers for a switch. Where an
 * object is sent, it travels as a JSON string made by JSUtil.json2String.
 */
package com.ti2.okitoki;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.call.CMD_BYE_REQ;
import com.ti2.okitoki.call.CMD_JOIN_REQ;
import com.ti2.okitoki.call.CallInfo;
import com.ti2.okitoki.common.PopupManager;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.ChatEvent;
import com.ti2.okitoki.common.data.ChatRcv;
import com.ti2.okitoki.common.data.LocationEvent;
import com.ti2.okitoki.common.data.MbcpEvent;
import com.ti2.okitoki.common.data.TalkInfo;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.realtalk.R;

/**
 * The app's intents in one place: commands to RuntimeService, local broadcasts of the service's
 * events to the screens, and the starts of the main, call and chat screens. Payload objects travel
 * as JSON strings; the receivers parse them back with JSUtil.
 */
public class PTTIntent {

	/**
	 * Log tag, equal to the class's simple name, "PTTIntent".
	 */
	public static final String TAG = PTTIntent.class.getSimpleName();

	// components, by name, so that this class does not pull the service and screens in
	public static final String CLASS_RUNTIME_SERVICE = "com.ti2.okitoki.component.RuntimeService";
	/**
	 * Set on the PTT key broadcast so that it reaches this receiver inside the app.
	 */
	public static final String CLASS_PTT_RECEIVER = "com.ti2.okitoki.component.PTTReceiver";
	/**
	 * Named through setClassName with the app's own package, in the startActivity-based methods
	 * below.
	 */
	public static final String CLASS_MAIN_ACTIVITY = "com.ti2.okitoki.ui.main.MainActivity";
	public static final String CLASS_CALL_RUNTIME_ACTIVITY = "com.ti2.okitoki.ui.runtime.CallRuntimeActivity";
	public static final String CLASS_ROOM_ACTIVITY = "com.ti2.okitoki.chatting.im.RoomActivity";

	// extras
	public static final String EXTRA_COMMAND = "com.ti2.okitoki.extra.COMMAND";
	/**
	 * Carries an int: a touch reason to the service or UI, or the reason of a call event (0 from
	 * the four-argument sendCallEvent).
	 */
	public static final String EXTRA_REASON = "com.ti2.okitoki.extra.REASON";
	/**
	 * Holds CallInfo as a JSON string; the receiver parses it back.
	 */
	public static final String EXTRA_CALL_INFO = "com.ti2.okitoki.extra.CALL_INFO";
	public static final String EXTRA_CALL_EVENT = "com.ti2.okitoki.extra.CALL_EVENT";
	public static final String EXTRA_JOIN_REQ = "com.ti2.okitoki.extra.JOIN_REQ";
	public static final String EXTRA_BYE_REQ = "com.ti2.okitoki.extra.BYE_REQ";
	public static final String EXTRA_TALK_INFO = "com.ti2.okitoki.extra.TALK_INFO";
	public static final String EXTRA_CHANNEL_INFO = "com.ti2.okitoki.extra.CHANNEL_INFO";
	/**
	 * Boolean: always true from sendChannelStartToService, and the forcedJoin argument from
	 * sendCallStartToService.
	 */
	public static final String EXTRA_BCP_FORCE_JOIN = "com.ti2.okitoki.extra.BCP_FORCE_JOIN";
	public static final String EXTRA_NEED_AUTH_INFO = "com.ti2.okitoki.extra.NEED_AUTH_INFO";
	public static final String EXTRA_MBCP_EVENT = "com.ti2.okitoki.extra.MBCP_EVENT";
	public static final String EXTRA_SCF_STATE = "com.ti2.okitoki.extra.SCF_STATE";
	public static final String EXTRA_SCF_DATA_RCV = "com.ti2.okitoki.extra.SCF_DATA_RCV";
	public static final String EXTRA_POWER_ONOFF = "com.ti2.okitoki.extra.POWER_ONOFF";
	public static final String EXTRA_POWER_OFF_BYUSER = "com.ti2.okitoki.extra.POWER_OFF_BYUSER";
	public static final String EXTRA_POWER_ON_RETRY = "com.ti2.okitoki.extra.POWER_ON_RETRY";
	/**
	 * A long in milliseconds, set only by the six-argument sendPowerOnRequest.
	 */
	public static final String EXTRA_POWER_ON_RETRY_TIMER = "com.ti2.okitoki.extra.POWER_ON_RETRY_TIMER";
	public static final String EXTRA_PLAY_SOUND = "com.ti2.okitoki.extra.PLAY_SOUND";
	public static final String EXTRA_STT_CONVERT_FINISHED_INFO = "com.ti2.okitoki.extra.STT_CONVERT_FINISHED_INFO";
	/**
	 * These three keys have no package prefix, so a receiver must read the exact short strings.
	 */
	public static final String EXTRA_NEED_BADGE = "needBadge";
	public static final String EXTRA_ROOM_RID = "data_rid";
	public static final String EXTRA_ROOM_IS_CHANNEL = "is_channel";

	// the PTT key broadcasts PTTReceiver takes (its Action.DEFAULT_PTT_DOWN / DEFAULT_PTT_UP)
	public static final String PTT_KEY_DOWN = "android.intent.action.PTT.down";
	/**
	 * Paired with PTT_KEY_DOWN; sendPTTKeyToReceiver picks one of the two by the key state.
	 */
	public static final String PTT_KEY_UP = "android.intent.action.PTT.up";

	/** Asks a Kyocera device to hand its PTT key to this app (once, from the splash). */
	public static final String KYOCERA_PTT_KEY_ASSIGN = "com.kyocera.intent.action.PTT_KEY_ASSIGN";
	/**
	 * Carries this app's package name with the key-assign broadcast.
	 */
	public static final String KYOCERA_EXTRA_PACKAGE = "package";

	/**
	 * Intent actions and the numbers the receivers switch on. Actions without a number are matched
	 * by their string.
	 */
	public static class Action {
		/**
		 * Set as the action of every service intent; the explicit class name set beside it is what
		 * picks the component.
		 */
		public static final String RUNTIME_SERVICE = "com.ti2.okitoki.action.RUNTIME_SERVICE";

		public static final String SCF_STATE_CHANGED = "com.ti2.okitoki.action.SCF_STATE_CHANGED";
		public static final String SCF_DATA_RCV = "com.ti2.okitoki.action.SCF_DATA_RCV";
		public static final String MBCP_EVENT = "com.ti2.okitoki.action.MBCP_EVENT";
		public static final String CALL_EVENT = "com.ti2.okitoki.action.CALL_EVENT";
		public static final String AUDIO_EVENT = "com.ti2.okitoki.action.AUDIO_EVENT";
		public static final String CHANNEL_EVENT = "com.ti2.okitoki.action.CHANNEL_EVENT";
		public static final String CONNECTIVITY_EVENT = "com.ti2.okitoki.action.CONNECTIVITY_EVENT";
		public static final String CHAT_EVENT = "com.ti2.okitoki.action.CHAT_EVENT";
		public static final String LOCATION_EVENT = "com.ti2.okitoki.action.LOCATION_EVENT";
		public static final String CHAT_RCV = "com.ti2.okitoki.action.CHAT_RCV";
		public static final String POWER_ON_REQUEST = "com.ti2.okitoki.action.POWER_ON_REQUEST";
		public static final String TOUCH_EVENT = "com.ti2.okitoki.action.TOUCH_EVENT";
		public static final String TEL_RUNTIME = "com.ti2.okitoki.action.TEL_RUNTIME";
		public static final String PTT_RUNTIME = "com.ti2.okitoki.action.PTT_RUNTIME";
		public static final String COMMAND = "com.ti2.okitoki.action.COMMAND";
		public static final String MUTE = "com.ti2.okitoki.action.MUTE";
		public static final String BOTTOM_EVENT = "com.ti2.okitoki.action.BOTTOM_EVENT";
		public static final String UPDATE_CHANNEL_STATE = "com.ti2.okitoki.action.UPDATE_CHANNEL_STATE";
		public static final String STOP_PLAYING = "com.ti2.okitoki.action.STOP_PLAYING";
		public static final String ORGANIZATION_EVENT = "com.ti2.okitoki.action.ORGANIZATION_EVENT";
		public static final String UPDATE_PTT_TYPE = "com.ti2.okitoki.action.UPDATE_PTT_TYPE";
		public static final String CHANGE_VIDEO_VIEW = "com.ti2.okitoki.action.CHANGE_VIDEO_VIEW";
		public static final String VOIP_HOOK_EVENT = "com.ti2.okitoki.action.VOIP_HOOK_EVENT";
		public static final String STT_CONVERT_FINISHED_EVENT = "com.ti2.okitoki.action.STT_CONVERT_FINISHED_EVENT";
		public static final String UPDATE_NICKNAME = "com.ti2.okitoki.action.UPDATE_NICKNAME";
		public static final String VOIP_MUTE_EVENT = "com.ti2.okitoki.action.VOIP_MUTE_EVENT";
		public static final String PICKUP_CURRENT_CHANNEL = "com.ti2.okitoki.action.PICKUP_CURRENT_CHANNEL";
		public static final String OEM_SYNC_EVENT = "com.ti2.okitoki.action.OEM_SYNC_EVENT";
		/**
		 * OEM_SYNC_EVENT and SILENT_INSTALL_EVENT have no number and no row in TABLE, so valueOf
		 * returns -1 for them and receivers must compare the string.
		 */
		public static final String SILENT_INSTALL_EVENT = "com.ti2.okitoki.action.SILENT_INSTALL_EVENT";

		/**
		 * The numbers are unique but not contiguous (10, 11 and 13 are unused); they exist only so
		 * that receivers can switch on them.
		 */
		public static final int I_SCF_STATE_CHANGED = 0;
		public static final int I_SCF_DATA_RCV = 1;
		public static final int I_MBCP_EVENT = 2;
		public static final int I_CALL_EVENT = 3;
		public static final int I_AUDIO_EVENT = 4;
		public static final int I_CHANNEL_EVENT = 5;
		public static final int I_CONNECTIVITY_EVENT = 6;
		public static final int I_CHAT_EVENT = 7;
		public static final int I_LOCATION_EVENT = 8;
		public static final int I_CHAT_RCV = 9;
		public static final int I_POWER_ON_REQUEST = 12;
		public static final int I_TOUCH_EVENT = 14;
		public static final int I_TEL_RUNTIME = 98;
		public static final int I_PTT_RUNTIME = 99;
		public static final int I_COMMAND = 100;
		public static final int I_MUTE = 110;
		public static final int I_BOTTOM_EVENT = 300;
		public static final int I_UPDATE_CHANNEL_STATE = 401;
		public static final int I_STOP_PLAYING = 402;
		public static final int I_ORGANIZATION_EVENT = 403;
		public static final int I_UPDATE_PTT_TYPE = 404;
		public static final int I_CHANGE_VIDEO_VIEW = 405;
		public static final int I_VOIP_HOOK_EVENT = 407;
		public static final int I_STT_CONVERT_FINISHED_EVENT = 408;
		public static final int I_UPDATE_NICKNAME = 410;
		public static final int I_VOIP_MUTE_EVENT = 411;
		public static final int I_PICKUP_CURRENT_CHANNEL = 412;

		/**
		 * Pairs each numbered action string with its number. valueOf scans it in order, so a new
		 * numbered action needs both a constant and a row here; without the row valueOf returns
		 * -1.
		 */
		private static final Object[][] TABLE = {
				{SCF_STATE_CHANGED, I_SCF_STATE_CHANGED},
				{SCF_DATA_RCV, I_SCF_DATA_RCV},
				{MBCP_EVENT, I_MBCP_EVENT},
				{CALL_EVENT, I_CALL_EVENT},
				{AUDIO_EVENT, I_AUDIO_EVENT},
				{CHANNEL_EVENT, I_CHANNEL_EVENT},
				{CONNECTIVITY_EVENT, I_CONNECTIVITY_EVENT},
				{CHAT_EVENT, I_CHAT_EVENT},
				{LOCATION_EVENT, I_LOCATION_EVENT},
				{CHAT_RCV, I_CHAT_RCV},
				{POWER_ON_REQUEST, I_POWER_ON_REQUEST},
				{TOUCH_EVENT, I_TOUCH_EVENT},
				{TEL_RUNTIME, I_TEL_RUNTIME},
				{PTT_RUNTIME, I_PTT_RUNTIME},
				{COMMAND, I_COMMAND},
				{MUTE, I_MUTE},
				{BOTTOM_EVENT, I_BOTTOM_EVENT},
				{UPDATE_CHANNEL_STATE, I_UPDATE_CHANNEL_STATE},
				{STOP_PLAYING, I_STOP_PLAYING},
				{ORGANIZATION_EVENT, I_ORGANIZATION_EVENT},
				{UPDATE_PTT_TYPE, I_UPDATE_PTT_TYPE},
				{CHANGE_VIDEO_VIEW, I_CHANGE_VIDEO_VIEW},
				{VOIP_HOOK_EVENT, I_VOIP_HOOK_EVENT},
				{STT_CONVERT_FINISHED_EVENT, I_STT_CONVERT_FINISHED_EVENT},
				{UPDATE_NICKNAME, I_UPDATE_NICKNAME},
				{VOIP_MUTE_EVENT, I_VOIP_MUTE_EVENT},
				{PICKUP_CURRENT_CHANNEL, I_PICKUP_CURRENT_CHANNEL},
		};

		/** The number of an action, -1 for an action without one (or null). */
		public static int valueOf(String action) {
			if (action != null) {
				for (Object[] row : TABLE) {
					// The table's strings are never null, so a match is tested on the row's side.
					if (row[0].equals(action)) {
						// The Integer in the row is unboxed to the returned int.
						return (Integer) row[1];
					}
				}
			}
			// Also reached for null and for every action with no row.
			return -1;
		}
	}

	/**
	 * The COMMAND extra: service commands (100-106) and screen commands (200-202).
	 */
	public static class Command {
		/**
		 * The strings travel in EXTRA_COMMAND; newServiceIntent puts them for the service and the
		 * start methods for the screens.
		 */
		public static final String TOUCH = "touch";
		public static final String MBCP_TALK = "mbcp.talk";
		public static final String CHAT = "chat";
		public static final String CHANNEL_START = "channel.start";
		public static final String CALL_START = "call.start";
		public static final String CALL_STOP = "call.stop";
		public static final String MEDIA_CHANGE = "media.change";
		public static final String TEL_CALLING = "tel.calling";
		public static final String TEL_RINGING = "tel.ringing";
		public static final String PTT_START = "ptt.start";

		public static final int I_TOUCH = 100;
		public static final int I_MBCP_TALK = 101;
		public static final int I_CHAT = 102;
		public static final int I_CHANNEL_START = 103;
		public static final int I_CALL_START = 104;
		public static final int I_CALL_STOP = 105;
		public static final int I_MEDIA_CHANGE = 106;
		public static final int I_TEL_CALLING = 200;
		public static final int I_TEL_RINGING = 201;
		public static final int I_PTT_START = 202;

		/**
		 * Same lookup as Action.TABLE: a command with no row maps to -1.
		 */
		private static final Object[][] TABLE = {
				{TOUCH, I_TOUCH},
				{MBCP_TALK, I_MBCP_TALK},
				{CHAT, I_CHAT},
				{CHANNEL_START, I_CHANNEL_START},
				{CALL_START, I_CALL_START},
				{CALL_STOP, I_CALL_STOP},
				{MEDIA_CHANGE, I_MEDIA_CHANGE},
				{TEL_CALLING, I_TEL_CALLING},
				{TEL_RINGING, I_TEL_RINGING},
				{PTT_START, I_PTT_START},
		};

		/** The number of a command, -1 for an unknown one (or null). */
		public static int valueOf(String command) {
			if (command != null) {
				for (Object[] row : TABLE) {
					if (row[0].equals(command)) {
						return (Integer) row[1];
					}
				}
			}
			// Null and unknown commands both give -1, so a receiver's switch falls to its default.
			return -1;
		}
	}

	// ================================================================
	// permission checks (the server grants each function; PTTSettings keeps the grants)
	// ================================================================

	public static final int AUTH_CHECK_TYPE_CREATE_CHANNEL = 1001;
	/**
	 * Values of the type argument of the two check methods below;
	 * getCheckTypeAuthPermissionForVoIP returns one of the four call types.
	 */
	public static final int AUTH_CHECK_TYPE_VIDEO_PTT = 1002;
	public static final int AUTH_CHECK_TYPE_ONE_VOICE_CALL = 1003;
	public static final int AUTH_CHECK_TYPE_ONE_VIDEO_CALL = 1004;
	public static final int AUTH_CHECK_TYPE_GROUP_VOICE_CALL = 1005;
	public static final int AUTH_CHECK_TYPE_GROUP_VIDEO_CALL = 1006;

	/**
	 * The check type of a VoIP call: request 11006 is a voice call, any other a video call; one
	 * member makes it a 1:1 call, more a group call.
	 */
	public static int getCheckTypeAuthPermissionForVoIP(int callType, int memberCount) {
		// Only 11006 counts as voice; every other call type is taken as video.
		boolean voice = (callType == 11006);
		// A count of 0 or below is treated as 1:1 too. Example: (11006, 3) gives GROUP_VOICE_CALL,
		// 1005, and (11007, 1) gives ONE_VIDEO_CALL, 1004.
		if (memberCount <= 1) {
			return voice ? AUTH_CHECK_TYPE_ONE_VOICE_CALL : AUTH_CHECK_TYPE_ONE_VIDEO_CALL;
		}
		return voice ? AUTH_CHECK_TYPE_GROUP_VOICE_CALL : AUTH_CHECK_TYPE_GROUP_VIDEO_CALL;
	}

	/** True when the server granted the function; an unknown type counts as granted. */
	public static boolean checkAuthPermissionAvailableNoPopup(Context context, int type) {
		// The grants are read from PTTSettings on every call, so a change stored there takes
		// effect on the next check.
		PTTSettings settings = PTTSettings.getInstance(context);
		int auth;
		switch (type) {
			case AUTH_CHECK_TYPE_CREATE_CHANNEL:
				auth = settings.getAuth_CreateChannel();
				break;
			case AUTH_CHECK_TYPE_VIDEO_PTT:
				auth = settings.getAuth_VideoPTT();
				break;
			case AUTH_CHECK_TYPE_ONE_VOICE_CALL:
				auth = settings.getAuth_OneVoiceCall();
				break;
			case AUTH_CHECK_TYPE_ONE_VIDEO_CALL:
				auth = settings.getAuth_OneVideoCall();
				break;
			case AUTH_CHECK_TYPE_GROUP_VOICE_CALL:
				auth = settings.getAuth_GroupVoiceCall();
				break;
			case AUTH_CHECK_TYPE_GROUP_VIDEO_CALL:
				auth = settings.getAuth_GroupVideoCall();
				break;
			default:
				// An unrecognised type is logged and allowed, never refused.
				Log.w(TAG, "checkAuthPermissionAvailable() - unknown type: " + type);
				return true;
		}
		Log.d(TAG, "checkAuthPermissionAvailable() - type: " + type + ", auth: " + auth);
		// Any non-zero grant value counts as granted; only 0 refuses.
		return auth != 0;
	}

	/** As checkAuthPermissionAvailableNoPopup, telling the user in a popup when it is not granted. */
	public static boolean checkAuthPermissionAvailable(Context context, Activity activity, int type) {
		// The check without a popup decides; the popup is added only for a refusal.
		if (checkAuthPermissionAvailableNoPopup(context, type)) {
			return true;
		}
		// The dialog is shown on the given activity, and the caller gets false.
		PopupManager.showDialog(activity, R.string.popup_auth_permission_denied);
		return false;
	}

	/** Flags of the app's PendingIntents: replaced extras, and immutable where the platform asks for it. */
	public static int getPendingIntentFlags() {
		// FLAG_IMMUTABLE exists only from API 23 (M), so older releases get FLAG_UPDATE_CURRENT
		// alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		}
		return PendingIntent.FLAG_UPDATE_CURRENT;
	}

	// ================================================================
	// commands to RuntimeService
	// ================================================================

	private static Intent newServiceIntent(Context context, String command) {
		// Every service intent gets the same action, the explicit service class and the command
		// string that RuntimeService switches on.
		Intent intent = new Intent(Action.RUNTIME_SERVICE);
		intent.setClassName(context, CLASS_RUNTIME_SERVICE);
		intent.putExtra(EXTRA_COMMAND, command);
		return intent;
	}

	/**
	 * Starts (or reaches) the service. Once joined the service runs in the foreground, so from O on
	 * it is started as a foreground service then.
	 */
	private static void startService(Context context, Intent intent, String from) {
		Log.d(TAG, "[" + from + "] startService() - " + intent.getStringExtra(EXTRA_COMMAND));
		try {
			// The join flag is read on every call. A service started with startForegroundService
			// must call startForeground soon after, as the platform requires.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PTTSettings.getInstance(context).getJoinCompleted()) {
				context.startForegroundService(intent);
			} else {
				context.startService(intent);
			}
		} catch (Exception e) {
			Log.e(TAG, "[" + from + "] startService() - " + e);
		}
	}

	public static void sendTouchToService(Context context, int reason, String from) {
		// The reason is one of the PTTDefine.TOUCH_REASON values.
		Intent intent = newServiceIntent(context, Command.TOUCH);
		intent.putExtra(EXTRA_REASON, reason);
		startService(context, intent, from);
	}

	/** The default network changed (touch 9008): the service drops the call session and reconnects. */
	public static void sendDefaultNetworkChanged(Context context, String from) {
		// 9008 is PTTDefine.TOUCH_REASON.I_DEFAULT_NETWORK_CHANGED.
		sendTouchToService(context, 9008, from);
	}

	public static void sendMbcpTalkToService(Context context, CallInfo callInfo, TalkInfo talkInfo, String from) {
		Intent intent = newServiceIntent(context, Command.MBCP_TALK);
		// Both objects go in as JSON strings, since the service parses them back.
		intent.putExtra(EXTRA_CALL_INFO, JSUtil.json2String(callInfo));
		intent.putExtra(EXTRA_TALK_INFO, JSUtil.json2String(talkInfo));
		startService(context, intent, from);
	}

	/** A forced (BCP) start of the channel; needAuth asks for a fresh auth before the join. */
	public static void sendChannelStartToService(Context context, ChannelObject channel, boolean needAuth, String from) {
		Intent intent = newServiceIntent(context, Command.CHANNEL_START);
		intent.putExtra(EXTRA_CHANNEL_INFO, JSUtil.json2String(channel));
		// Always a forced join from this path; the call-start overloads let the caller choose.
		intent.putExtra(EXTRA_BCP_FORCE_JOIN, true);
		intent.putExtra(EXTRA_NEED_AUTH_INFO, needAuth);
		startService(context, intent, from);
	}

	public static void sendCallStartToService(Context context, CallInfo callInfo, CMD_JOIN_REQ joinReq, String from) {
		// A call start that is not forced.
		sendCallStartToService(context, callInfo, false, joinReq, from);
	}

	public static void sendCallStartToService(Context context, CallInfo callInfo, boolean forcedJoin, CMD_JOIN_REQ joinReq, String from) {
		Intent intent = newServiceIntent(context, Command.CALL_START);
		intent.putExtra(EXTRA_CALL_INFO, JSUtil.json2String(callInfo));
		// With no join request, the extra is left out rather than set to a null string.
		if (joinReq != null) {
			intent.putExtra(EXTRA_JOIN_REQ, JSUtil.json2String(joinReq));
		}
		intent.putExtra(EXTRA_BCP_FORCE_JOIN, forcedJoin);
		startService(context, intent, from);
	}

	public static void sendCallStopToService(Context context, CallInfo callInfo, CMD_BYE_REQ byeReq, String from) {
		Intent intent = newServiceIntent(context, Command.CALL_STOP);
		intent.putExtra(EXTRA_CALL_INFO, JSUtil.json2String(callInfo));
		// With no bye request, only the call info goes to the service.
		if (byeReq != null) {
			intent.putExtra(EXTRA_BYE_REQ, JSUtil.json2String(byeReq));
		}
		startService(context, intent, from);
	}

	public static void sendMediaChangeToService(Context context, CallInfo callInfo, CMD_JOIN_REQ joinReq, String from) {
		Intent intent = newServiceIntent(context, Command.MEDIA_CHANGE);
		intent.putExtra(EXTRA_CALL_INFO, JSUtil.json2String(callInfo));
		intent.putExtra(EXTRA_JOIN_REQ, JSUtil.json2String(joinReq));
		startService(context, intent, from);
	}

	// ================================================================
	// local broadcasts to the screens
	// ================================================================

	private static void broadcast(Context context, Intent intent, String from) {
		Log.d(TAG, "[" + from + "] broadcast() - " + intent.getAction());
		// LocalBroadcastManager delivers only to receivers registered with it in this app's
		// process, never to other apps or manifest receivers.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static void sendSCFStateChanged(Context context, int status, String from) {
		Intent intent = new Intent(Action.SCF_STATE_CHANGED);
		// The status is an int; SessionManager.valueOf gives its name for logs.
		intent.putExtra(EXTRA_SCF_STATE, status);
		broadcast(context, intent, from);
	}

	/** A session message for the screens: the JSON of the received data, and the call it belongs to if any. */
	public static void sendSCFDataRcv(Context context, CallInfo callInfo, String dataRcv, String from) {
		Intent intent = new Intent(Action.SCF_DATA_RCV);
		if (callInfo != null) {
			intent.putExtra(EXTRA_CALL_INFO, JSUtil.json2String(callInfo));
		}
		// dataRcv is already JSON text and is put as given.
		intent.putExtra(EXTRA_SCF_DATA_RCV, dataRcv);
		broadcast(context, intent, from);
	}

	public static void sendCallEvent(Context context, CallInfo callInfo, int event, String from) {
		// Reason 0 for events that carry none.
		sendCallEvent(context, callInfo, event, 0, from);
	}

	public static void sendCallEvent(Context context, CallInfo callInfo, int event, int reason, String from) {
		Intent intent = new Intent(Action.CALL_EVENT);
		intent.putExtra(EXTRA_CALL_INFO, JSUtil.json2String(callInfo));
		intent.putExtra(EXTRA_CALL_EVENT, event);
		// The reason is always put, so receivers can read it without a default of their own.
		intent.putExtra(EXTRA_REASON, reason);
		broadcast(context, intent, from);
	}

	public static void sendMbcpEvent(Context context, CallInfo callInfo, MbcpEvent event, String from) {
		Intent intent = new Intent(Action.MBCP_EVENT);
		intent.putExtra(EXTRA_CALL_INFO, JSUtil.json2String(callInfo));
		// The event object is sent as JSON, like the call info.
		intent.putExtra(EXTRA_MBCP_EVENT, JSUtil.json2String(event));
		broadcast(context, intent, from);
	}

	public static void sendAudioEvent(Context context, String from) {
		broadcast(context, new Intent(Action.AUDIO_EVENT), from);
	}

	public static void sendConnectivityEvent(Context context, String from) {
		broadcast(context, new Intent(Action.CONNECTIVITY_EVENT), from);
	}

	public static void sendChatRcv(Context context, ChatRcv chatRcv, String from) {
		// The chat data goes only to the log; the broadcast carries the action alone.
		Log.d(TAG, "[" + from + "] sendChatRcv() - " + chatRcv);
		broadcast(context, new Intent(Action.CHAT_RCV), from);
	}

	public static void sendChatEvent(Context context, ChatEvent event, String from) {
		// As with chat receipts, the event object appears only in the log line.
		Log.d(TAG, "[" + from + "] sendChatEvent() - " + event);
		broadcast(context, new Intent(Action.CHAT_EVENT), from);
	}

	public static void sendLocationEvent(Context context, LocationEvent event, String from) {
		// The location event is logged; the broadcast itself has no extras.
		Log.d(TAG, "[" + from + "] sendLocationEvent() - " + event);
		broadcast(context, new Intent(Action.LOCATION_EVENT), from);
	}

	/** A room was closed or its user banned: open chat screens reload their room. */
	public static void sendUpdateRoomDisabled(Context context, long sid, String from) {
		Log.d(TAG, "[" + from + "] sendUpdateRoomDisabled() - sid: " + sid);
		// Uses the UPDATE_CHANNEL_STATE action; sid appears only in the log.
		broadcast(context, new Intent(Action.UPDATE_CHANNEL_STATE), from);
	}

	public static void sendSTTConvertFinishedRcv(Context context, JSScfDataRcv rcv, String from) {
		Intent intent = new Intent(Action.STT_CONVERT_FINISHED_EVENT);
		intent.putExtra(EXTRA_STT_CONVERT_FINISHED_INFO, JSUtil.json2String(rcv));
		broadcast(context, intent, from);
	}

	public static void sendOrganizationUpdateEvent(Context context, String from, boolean needBadge) {
		Intent intent = new Intent(Action.ORGANIZATION_EVENT);
		// Boolean read by the organisation screens under the short key "needBadge".
		intent.putExtra(EXTRA_NEED_BADGE, needBadge);
		broadcast(context, intent, from);
	}

	/** The organisation was stored anew, for whoever keeps a copy of it. */
	public static void sendOemSyncEvent(Context context, String from) {
		// The broadcast has no extras; receivers reload the stored data themselves.
		broadcast(context, new Intent(Action.OEM_SYNC_EVENT), from);
	}

	/** A silent install finished. */
	public static void sendSilentInstallEvent(Context context, boolean finished, String from) {
		Log.d(TAG, "[" + from + "] sendSilentInstallEvent() - finished: " + finished);
		// The finished flag appears only in the log, not in the broadcast.
		broadcast(context, new Intent(Action.SILENT_INSTALL_EVENT), from);
	}

	/**
	 * Asks the main screen to switch the power on or off. A power-off with retry switches it on
	 * again after retryTimer ms (the screen's default when not given); byUser marks a power-off the
	 * user chose.
	 */
	public static void sendPowerOnRequest(Context context, boolean powerOn, boolean retry, boolean byUser, String from) {
		Intent intent = new Intent(Action.POWER_ON_REQUEST);
		// This overload leaves EXTRA_POWER_ON_RETRY_TIMER unset.
		intent.putExtra(EXTRA_POWER_ONOFF, powerOn);
		intent.putExtra(EXTRA_POWER_ON_RETRY, retry);
		intent.putExtra(EXTRA_POWER_OFF_BYUSER, byUser);
		broadcast(context, intent, from);
	}

	public static void sendPowerOnRequest(Context context, boolean powerOn, boolean retry, long retryTimer, boolean byUser, String from) {
		Intent intent = new Intent(Action.POWER_ON_REQUEST);
		intent.putExtra(EXTRA_POWER_ONOFF, powerOn);
		intent.putExtra(EXTRA_POWER_ON_RETRY, retry);
		// Put as a long; a receiver must read it with getLongExtra.
		intent.putExtra(EXTRA_POWER_ON_RETRY_TIMER, retryTimer);
		intent.putExtra(EXTRA_POWER_OFF_BYUSER, byUser);
		broadcast(context, intent, from);
	}

	/** A touch for the main screen's UI (REASON: 9009/9010 screen lock, 9012 refresh). */
	public static void sendUITouchEvent(Context context, int reason, String from) {
		Intent intent = new Intent(Action.TOUCH_EVENT);
		// The reason is one of the PTTDefine.TOUCH_REASON codes, such as 9012 (I_UI_NOTI).
		intent.putExtra(EXTRA_REASON, reason);
		broadcast(context, intent, from);
	}

	/** The PTT key went down (9009) or up (9010): the main screen holds or lets go the screen. */
	public static void sendPTTKeyEvent(Context context, boolean down, String from) {
		// 9009 and 9010 are TOUCH_REASON.I_PTT_KEY_DOWN and I_PTT_KEY_UP.
		sendUITouchEvent(context, down ? 9009 : 9010, from);
	}

	/** The PTT key went down (9009) or up (9010) during a phone-like call: the call screen answers or hangs up on the release. */
	public static void sendVoIPHookEvent(Context context, boolean down, String from) {
		Intent intent = new Intent(Action.VOIP_HOOK_EVENT);
		// Same codes as sendPTTKeyEvent but under its own action, so only receivers of
		// VOIP_HOOK_EVENT get it.
		intent.putExtra(EXTRA_REASON, down ? 9009 : 9010);
		broadcast(context, intent, from);
	}

	public static void sendVoIPMuteEvent(Context context, String from) {
		// No extras; receivers read the mute state themselves.
		broadcast(context, new Intent(Action.VOIP_MUTE_EVENT), from);
	}

	/** The PTT mute changed: the main screen shows or hides its MUTE mark. */
	public static void sendMuteEvent(Context context, String from) {
		broadcast(context, new Intent(Action.MUTE), from);
	}

	/** The PTT panel changed its layout; an open chat room updates its PTT type. */
	public static void sendPttTypeForRoom(Context context, int viewType, String from) {
		Log.d(TAG, "[" + from + "] sendPttTypeForRoom() - viewType: " + viewType);
		// viewType appears only in the log; the broadcast has the action alone.
		broadcast(context, new Intent(Action.UPDATE_PTT_TYPE), from);
	}

	public static void sendPickupCurrentChannelRequest(Context context, boolean playSound, String from) {
		Intent intent = new Intent(Action.PICKUP_CURRENT_CHANNEL);
		// Boolean read by the receiver of PICKUP_CURRENT_CHANNEL.
		intent.putExtra(EXTRA_PLAY_SOUND, playSound);
		broadcast(context, intent, from);
	}

	public static void sendUpdateNickNameEvent(Context context, String from) {
		broadcast(context, new Intent(Action.UPDATE_NICKNAME), from);
	}

	public static void sendChangeVideoView(Context context, String from) {
		broadcast(context, new Intent(Action.CHANGE_VIDEO_VIEW), from);
	}

	// ================================================================
	// broadcasts to PTTReceiver and the device
	// ================================================================

	/** A PTT key press or release, handed to PTTReceiver as the standard PTT key broadcast. */
	public static void sendPTTKeyToReceiver(Context context, boolean down, String from) {
		// The action is the standard PTT key broadcast, and the explicit class makes it reach the
		// app's own receiver declared in the manifest.
		Intent intent = new Intent(down ? PTT_KEY_DOWN : PTT_KEY_UP);
		intent.setClassName(context, CLASS_PTT_RECEIVER);
		Log.d(TAG, "[" + from + "] sendPTTKeyToReceiver() - " + intent.getAction());
		// A system broadcast, not a local one, because PTTReceiver is registered with the platform
		// rather than with LocalBroadcastManager.
		context.sendBroadcast(intent);
	}

	public static void sendPTTKeyAssignKyocera(Context context, String from) {
		Intent intent = new Intent(KYOCERA_PTT_KEY_ASSIGN);
		// Tells the device which package should get the PTT key.
		intent.putExtra(KYOCERA_EXTRA_PACKAGE, context.getPackageName());
		Log.d(TAG, "[" + from + "] sendPTTKeyAssignKyocera()");
		// Implicit: any receiver registered for this action gets it.
		context.sendBroadcast(intent);
	}

	// ================================================================
	// screens
	// ================================================================

	private static void startActivity(Context context, Intent intent, String from) {
		Log.d(TAG, "[" + from + "] startActivity() - " + intent.getComponent() + ", " + intent.getAction());
		// The platform refuses to start an activity from a non-Activity context without NEW_TASK,
		// so that flag is added for services and receivers.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** The main screen with a command (COMMAND action) and the call it concerns, if any. */
	public static void startMainActivity(Context context, String command, CallInfo callInfo, String from) {
		// Under the COMMAND action, the main screen reads the command extra to choose what to
		// show.
		Intent intent = new Intent(Action.COMMAND);
		intent.setClassName(context, CLASS_MAIN_ACTIVITY);
		intent.putExtra(EXTRA_COMMAND, command);
		if (callInfo != null) {
			intent.putExtra(EXTRA_CALL_INFO, JSUtil.json2String(callInfo));
		}
		// SINGLE_TOP with CLEAR_TOP brings an existing main screen forward, closes the screens
		// above it, and hands it the intent through onNewIntent instead of a new instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(context, intent, from);
	}

	/** The main screen with the action and extras of another intent (the one that started the splash). */
	public static void startMainActivity(Context context, Intent source, CallInfo callInfo, boolean singleTop, String from) {
		// The copy keeps the source's action, extras and flags, and only the component is changed.
		Intent intent = (source == null) ? new Intent() : new Intent(source);
		intent.setClassName(context, CLASS_MAIN_ACTIVITY);
		if (callInfo != null) {
			intent.putExtra(EXTRA_CALL_INFO, JSUtil.json2String(callInfo));
		}
		// Without singleTop, the start follows the source's own flags.
		if (singleTop) {
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(context, intent, from);
	}

	/** The main screen showing a PTT call (command "ptt.start"). */
	public static void startPTTRuntimeActivity(Context context, String command, CallInfo callInfo, boolean singleTop, String from) {
		Intent intent = new Intent(Action.PTT_RUNTIME);
		intent.setClassName(context, CLASS_MAIN_ACTIVITY);
		intent.putExtra(EXTRA_COMMAND, command);
		intent.putExtra(EXTRA_CALL_INFO, JSUtil.json2String(callInfo));
		if (singleTop) {
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(context, intent, from);
	}

	/** The call screen of a phone-like call (commands "tel.calling", "tel.ringing"). */
	public static void startTELRuntimeActivity(Context context, String command, CallInfo callInfo, String from) {
		// The PTT_RUNTIME and TEL_RUNTIME actions let the receiving screen tell these starts from
		// a plain command start.
		Intent intent = new Intent(Action.TEL_RUNTIME);
		intent.setClassName(context, CLASS_CALL_RUNTIME_ACTIVITY);
		intent.putExtra(EXTRA_COMMAND, command);
		intent.putExtra(EXTRA_CALL_INFO, JSUtil.json2String(callInfo));
		// SINGLE_TOP alone: a call screen already on top gets the intent, otherwise a new one
		// opens above the current screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(context, intent, from);
	}

	/** The chat room rid, for a result; a channel room syncs with its channel first. */
	public static void startRoomActivityForResult(Activity activity, int requestCode, long rid, boolean isChannel, boolean singleTop, String from) {
		// An explicit intent with no action; the room screen reads rid and isChannel under the
		// short keys.
		Intent intent = new Intent();
		intent.setClassName(activity, CLASS_ROOM_ACTIVITY);
		intent.putExtra(EXTRA_ROOM_RID, rid);
		intent.putExtra(EXTRA_ROOM_IS_CHANNEL, isChannel);
		if (singleTop) {
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		Log.d(TAG, "[" + from + "] startRoomActivityForResult() - rid: " + rid + ", requestCode: " + requestCode);
		// The result comes back to this activity's onActivityResult under requestCode.
		activity.startActivityForResult(intent, requestCode);
	}
}
