package com.ti2.okitoki.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.UUIDUtil;
import com.ti2.mvp.proto.define.EReason;
import com.ti2.okitoki.PTTApp;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTOptions;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.proto.session.scf.SCF;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.realtalk.R;

import java.io.File;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The app's own helpers: power and the app's life, PTT volume, numbers and names, network kind,
 * and the licence expiry.
 */
public class PTTUtil {
	public static final String TAG = PTTUtil.class.getSimpleName();

	public static final String CLASS_SPLASH_ACTIVITY = "com.ti2.okitoki.ui.SplashActivity";
	public static final String CLASS_MAIN_ACTIVITY = "com.ti2.okitoki.ui.main.MainActivity";

	// ================================================================
	// licence expiry
	// ================================================================

	/**
	 * Days left until PTTConfig.VALID_UNTIL_YYYYMMDD (0 on that day), -1 once it has passed.
	 * Without a date the app does not expire.
	 */
	public static int getExpiredDayLeft() {
		return getExpiredDayLeft(PTTConfig.VALID_UNTIL_YYYYMMDD, Calendar.getInstance());
	}

	/**
	 * The rule of getExpiredDayLeft() for a given last valid day and today. An empty date never
	 * expires (Integer.MAX_VALUE); a date that does not read as yyyyMMdd counts as passed.
	 */
	static int getExpiredDayLeft(String validUntil, Calendar today) {
		if (validUntil == null || validUntil.length() == 0) {
			return Integer.MAX_VALUE;
		}
		Calendar end = Calendar.getInstance();
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
			format.setLenient(false);
			end.setTime(format.parse(validUntil));
		} catch (ParseException e) {
			Log.e(TAG, "getExpiredDayLeft() - invalid date: " + validUntil);
			return -1;
		}
		Calendar day = (Calendar) today.clone();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		int left = 0;
		if (day.after(end)) {
			return -1;
		}
		while (day.before(end)) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			left++;
		}
		return left;
	}

	// ================================================================
	// power and the app's life
	// ================================================================

	/** Switches the main power and, when asked, the ongoing power notification with it. */
	public static void power(Context context, boolean on, boolean notify, String from) {
		Log.d(TAG, "[" + from + "] power() - on: " + on + ", notify: " + notify);
		PTTSettings.getInstance(context).setMainPower(on);
		if (notify) {
			if (on) {
				NotiManager.getInstance(context).putPowerOn(from);
			} else {
				NotiManager.getInstance(context).cancelPowerOn(from);
			}
		}
	}

	public static void playPowerLock(Context context) {
		PoolManager.getInstance(context).playFunction("playPowerLock");
	}

	public static void playPowerUnlock(Context context) {
		PoolManager.getInstance(context).playFunction("playPowerUnlock");
	}

	/** Starts the app the way the launcher does, through the splash. */
	public static void startApp(Context context, String from) {
		Log.d(TAG, "[" + from + "] startApp()");
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName(context, CLASS_SPLASH_ACTIVITY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Brings the main screen up at once when the user is joined; otherwise starts the app. */
	public static void startAppImmediate(Context context, String from) {
		if (!PTTSettings.getInstance(context).getJoinCompleted()) {
			startApp(context, from);
			return;
		}
		Log.d(TAG, "[" + from + "] startAppImmediate()");
		Intent intent = new Intent();
		intent.setClassName(context, CLASS_MAIN_ACTIVITY);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	private static void stopServices(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(200);
		for (ActivityManager.RunningServiceInfo rsi : list) {
			if (rsi.pid == android.os.Process.myPid()) {
				Intent service = new Intent();
				service.setComponent(rsi.service);
				context.stopService(service);
			}
		}
	}

	/** Stops the app's services and closes its tasks; kill also ends the process. */
	public static void stopApp(Activity activity, boolean kill) {
		Log.d(TAG, "stopApp() - kill: " + kill);
		try {
			stopServices(activity);
			ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.AppTask appTask : am.getAppTasks()) {
				appTask.finishAndRemoveTask();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (kill) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/** Stops the app's services and ends the process. */
	public static void stopProccess(Context context, String from) {
		Log.w(TAG, "[" + from + "] stopProccess()");
		try {
			stopServices(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Wipes what the app keeps of the company and its channels (database, options, the last joined
	 * channel) and ends the join, so the next start shows the login screen.
	 */
	public static void resetApp(Context context, boolean logout) {
		Log.w(TAG, "resetApp() - logout: " + logout);
		DatabaseManager.getInstance(context).truncate();
		PTTOptions.getInstance(context).clear();
		PTTSettings settings = PTTSettings.getInstance(context);
		settings.clearLastJoinedChannel();
		settings.setJoinCompleted(false, "resetApp");
	}

	// ================================================================
	// volume
	// ================================================================

	private static AudioManager audio(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static int getMAXVolume(Context context, int streamType) {
		return audio(context).getStreamMaxVolume(streamType);
	}

	public static int getOEMVolume(Context context, int streamType) {
		return audio(context).getStreamVolume(streamType);
	}

	/** The PTT volume is the stream's own volume index. */
	public static int getPTTVolume(Context context, int streamType) {
		return audio(context).getStreamVolume(streamType);
	}

	/**
	 * Sets the PTT volume on the voice stream, and on the Bluetooth stream too when asked, showing
	 * the system volume bar when showUI.
	 */
	public static void setPTTVolume(Context context, int volume, boolean showUI, boolean bluetoothToo) {
		AudioManager am = audio(context);
		int flags = showUI ? AudioManager.FLAG_SHOW_UI : 0;
		am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, Math.min(Math.max(volume, 0), am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)), flags);
		if (bluetoothToo) {
			am.setStreamVolume(AudioManager.STREAM_BLUETOOTH_SCO, Math.min(Math.max(volume, 0), am.getStreamMaxVolume(AudioManager.STREAM_BLUETOOTH_SCO)), 0);
		}
	}

	/** The PTT mute the sounds and the call audio follow; the main screen shows it. */
	public static void setPTTMute(Context context, boolean mute) {
		Log.d(TAG, "setPTTMute() - " + mute);
		PTTSettings.getInstance(context).setPTTMute(mute);
		PTTIntent.sendMuteEvent(context, "setPTTMute");
	}

	public static void setAdjustStreamVolume(Context context, int streamType, int direction, boolean showUI) {
		audio(context).adjustStreamVolume(streamType, direction, showUI ? AudioManager.FLAG_SHOW_UI : 0);
	}

	public static String mode2String(int mode) {
		switch (mode) {
			case AudioManager.MODE_NORMAL: return "MODE_NORMAL";
			case AudioManager.MODE_RINGTONE: return "MODE_RINGTONE";
			case AudioManager.MODE_IN_CALL: return "MODE_IN_CALL";
			case AudioManager.MODE_IN_COMMUNICATION: return "MODE_IN_COMMUNICATION";
			default: return "MODE(" + mode + ")";
		}
	}

	// ================================================================
	// network and device
	// ================================================================

	private static NetworkCapabilities capabilities(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null || cm.getActiveNetwork() == null) {
			return null;
		}
		return cm.getNetworkCapabilities(cm.getActiveNetwork());
	}

	public static boolean isNetworkMobile(Context context) {
		NetworkCapabilities nc = capabilities(context);
		return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
	}

	/** How the device is connected: 1 Wi-Fi, 2 mobile, 0 otherwise. */
	public static int getAccessType(Context context) {
		NetworkCapabilities nc = capabilities(context);
		if (nc == null) {
			return 0;
		}
		if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
			return 1;
		}
		if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
			return 2;
		}
		return 0;
	}

	/** The device's id in the session bind: its Android id. */
	@SuppressLint("HardwareIds")
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The Wi-Fi interface's hardware address, "" when there is none. */
	public static String getMacAddress() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!nif.getName().equalsIgnoreCase("wlan0")) {
					continue;
				}
				byte[] mac = nif.getHardwareAddress();
				if (mac == null) {
					return "";
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) {
						sb.append(':');
					}
					sb.append(String.format("%02X", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** The SIM's own number, "" when the device has none or may not read it. */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	private static String getLine1Number(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm == null ? null : tm.getLine1Number();
			return number == null ? "" : number;
		} catch (Exception e) {
			Log.w(TAG, "getLine1Number() - " + e);
			return "";
		}
	}

	public static boolean hasPhoneNo(Context context) {
		return !TextUtils.isEmpty(getLine1Number(context));
	}

	/** The SIM's own number in E.164 form, "" without one. */
	public static String getLocalE164(Context context) {
		String number = getLine1Number(context);
		if (TextUtils.isEmpty(number)) {
			return "";
		}
		return PhoneNumberManager.getInstance(context).getE164Number(number);
	}

	/** True while the app's download folder has room for the largest chat file (a video). */
	public static boolean checkAvailableExternalMemorySize() {
		long need = PTTConfig.VIDEO_FILE_SIZE_LIMIT_MB * 1024L * 1024L;
		long free = new File(PTTConfig.DIR_EXTERNAL).getUsableSpace();
		Log.d(TAG, "checkAvailableExternalMemorySize() - free: " + free + ", need: " + need);
		return free >= need;
	}

	// ================================================================
	// numbers, names and texts
	// ================================================================

	/** A new session message id: the local id and a random UUID. */
	public static String getMessageId(Context context) {
		return UUIDUtil.next((int) PTTSettings.getInstance(context).getLocalId());
	}

	/** The password as sent to the server: its SHA-256, in lower-case hex. */
	public static String encrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getCpName(Context context) {
		return PTTSettings.getInstance(context).getCpName();
	}

	/** A channel's number as shown: without the "*" it is dialed with. */
	public static String getPttNumber(String number) {
		if (number == null) {
			return "";
		}
		return number.startsWith("*") ? number.substring(1) : number;
	}

	/** A server path made a full URL on the HTTP server; a full URL stays as it is. */
	public static String getUrlPrefix(String url) {
		if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		return PTTSettings.getInstance(PTTApp.getContext()).selectHttpServer() + (url.startsWith("/") ? "" : "/") + url;
	}

	/** True for the commander's number and the numbers under it. */
	public static boolean isCommanderE164Prefix(String number) {
		String commander = PTTSettings.getInstance(PTTApp.getContext()).getCommanderTel();
		return !TextUtils.isEmpty(commander) && number != null && number.startsWith(commander);
	}

	/** True when the dialed number starts with one of the PBX prefixes. */
	public static boolean isDialedNumberPbxPrefix(List<String> prefixes, String number) {
		if (prefixes == null || TextUtils.isEmpty(number)) {
			return false;
		}
		for (String prefix : prefixes) {
			if (!TextUtils.isEmpty(prefix) && number.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/** The name shown for a number nobody is known by: the number in national form. */
	public static String mdn2Name(String mdn) {
		if (TextUtils.isEmpty(mdn)) {
			return "";
		}
		return PhoneNumberManager.getInstance(PTTApp.getContext()).getNationalNumber(mdn);
	}

	/** The title of a call: the first member's name, with the count of the others. */
	public static String memberCount2CallTitle(Context context, String title, int memberCount) {
		if (memberCount <= 1) {
			return title;
		}
		return context.getString(R.string.call_title_with_others, title, memberCount - 1);
	}

	/**
	 * The member key of a RoIP gateway: its id negated, so that it never meets a user's iuid.
	 */
	public static long putRoipGatewayId(long roipGatewayId) {
		return -roipGatewayId;
	}

	/** The message of a failed request's reason. */
	public static String reason2String(int reason) {
		Context context = PTTApp.getContext();
		switch (reason) {
			case EReason.ENO_NETWORK:
				return context.getString(R.string.common_error_no_network);
			case EReason.EAIRPLANE_MODE:
				return context.getString(R.string.common_popup_msg_airplane);
			case EReason.EIO:
				return context.getString(R.string.ereason_to_string_eio);
			case EReason.EINVALID_HOSTIP:
				return context.getString(R.string.ereason_to_string_invalid_hostip);
			default:
				return context.getString(R.string.unknown_error, reason);
		}
	}

	/** The status line of a channel event someone else caused: who entered or left. "" for other events. */
	public static String dataRcv2Text(Context context, JSScfDataRcv rcv) {
		if (rcv == null) {
			return "";
		}
		String name = (rcv.getFrom() == null || rcv.getFrom().getName() == null) ? "" : rcv.getFrom().getName();
		switch (SCF.valueOfCType(rcv.getContentType())) {
			case 21404:
				return name + " " + context.getString(R.string.channel_history_enter_msg);
			case 21405:
			case 21406:
				return name + " " + context.getString(R.string.channel_history_leave_msg);
			default:
				return "";
		}
	}
}
