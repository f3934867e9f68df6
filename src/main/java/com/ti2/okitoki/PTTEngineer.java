/*
 * Stores a set of typed settings in a private SharedPreferences file called NAME and hands them
 * out through one lazily created, process-wide instance. Each getter reads one key and falls back
 * to a fixed or build-dependent default when the key is absent. Each setter goes through a typed
 * save overload, which commits synchronously and returns the value it was given. Server host, port
 * and protocol are all derived from the stored whichServer index, and getDefaultConfig packs those
 * three into a DefaultConfig. Change events reach a caller only after
 * registerOnPTTSetCfgChangeListener, and only one listener is held at a time.
 */
package com.ti2.okitoki;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.ti2.mvp.proto.DefaultConfig;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.PackageUtil;
import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.okitoki.common.VariantManager;

import java.util.Map;

/**
 * Implements the SharedPreferences change callback itself, so that it can forward the changed key
 * to the single OnPTTSetCfgChangeListener it holds.
 */
public class PTTEngineer implements OnSharedPreferenceChangeListener {

	public static final String LOG_TAG = PTTEngineer.class.getSimpleName();

	private static final String NAME = "ptt_engineer";
	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a partly built
	 * instance to another thread.
	 */
	private static volatile PTTEngineer sInstance;

	public interface OnPTTSetCfgChangeListener {
		void onChanged(String key);
	}

	/**
	 * Public, so callers can read or edit the file directly; such edits skip the save logging but
	 * still fire onSharedPreferenceChanged while a listener is registered.
	 */
	public SharedPreferences mPrefs;

	private Context mContext;
	/**
	 * Only one slot exists: registering again replaces the earlier listener rather than adding to
	 * it.
	 */
	private OnPTTSetCfgChangeListener mListener;

