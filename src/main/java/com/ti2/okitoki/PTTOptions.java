/*
 * Holds a second group of settings, mostly on/off switches and sound positions, in its own private
 * SharedPreferences file, using the same double-checked singleton and typed save overloads as
 * PTTEngineer. Getters return the stored value or a default, and several of those defaults are
 * decided on every read by PTTConfig flavor checks or VariantManager. Setters commit synchronously
 * and return what they were given. Unlike PTTEngineer, it offers no change listener, and its
 * constructor is public.
 */
package com.ti2.okitoki;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.common.ChannelManager;
import com.ti2.okitoki.common.VariantManager;

public class PTTOptions {
	public static final String TAG = ChannelManager.class.getSimpleName();

	public static final String NAME = "optionproperty";
	/**
	 * Public and volatile: volatile makes the double-checked creation in getInstance publish a
	 * fully built object, but being public, the field can also be replaced from outside.
	 */
	public static volatile PTTOptions instance;

	public SharedPreferences preferences;
	public Context context = null;

	/**
	 * Being public, the constructor lets code build extra instances over the same file, keeping
	 * whatever context it is passed, whereas getInstance always passes the application context.
	 */
	public PTTOptions(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static PTTOptions getInstance(Context context) {
		if (instance == null) {
			synchronized (PTTOptions.class) {
				if (instance == null) {
					instance = new PTTOptions(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public void clear() {
		Log.e(TAG, "PTTOptions SharedPreferences are Cleared!!!");
		Editor editor = preferences.edit();
		// Drops every option, so each getter returns its default again, including the
		// flavor-dependent ones.
		editor.clear();
		editor.commit();
	}

	// ================================================================
	// Auto run app (default:true)
	// autoExecution : true | false
	// ================================================================
	public boolean getAutoExecution() {
		return preferences.getBoolean("autoExecution", true);
	}

	public boolean getAutoLogin() {
		// Defaults to true only on the Amkor flavor; getHidePttScreen follows the same rule, and
		// getScreenOnVoice uses its inverse.
		return preferences.getBoolean("autoLogin", PTTConfig.isFlavorAmkor());
	}

	public boolean getBasicEffectAlarmUse() {
		return preferences.getBoolean("basicEffectAlarmUse", true);
	}

	public boolean getBasicVibratorFeedbackUse() {
		return preferences.getBoolean("basicVibratorFeedbackUse", true);
	}

	@Deprecated
	public int getCallSoundPosition() {
		return preferences.getInt("callSoundPosition", 0);
	}

	public boolean getEffectAlarmUse() {
		return preferences.getBoolean("effectAlarmUse", true);
	}

	public boolean getHidePttScreen() {
		return preferences.getBoolean("hidePttScreen", PTTConfig.isFlavorAmkor());
	}

	public String getLastReqDevice() {
		// Defaults to null, so callers must handle a missing device.
		return preferences.getString("lastReqDevice", null);
	}

	public boolean getLtePriorityMode() {
		return preferences.getBoolean("ltePriorityMode", false);
	}

	public boolean getMissedPTTEffectAlarmUse() {
		return preferences.getBoolean("missedPTTEffectAlarmUse", true);
	}

	public boolean getMissedPTTVibratorFeedbackUse() {
		return preferences.getBoolean("missedPTTVibratorFeedbackUse", true);
	}

	public boolean getMsgEffectAlarmUse() {
		return preferences.getBoolean("msgEffectAlarmUse", true);
	}

	@Deprecated
	public int getMsgSoundPosition() {
		return preferences.getInt("msgSoundPosition", 0);
	}

	public boolean getMsgVibratorFeedbackUse() {
		return preferences.getBoolean("msgVibratorFeedbackUse", true);
	}

	public boolean getRadioEndEffectAlarmUse() {
		return preferences.getBoolean("radioEndEffectAlarmUse", false);
	}

	public int getRadioFinishSoundPosition() {
		return preferences.getInt("radioFinishSoundPosition", 0);
	}

	public int getRadioReceivedSoundPosition() {
		return preferences.getInt("radioReceivedSoundPosition", 0);
	}

	public boolean getRadioRecvEffectAlarmUse() {
		return preferences.getBoolean("radioRecvEffectAlarmUse", true);
	}

	public int getRadioSoundPosition() {
		return preferences.getInt("radioSoundPosition", 0);
	}

	public boolean getRadioStartEffectAlarmUse() {
		return preferences.getBoolean("radioStartEffectAlarmUse", true);
	}

	public boolean getScreenOnVideo() {
		return preferences.getBoolean("screenOnVideo", true);
	}

	public boolean getScreenOnVoice() {
		return preferences.getBoolean("screenOnVoice", !PTTConfig.isFlavorAmkor());
	}

	public int getServerDisconnectAlarmOptionPos() {
		// Only the Nesic flavor reads the stored value, with a default of 2; every other flavor
		// returns 0, even after setServerDisconnectAlarmOptionPos(3).
		return PTTConfig.isFlavorNesic() ? preferences.getInt("serverDisconnectAlarmOptionPos", 2) : 0;
	}

	public boolean getShowOnlyMyLanguage() {
		return preferences.getBoolean("showOnlyMyLanguage", false);
	}

	public boolean getSpeechModeToggle() {
		return preferences.getBoolean("speechModeToggle", false);
	}

	public boolean getVibratorFeedbackUse() {
		return preferences.getBoolean("vibratorFeedbackUse", true);
	}

	public boolean getVolumeKeyUse() {
		// Defaults to the result of VariantManager.isISW() until a value is saved.
		return preferences.getBoolean("volumeKeyUse", VariantManager.isISW());
	}

	/**
	 * The commit result is ignored, so the input is returned even when the write failed.
	 */
	public long save(String name, long value) {
		Log.d(TAG, "save - " + name + "=" + value);
		Editor editor = preferences.edit();
		editor.putLong(name, value);
		editor.commit();
		return value;
	}

	public boolean setAutoExecution(boolean autoExecution) {
		return save("autoExecution", autoExecution);
	}

	public boolean setAutoLogin(boolean autoLogin) {
		return save("autoLogin", autoLogin);
	}

	public boolean setBasicEffectAlarmUse(boolean alarm) {
		return save("basicEffectAlarmUse", alarm);
	}

	public boolean setBasicVibartorFeedbackUse(boolean vibe) {
		return save("basicVibratorFeedbackUse", vibe);
	}

	@Deprecated
	public int setCallSoundPosition(int soundPosition) {
		return save("callSoundPosition", soundPosition);
	}

	public boolean setEffectAlarmUse(boolean alarm) {
		return save("effectAlarmUse", alarm);
	}

	public boolean setHidePttScreen(boolean hidePttScreen) {
		return save("hidePttScreen", hidePttScreen);
	}

	public String setLastReqDevice(String device) {
		// SharedPreferences treats putString with a null value as removing the key, so saving null
		// makes getLastReqDevice return its null default again.
		return save("lastReqDevice", device);
	}

	public boolean setLtePriorityMode(boolean lte) {
		return save("ltePriorityMode", lte);
	}

	public boolean setMissedPTTEffectAlarmUse(boolean alarm) {
		return save("missedPTTEffectAlarmUse", alarm);
	}

	public boolean setMissedPTTVibartorFeedbackUse(boolean vibe) {
		return save("missedPTTVibratorFeedbackUse", vibe);
	}

	public boolean setMsgEffectAlarmUse(boolean alarm) {
		return save("msgEffectAlarmUse", alarm);
	}

	@Deprecated
	public int setMsgSoundPosition(int soundPosition) {
		return save("msgSoundPosition", soundPosition);
	}

	public boolean setMsgVibartorFeedbackUse(boolean vibe) {
		return save("msgVibratorFeedbackUse", vibe);
	}

	public boolean setRadioEndEffectAlarmUse(boolean alarm) {
		return save("radioEndEffectAlarmUse", alarm);
	}

	public int setRadioFinishSoundPosition(int soundPosition) {
		return save("radioFinishSoundPosition", soundPosition);
	}

	public int setRadioReceivedSoundPosition(int soundPosition) {
		return save("radioReceivedSoundPosition", soundPosition);
	}

	public boolean setRadioRecvEffectAlarmUse(boolean alarm) {
		return save("radioRecvEffectAlarmUse", alarm);
	}

	public int setRadioSoundPosition(int soundPosition) {
		return save("radioSoundPosition", soundPosition);
	}

	public boolean setRadioStartEffectAlarmUse(boolean alarm) {
		return save("radioStartEffectAlarmUse", alarm);
	}

	public boolean setScreenOnVideo(boolean screen) {
		return save("screenOnVideo", screen);
	}

	public boolean setScreenOnVoice(boolean screen) {
		return save("screenOnVoice", screen);
	}

	public int setServerDisconnectAlarmOptionPos(int position) {
		// The value is stored for every flavor but read back only under the Nesic flavor; see
		// getServerDisconnectAlarmOptionPos.
		return save("serverDisconnectAlarmOptionPos", position);
	}

	public boolean setShowOnlyMyLanguage(boolean showOnlyMyLanguage) {
		return save("showOnlyMyLanguage", showOnlyMyLanguage);
	}

	public boolean setSpeechModeToggle(boolean toggle) {
		return save("speechModeToggle", toggle);
	}

	public boolean setVibartorFeedbackUse(boolean vibe) {
		return save("vibratorFeedbackUse", vibe);
	}

	public boolean setVolumeKeyUse(boolean volumeKeyUse) {
		return save("volumeKeyUse", volumeKeyUse);
	}

	/**
	 * A key written here must be read with getInt; reading it with a getter of another type throws
	 * ClassCastException.
	 */
	public int save(String name, int value) {
		Log.d(TAG, "save - " + name + "=" + value);
		Editor editor = preferences.edit();
		editor.putInt(name, value);
		editor.commit();
		return value;
	}

	public String save(String name, String value) {
		Log.d(TAG, "save - " + name + "=" + value);
		Editor editor = preferences.edit();
		editor.putString(name, value);
		editor.commit();
		return value;
	}

	/**
	 * Backs every boolean setter; commit blocks until the file is written.
	 */
	public boolean save(String name, boolean value) {
		Log.d(TAG, "save - " + name + "=" + value);
		Editor editor = preferences.edit();
		editor.putBoolean(name, value);
		editor.commit();
		return value;
	}

}