	@SuppressLint("InlinedApi")
	private PTTEngineer(Context context) {
		mContext = context;
		mPrefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static PTTEngineer getInstance(Context context) {
		if (sInstance == null) {
			synchronized (PTTEngineer.class) {
				if (sInstance == null) {
					// Holds the application context so the singleton does not pin an Activity; the
					// context of whichever caller comes first is kept, and later arguments are
					// ignored.
					sInstance = new PTTEngineer(context.getApplicationContext());
				}
			}
		}
		return sInstance;
	}

	public void clear() {
		Log.e(LOG_TAG, "PTTSetCfg are Cleared!!!");
		Editor editor = mPrefs.edit();
		// Removes every key, so every getter falls back to its default afterwards; for example,
		// whichServer returns to 3, which selects the direct-input server.
		editor.clear();
		editor.commit();
	}

	// ================================================================
	// aecOnOff : true | false
	// ================================================================
	public boolean getAecOn() {
		return mPrefs.getBoolean("aecOnOff", false);
	}

	public boolean getAgcIn1() {
		return mPrefs.getBoolean("agcIn1", true);
	}

	public boolean getAgcIn2() {
		return mPrefs.getBoolean("agcIn2", true);
	}

	public boolean getAgcOut() {
		return mPrefs.getBoolean("agcOut", true);
	}

	public boolean getAuthByImei() {
		return mPrefs.getBoolean("authByImei", true);
	}

	public boolean getAuthFormat() {
		return mPrefs.getBoolean("authFormat", true);
	}

	/**
	 * With no stored value this returns 1, so isOKTKPro is true on a fresh or cleared file.
	 */
	public int getB2B2C() {
		return mPrefs.getInt("b2b2c", 1);
	}

	public String getCameraResolution() {
		return mPrefs.getString("cameraResolution", "VGA");
	}

	public Context getContext() {
		return mContext;
	}

	public boolean getDebugLocation() {
		return mPrefs.getBoolean("debugLocation", false);
	}

	public boolean getDebugMode() {
		return mPrefs.getBoolean("debugMode", false);
	}

	/**
	 * Builds a new object on every call and reads whichServer once for each of protocol, host and
	 * port; a setWhichServer call on another thread between these reads can mix two servers.
	 */
	public DefaultConfig getDefaultConfig() {
		JSServerConnection serverConnection = new JSServerConnection();
		serverConnection.setProtocol(getServerProtocol());
		serverConnection.setIp(getServerHost());
		serverConnection.setPort(getServerPort());

		DefaultConfig defaultValue = new DefaultConfig();
		defaultValue.setServerName(PTTConfig.getWASName());
		defaultValue.setServerConnection(serverConnection);
		defaultValue.setAppVersion(PackageUtil.getVersionName(mContext));

		return defaultValue;
	}

	public String getDefaultServerHost() {
		// The flavor checks run in order and the first true one wins; the isFlavor00Camp branch
		// returns an empty host, and any other build falls through to the last host.
		if (PTTConfig.isFlavorNesic()) {
			return "bs1.server-jp.example";
		} else if (PTTConfig.isFlavorAmkor()) {
			return "ptt.server-kr.example";
		} else if (PTTConfig.isFlavor00Camp()) {
			return "";
		}

		return "ptt.server.example";
	}

	public String getDirectInputServerHost() {
		// The fallback is computed on each read, so an unset key follows the current build's
		// default host rather than a value saved earlier.
		return mPrefs.getString("directInputServerHost", getDefaultServerHost());
	}

	public int getDirectInputServerPort() {
		return mPrefs.getInt("directInputServerPort", 8443);
	}

	public String getDirectInputServerProtocol() {
		return mPrefs.getString("directInputServerProtocol", "https");
	}

	// ================================================================
	// 오디오 딜레이: 숫자 입력
	// ================================================================
	public int getMicDelay() {
		return mPrefs.getInt("micDelay", 400);
	}

	public boolean getNROn() {
		// Defaults to true only when the build is not the Nesic flavor and
		// VariantManager.isPOINTMOBILE() is true; a stored value overrides this either way.
		return mPrefs.getBoolean("nrOnOff", !PTTConfig.isFlavorNesic() && VariantManager.isPOINTMOBILE());
	}

	public boolean getPTTBottomHide() {
		return mPrefs.getBoolean("pttBottomHide", false);
	}

	public String getPhoneNumber() {
		return mPrefs.getString("phoneNumber", "");
	}

	public boolean getPhoneNumberModified() {
		return mPrefs.getBoolean("phoneNumberModified", false);
	}

	public int getPtime() {
		return mPrefs.getInt("ptime", 20);
	}

	public boolean getRTCWakeUpMode() {
		return mPrefs.getBoolean("rtcWakeUpMode", false);
	}

	public boolean getRoamingTestMode() {
		return mPrefs.getBoolean("roamingTestMode", false);
	}

	public String getServerHost() {
		// With nothing stored, whichServer is 3, so this yields getDirectInputServerHost, which in
		// turn yields getDefaultServerHost.
		return getServerHost(getWhichServer());
	}

	/**
	 * Indexes 0, 1, 2 and 4 map to fixed hosts, while 3 and 5 both read the direct-input key; any
	 * other index, such as -1 or 6, gives "UNDEF".
	 */
	public String getServerHost(int whichServer) {
		switch (whichServer) {
			case 0:
				return "203.0.113.1";

			case 1:
				return "203.0.113.2";

			case 2:
				return "203.0.113.3";

			case 3:
				return getDirectInputServerHost();

			case 4:
				return "203.0.113.4";

			case 5:
				return getDirectInputServerHost();
		}

		return "UNDEF";
	}

	public int getServerPort() {
		return getServerPort(getWhichServer());
	}

	/**
	 * Mirrors getServerHost: fixed servers use 8443, and 3 and 5 read directInputServerPort
	 * (default 8443); an unknown index returns 0.
	 */
	public int getServerPort(int whichServer) {
		switch (whichServer) {
			case 0:
			case 1:
			case 2:
				return 8443;

			case 3:
				return getDirectInputServerPort();

			case 4:
				return 8443;

			case 5:
				return getDirectInputServerPort();
		}

		return 0;
	}

	public String getServerProtocol() {
		return getServerProtocol(getWhichServer());
	}

	/**
	 * Fixed servers always use https, and 3 and 5 read directInputServerProtocol (default https);
	 * an unknown index returns "UNDEF".
	 */
	public String getServerProtocol(int whichServer) {
		switch (whichServer) {
			case 0:
			case 1:
			case 2:
				return "https";

			case 3:
				return getDirectInputServerProtocol();

			case 4:
				return "https";

			case 5:
				return getDirectInputServerProtocol();
		}

		return "UNDEF";
	}

	public String getSourceResolution() {
		return mPrefs.getString("sourceResolution", "VVGA");
	}

	public int getStillAlivePeriod() {
		return mPrefs.getInt("stillAlivePeriod", 0);
	}

	/** The stored period wins when positive; else the given one when positive; else 15. */
	public int getStillAlivePeriod(int stillAlivePeriod) {
		// Worked cases: stored 0 with argument 30 gives 30; stored 0 with argument 0 gives 15;
		// stored 60 gives 60 whatever the argument; a negative stored value counts as unset.
		int userExtraSet = getStillAlivePeriod();
		if(userExtraSet<=0 && stillAlivePeriod<=0)
			return 15;
		else if(userExtraSet<=0)
			return stillAlivePeriod;
		else
			return userExtraSet;
	}

	// ================================================================
	// toggleDuration : 30000
	// ================================================================
	public int getToggleDuration() {
		return mPrefs.getInt("toggleDuration", 30000);
	}

	public boolean getVadOn() {
		return mPrefs.getBoolean("vadOnOff", false);
	}

	public int getVideoBitrate() {
		return mPrefs.getInt("videoBitrate", 512000);
	}

	public String getVideoCodec() {
		return mPrefs.getString("videoCodec", "h264-bp30");
	}

	public int getVideoFps() {
		return mPrefs.getInt("videoFps", 30);
	}

	public int getWhichServer() {
		return mPrefs.getInt("whichServer", 3);
	}

	public boolean isOKTKPro() {
		// True exactly when the stored b2b2c value is 1, including when it was never written.
		return getB2B2C() == 1;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		Log.i(LOG_TAG, "onSharedPreferenceChanged(" + key + ")");
		if (mListener != null) {
			mListener.onChanged(key);
		}
	}

	public synchronized void registerOnPTTSetCfgChangeListener(OnPTTSetCfgChangeListener listener) {
		Log.i(LOG_TAG, "registerOnDefaultSettingChangeListener()");
		// Registers this object rather than the caller's listener. SharedPreferences keeps its
		// listeners weakly, and the singleton stays strongly reachable, so the registration lasts.
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		mListener = listener;
	}

	/**
	 * The boolean result of commit is ignored, so the return value echoes the input even if the
	 * write failed.
	 */
	public long save(String name, long value) {
		Log.d(LOG_TAG, "save - " + name + "=" + value);
		Editor editor = mPrefs.edit();
		editor.putLong(name, value);
		editor.commit();
		return value;
	}

	public boolean setAecOn(boolean value) {
		return save("aecOnOff", value);
	}

	public boolean setAgcIn1(boolean value) {
		return save("agcIn1", value);
	}

	public boolean setAgcIn2(boolean value) {
		return save("agcIn2", value);
	}

	public boolean setAgcOut(boolean value) {
		return save("agcOut", value);
	}

	public boolean setAuthByImei(boolean value) {
		return save("authByImei", value);
	}

	public boolean setAuthFormat(boolean value) {
		return save("authFormat", value);
	}

	public int setB2B2C(int value) {
		return save("b2b2c", value);
	}

	public String setCameraResolution(String value) {
		return save("cameraResolution", value);
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public boolean setDebugLocation(boolean value) {
		return save("debugLocation", value);
	}

	public boolean setDebugMode(boolean value) {
		return save("debugMode", value);
	}

	public String setDirectInputServerHost(String value) {
		// Only takes effect on the server address while whichServer is 3 or 5.
		return save("directInputServerHost", value);
	}

	public int setDirectInputServerPort(int value) {
		return save("directInputServerPort", value);
	}

	public String setDirectInputServerProtocol(String value) {
		return save("directInputServerProtocol", value);
	}

	public int setMicDelay(int value) {
		return save("micDelay", value);
	}

	public boolean setNROn(boolean value) {
		return save("nrOnOff", value);
	}

	public boolean setPTTBottomHide(boolean value) {
		return save("pttBottomHide", value);
	}

	public String setPhoneNumber(String value) {
		return save("phoneNumber", value);
	}

	public boolean setPhoneNumberModified(boolean value) {
		return save("phoneNumberModified", value);
	}

	public int setPtime(int value) {
		return save("ptime", value);
	}

	public boolean setRTCWakeUpMode(boolean value) {
		return save("rtcWakeUpMode", value);
	}

	public boolean setRoamingTestMode(boolean value) {
		return save("roamingTestMode", value);
	}

	public String setSourceResolution(String value) {
		return save("sourceResolution", value);
	}

	public int setStillAlivePeriod(int value) {
		return save("stillAlivePeriod", value);
	}

	public int setToggleDuration(int value) {
		return save("toggleDuration", value);
	}

	public boolean setVadOn(boolean value) {
		return save("vadOnOff", value);
	}

	public int setVideoBitrate(int value) {
		return save("videoBitrate", value);
	}

	public String setVideoCodec(String value) {
		return save("videoCodec", value);
	}

	public int setVideoFps(int value) {
		return save("videoFps", value);
	}

	public int setWhichServer(int value) {
		// Switches host, port and protocol together, because all three getters use this index.
		return save("whichServer", value);
	}

	public void show() {
		// Logs at verbose level, so the dump only shows when the logger prints verbose output.
		Log.v(LOG_TAG, toString());
	}

	@Override
	public String toString() {
		// Lists only keys that were actually written, numbered from 1, in the iteration order of
		// the map that getAll returns; keys still at their default do not appear.
		StringBuffer strBuffer = new StringBuffer();

		Map<String, ?> all = mPrefs.getAll();
		int i = 1;
		for (Map.Entry<String, ?> entry : all.entrySet()) {
			strBuffer.append("[PTTEngineer_" + i + "] " + entry.getKey() + "=" + entry.getValue() + "\n");
			++i;
		}

		return strBuffer.toString();
	}

	public synchronized void unregisterOnPTTSetCfgChangeListener() {
		Log.i(LOG_TAG, "unregisterOnDefaultSettingChangeListener()");
		// Detaches this object from the preference file and drops the forwarded listener, so later
		// changes are neither logged nor forwarded.
		mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		mListener = null;
	}

	/**
	 * Overload resolution picks putInt for int values; a later read of the same key with a getter
	 * of a different type, such as getBoolean, throws ClassCastException.
	 */
	public int save(String name, int value) {
		Log.d(LOG_TAG, "save - " + name + "=" + value);
		Editor editor = mPrefs.edit();
		editor.putInt(name, value);
		editor.commit();
		return value;
	}

	/**
	 * commit writes to disk before returning, so calling it on the main thread blocks that thread
	 * until the write ends.
	 */
	public String save(String name, String value) {
		Log.d(LOG_TAG, "save - " + name + "=" + value);
		Editor editor = mPrefs.edit();
		editor.putString(name, value);
		editor.commit();
		return value;
	}

	/**
	 * Backs every boolean setter; the value is returned unchanged so that a setter can be used
	 * inside an expression.
	 */
	public boolean save(String name, boolean value) {
		Log.d(LOG_TAG, "save - " + name + "=" + value);
		Editor editor = mPrefs.edit();
		editor.putBoolean(name, value);
		editor.commit();
		return value;
	}

}
