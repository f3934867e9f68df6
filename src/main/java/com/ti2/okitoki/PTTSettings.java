/*
 * Keeps the app's login, company, permission, server, power and audio state in one private
 * SharedPreferences file and reads it back, each getter naming its own default for a missing key.
 * One instance is built lazily from the application context and shared by all callers. Most
 * setters go through one of four typed save overloads, each of which opens an editor, writes one
 * key and commits synchronously before handing the value back. Server connections use composite
 * keys, "server.<name>.<protocol>.ip" and ".port", plus a "server.<name>.http" marker that
 * selectHttpServer reads to build a base URL. String lists are kept as JSON array text and the
 * peripheral as JSON object text, decoded again on each read.
 */
package com.ti2.okitoki;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;

import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.device.JSPeripheralDevice;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Singleton view of the "pttsettings" preference file: what login, the server and the screens
 * store about the user, the company, the servers and the running state. Getters supply their own
 * default while a key is absent. Setters commit synchronously and return the value they were given.
 */
public class PTTSettings implements ApiSettings {

	public static final String LOG_TAG = PTTSettings.class.getSimpleName();

	/**
	 * The preference file's name on disk; renaming it would leave every value written under the
	 * old name unread.
	 */
	public static final String NAME = "pttsettings";

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed object,
	 * so no thread can see the reference before the constructor's field writes.
	 */
	private static volatile PTTSettings sInstance;

	/**
	 * Public, so other code can read or edit keys directly; such writes skip the logging in save,
	 * and they must still use the same value type as the getter here.
	 */
	public SharedPreferences mPrefs;
	/**
	 * Always the application context, because getInstance passes getApplicationContext(); holding
	 * it in the static singleton therefore keeps no Activity alive.
	 */
	private Context mContext;

	private PTTSettings(Context context) {
		mContext = context;
		// MODE_PRIVATE limits the file to this app's own user id.
		mPrefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Double-checked locking on the volatile field. Only the first caller's context is used,
	 * reduced to the application context.
	 */
	public static PTTSettings getInstance(Context context) {
		// The unsynchronized first check skips the lock on every call once the instance exists.
		if (sInstance == null) {
			synchronized (PTTSettings.class) {
				// The second check, inside the lock, stops two threads that both passed the first
				// check from building two instances.
				if (sInstance == null) {
					sInstance = new PTTSettings(context.getApplicationContext());
				}
			}
		}
		return sInstance;
	}

	/**
	 * Returns the application context that the singleton was built with.
	 */
	public Context getContext() {
		return mContext;
	}

	// ================================================================
	// servers: one entry per server name and protocol, as the auth response lists them
	// ================================================================

	/**
	 * Stores the connection under its server name and protocol. For an http or https connection
	 * the protocol is also remembered as that server's HTTP protocol, so the latest one wins.
	 */
	public void setServerConnection(String name, JSServerConnection connection) {
		// On bad input nothing is written, so any entry stored earlier for that server and
		// protocol stays as it was.
		if (name == null || connection == null || connection.getProtocol() == null) {
			Log.w(LOG_TAG, "setServerConnection() - invalid: " + name + ", " + connection);
			return;
		}
		// Locale.ROOT keeps the lowercasing free of locale-specific rules, so "HTTPS" and "https"
		// give one key on any device language.
		String protocol = connection.getProtocol().toLowerCase(Locale.ROOT);
		// Example: name "was" with protocol "HTTPS" gives key "server.was.https", so the values
		// land in "server.was.https.ip" and "server.was.https.port".
		String key = "server." + name + "." + protocol;
		Log.d(LOG_TAG, "setServerConnection() - " + key + " = " + connection.getIp() + ":" + connection.getPort());
		Editor editor = mPrefs.edit();
		editor.putString(key + ".ip", connection.getIp());
		editor.putInt(key + ".port", connection.getPort());
		// Other protocols are stored under their own keys but leave the marker alone, so they
		// never change what selectHttpServer picks.
		if (protocol.equals("http") || protocol.equals("https")) {
			editor.putString("server." + name + ".http", protocol);
		}
		// All keys of this editor are applied together, and commit blocks until they are written.
		editor.commit();
	}

	/**
	 * The stored connection of that server and protocol, or null when none is stored.
	 */
	public JSServerConnection getServerConnection(String name, String protocol) {
		// protocol must not be null, since toLowerCase is called on it; it is lowercased the same
		// way as in setServerConnection so both build identical keys.
		String key = "server." + name + "." + protocol.toLowerCase(Locale.ROOT);
		// The ip key alone decides presence; setServerConnection always writes ip and port
		// together, so the port default 0 only shows if keys were edited elsewhere.
		if (!mPrefs.contains(key + ".ip")) {
			return null;
		}
		JSServerConnection connection = new JSServerConnection();
		// The returned protocol is always lowercase, whatever case the caller passed.
		connection.setProtocol(protocol.toLowerCase(Locale.ROOT));
		connection.setIp(mPrefs.getString(key + ".ip", ""));
		connection.setPort(mPrefs.getInt(key + ".port", 0));
		return connection;
	}

	/**
	 * Base URL of the HTTP (WAS) server, "protocol://host:port", built from the http or https
	 * connection stored last for it. "" while none is stored.
	 */
	public String selectHttpServer() {
		// The marker holds "http" or "https", whichever of the two setServerConnection stored last
		// for the server name PTTConfig supplies.
		String protocol = mPrefs.getString("server." + PTTConfig.getWASName() + ".http", null);
		// No marker means no http or https connection was ever stored for that name.
		if (protocol == null) {
			Log.e(LOG_TAG, "selectHttpServer() - no HTTP server stored");
			return "";
		}
		// Covers a marker that exists while its ip key is missing, e.g. after a direct edit
		// through mPrefs.
		JSServerConnection connection = getServerConnection(PTTConfig.getWASName(), protocol);
		if (connection == null) {
			return "";
		}
		return protocol + "://" + connection.getIp() + ":" + connection.getPort();
	}

	// ================================================================
	// the local user
	// ================================================================

	@Override
	public long getLocalId() {
		// 0 while no id is stored.
		return mPrefs.getLong("localId", 0L);
	}

	public long setLocalId(long value) {
		// A long argument selects save(String, long), which matches getLong in getLocalId; writing
		// this key with another type would make that getter fail.
		return save("localId", value);
	}

	public String getLocalName() {
		return mPrefs.getString("localName", "");
	}

	public String setLocalName(String value) {
		return save("localName", value);
	}

	public String getLocalE164() {
		return mPrefs.getString("localE164", "");
	}

	public String setLocalE164(String value) {
		return save("localE164", value);
	}

	/** The user's own call number, as the profile gives it. */
	public String getLocalNo() {
		// Reads the "localCallNumber" key that setLocalCallNumber writes, even though the getter's
		// name differs.
		return mPrefs.getString("localCallNumber", "");
	}

	public String setLocalCallNumber(String value) {
		return save("localCallNumber", value);
	}

	/** The local user as the session messages carry it. */
	public JSUser toLocalUser() {
		// Each part is read fresh from the preferences, so missing keys give id 0 and empty
		// strings.
		return new JSUser(getLocalId(), getLocalName(), getLocalE164());
	}

	public String getNickName() {
		return mPrefs.getString("nickName", "");
	}

	public String setNickName(String value) {
		return save("nickName", value);
	}

	public String setStatusMessage(String value) {
		return save("statusMessage", value);
	}

	public int setPicType(int value) {
		return save("picType", value);
	}

	public int setDefaultImageNum(int value) {
		return save("defaultImageNum", value);
	}

	public String setProfilePhoto(String value) {
		return save("profilePhoto", value);
	}

	public String setProfilePhotoThum(String value) {
		return save("profilePhotoThum", value);
	}

	/** The country of the device's language, e.g. "KR"; it tags the user's talk for translation. */
	public String getUserCountryCode() {
		// Not stored: it reads the JVM default locale on each call, so it follows a language
		// change at once and is "" when the locale carries no country.
		return Locale.getDefault().getCountry();
	}

	// ================================================================
	// login
	// ================================================================

	public String getBssId() {
		return mPrefs.getString("bssId", "");
	}

	public String setBssId(String value) {
		return save("bssId", value);
	}

	public String getBssbssPwd() {
		return mPrefs.getString("bssPwd", "");
	}

	public String setBssbssPwd(String value) {
		return save("bssPwd", value);
	}

	/** The IDs logged in with before, newest first; empty when none is stored. */
	public List<String> getBssIdList(String key, Context context) {
		// The list is built new on each call, so changing it does not touch what is stored until
		// setBssIdList is called with it.
		List<String> list = new ArrayList<String>();
		// The caller picks the key, so several ID lists can live side by side under different
		// keys.
		String json = mPrefs.getString(key, null);
		if (json == null) {
			return list;
		}
		try {
			// Expects the JSON array text that setBssIdList writes.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			// A parse failure is only printed; whatever was added before it, possibly nothing, is
			// returned.
			e.printStackTrace();
		}
		return list;
	}

	public List<String> setBssIdList(String key, List<String> list, Context context) {
		// Example: ["a", "b"] is stored as the text ["a","b"]; a null list goes through
		// save(String, String) with null, which removes the key so getBssIdList returns an empty
		// list again.
		save(key, list == null ? null : new JSONArray(list).toString());
		// Hands back the caller's own list, not a decoded copy.
		return list;
	}

	public boolean getSaveLoginID() {
		return mPrefs.getBoolean("saveLoginID", false);
	}

	public boolean setSaveLoginID(boolean value) {
		return save("saveLoginID", value);
	}

	public boolean getJoinCompleted() {
		return mPrefs.getBoolean("joinCompleted", false);
	}

	public boolean setJoinCompleted(boolean value, String from) {
		// from is used only in this log line, to show which caller changed the flag.
		Log.d(LOG_TAG, "setJoinCompleted(" + value + ") - f: " + from);
		return save("joinCompleted", value);
	}

	public boolean setQRLoginComplete(boolean value) {
		return save("qrLoginComplete", value);
	}

	public boolean setMemberCerti(boolean value) {
		return save("memberCerti", value);
	}

	public String setFirstLogin(String value) {
		return save("firstLogin", value);
	}

	public int setDeviceChgF(int value) {
		return save("deviceChgF", value);
	}

	public int setLoginStatus(int value) {
		return save("loginStatus", value);
	}

	/** True while the app's own package is installed, which it is whenever this runs. */
	public boolean isInstalled() {
		try {
			mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			// Any found package info counts; flags 0 asks for nothing beyond the basics.
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// ================================================================
	// auth response: keys, app version and update
	// ================================================================

	@Override
	public String getAuthKey() {
		return mPrefs.getString("authKey", "");
	}

	public String setAuthKey(String value) {
		return save("authKey", value);
	}

	@Override
	public String getRegionCode() {
		return mPrefs.getString("regionCode", "");
	}

	public String setRegionCode(String value) {
		return save("regionCode", value);
	}

	public int setSubsType(int value) {
		return save("subsType", value);
	}

	/** The tn-auth-type the auth requests send. */
	public int getCpCodeAuth() {
		return mPrefs.getInt("cpCodeAuth", 0);
	}

	public String getAppVersion() {
		return mPrefs.getString("appVersion", "");
	}

	public String setAppVersion(String value) {
		return save("appVersion", value);
	}

	public String getAppLatestVersion() {
		return mPrefs.getString("appLatestVersion", "");
	}

	public String setAppLatestVersion(String value) {
		return save("appLatestVersion", value);
	}

	public String getAppDownloadUrl() {
		return mPrefs.getString("appDownloadUrl", "");
	}

	public String setAppDownloadUrl(String value) {
		return save("appDownloadUrl", value);
	}

	public int setForceUpdate(int value) {
		return save("forceUpdate", value);
	}

	public String setAppRecommendUrl(String value) {
		return save("appRecommendUrl", value);
	}

	public String setBtInfo(String value) {
		return save("btInfo", value);
	}

	public String setAgreeInfo(String value) {
		return save("agreeInfo", value);
	}

	public String setPrivacyInfo(String value) {
		return save("privacyInfo", value);
	}

	public String setThirdInfo(String value) {
		return save("thirdInfo", value);
	}

	public String setAdInfo(String value) {
		return save("adInfo", value);
	}

	public String setLocationInfo(String value) {
		return save("locationInfo", value);
	}

	public String setOssInfo(String value) {
		return save("ossInfo", value);
	}

	public String setPrivacyOpInfo(String value) {
		return save("privacyOpInfo", value);
	}

	public String setPrivacyMdInfo(String value) {
		return save("privacyMdInfo", value);
	}

	// ================================================================
	// notices and help
	// ================================================================

	public long getLastNoticeId() {
		return mPrefs.getLong("lastNoticeId", 0L);
	}

	public long setLastNoticeId(long value) {
		return save("lastNoticeId", value);
	}

	public String setLastNoticeTime(String value) {
		return save("lastNoticeTime", value);
	}

	public int setNewNoticeCnt(int value) {
		return save("newNoticeCnt", value);
	}

	public long getLastReadNoticeId() {
		return mPrefs.getLong("lastReadNoticeId", 0L);
	}

	public long setLastReadNoticeId(long value) {
		return save("lastReadNoticeId", value);
	}

	public long getLastBssNoticeId() {
		return mPrefs.getLong("lastBssNoticeId", 0L);
	}

	public long setLastBssNoticeId(long value) {
		return save("lastBssNoticeId", value);
	}

	public String setLastBssNoticeTime(String value) {
		return save("lastBssNoticeTime", value);
	}

	public int setNewBssNoticeCnt(int value) {
		return save("newBssNoticeCnt", value);
	}

	public long getLastBssReadNoticeId() {
		return mPrefs.getLong("lastBssReadNoticeId", 0L);
	}

	public long setLastBssReadNoticeId(long value) {
		return save("lastBssReadNoticeId", value);
	}

	public long getLastHelpId() {
		return mPrefs.getLong("lastHelpId", 0L);
	}

	public long setLastHelpId(long value) {
		return save("lastHelpId", value);
	}

	public long getLastReadHelpId() {
		return mPrefs.getLong("lastReadHelpId", 0L);
	}

	public long setLastReadHelpId(long value) {
		return save("lastReadHelpId", value);
	}

	public int setHelpCnt(int value) {
		return save("helpCnt", value);
	}

	public String setHelpUrl(String value) {
		return save("helpUrl", value);
	}

	// ================================================================
	// company
	// ================================================================

	public String getCpCode() {
		return mPrefs.getString("cpCode", "");
	}

	public String setCpCode(String value) {
		return save("cpCode", value);
	}

	public String getCpName() {
		return mPrefs.getString("cpName", "");
	}

	public String setCpName(String value) {
		return save("cpName", value);
	}

	public String setCpEngName(String value) {
		return save("cpEngName", value);
	}

	public int setCpNameType(int value) {
		return save("cpNameType", value);
	}

	public int setCpOrgManageFlag(int value) {
		return save("cpOrgManageFlag", value);
	}

	public int setActiveAdmin(int value) {
		return save("activeAdmin", value);
	}

	public int setInterruptAuth(int value) {
		return save("interruptAuth", value);
	}

	public String getCompanyLogoUrl() {
		return mPrefs.getString("companyLogoUrl", "");
	}

	public String setCompanyLogoUrl(String value) {
		return save("companyLogoUrl", value);
	}

	public String getDpTag() {
		return mPrefs.getString("dpTag", "");
	}

	public String setDpTag(String value) {
		return save("dpTag", value);
	}

	public String setOrganizationSyncTime(String value) {
		return save("organizationSyncTime", value);
	}

	public boolean setChannelOwnerFlag(boolean value) {
		return save("channelOwnerFlag", value);
	}

	public List<String> getPBXPrefixNums() {
		List<String> list = new ArrayList<String>();
		// Same decoding as getBssIdList, but under the fixed key that setPBXPrefixNums writes; a
		// missing key gives an empty list.
		String json = mPrefs.getString("pbxPrefixNums", null);
		if (json == null) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<String> setPBXPrefixNums(List<String> list) {
		// null removes the key, so the getter falls back to an empty list.
		save("pbxPrefixNums", list == null ? null : new JSONArray(list).toString());
		return list;
	}

	// ================================================================
	// permissions the server grants (1 allowed, 0 not), as JSConfigInfo defaults them
	// ================================================================

	public int getAuth_MessageSend() {
		// A default of 1 means every permission in this group counts as granted until the server's
		// value is stored.
		return mPrefs.getInt("auth_MessageSend", 1);
	}

	public int setAuth_MessageSend(int value) {
		return save("auth_MessageSend", value);
	}

	public int getAuth_UrgentPTT() {
		return mPrefs.getInt("auth_UrgentPTT", 1);
	}

	public int setAuth_UrgentPTT(int value) {
		return save("auth_UrgentPTT", value);
	}

	public int getAuth_Location() {
		return mPrefs.getInt("auth_Location", 1);
	}

	public int setAuth_Location(int value) {
		return save("auth_Location", value);
	}

	/** Whether this user may share the position: the location permission the server grants. */
	public boolean getPositionShared() {
		// Any non-zero value counts as granted, so a stored 2 also gives true; only an explicit 0
		// denies.
		return getAuth_Location() != 0;
	}

	public int getAuth_CreateChannel() {
		return mPrefs.getInt("auth_CreateChannel", 1);
	}

	public int setAuth_CreateChannel(int value) {
		return save("auth_CreateChannel", value);
	}

	public int getAuth_VideoPTT() {
		return mPrefs.getInt("auth_VideoPTT", 1);
	}

	public int setAuth_VideoPTT(int value) {
		return save("auth_VideoPTT", value);
	}

	public int getAuth_OneVoiceCall() {
		return mPrefs.getInt("auth_OneVoiceCall", 1);
	}

	public int setAuth_OneVoiceCall(int value) {
		return save("auth_OneVoiceCall", value);
	}

	public int getAuth_OneVideoCall() {
		return mPrefs.getInt("auth_OneVideoCall", 1);
	}

	public int setAuth_OneVideoCall(int value) {
		return save("auth_OneVideoCall", value);
	}

	public int getAuth_GroupVoiceCall() {
		return mPrefs.getInt("auth_GroupVoiceCall", 1);
	}

	public int setAuth_GroupVoiceCall(int value) {
		return save("auth_GroupVoiceCall", value);
	}

	public int getAuth_GroupVideoCall() {
		return mPrefs.getInt("auth_GroupVideoCall", 1);
	}

	public int setAuth_GroupVideoCall(int value) {
		return save("auth_GroupVideoCall", value);
	}

	// ================================================================
	// system and call configuration from the server
	// ================================================================

	public boolean isSystemH265Use() {
		return mPrefs.getBoolean("systemH265Use", false);
	}

	public boolean setSystemH265Use(boolean value) {
		return save("systemH265Use", value);
	}

	public boolean isSystemSFUUse() {
		return mPrefs.getBoolean("systemSFUUse", false);
	}

	public boolean setSystemSFUUse(boolean value) {
		return save("systemSFUUse", value);
	}

	public boolean isSystemWithPBXAuth() {
		return mPrefs.getBoolean("systemWithPBXAuth", false);
	}

	public boolean setSystemWithPBXAuth(boolean value) {
		return save("systemWithPBXAuth", value);
	}

	/** Seconds one talk may last; JSConfigInfo's default p-talk-time. */
	public int getPTT_TalkTime() {
		// With no stored value a talk may last 3600 seconds, one hour.
		return mPrefs.getInt("pttTalkTime", 3600);
	}

	public int setPTT_TalkTime(int value) {
		return save("pttTalkTime", value);
	}

	/** The holding time handed to the media engine; 0 while the server gave none. */
	public int getDeviceIdleInterval() {
		return mPrefs.getInt("deviceIdleInterval", 0);
	}

	public int setDeviceIdleInterval(int value) {
		return save("deviceIdleInterval", value);
	}

	/** How an urgent call goes out: 0 not allowed, 1 a phone call to getOemTel(), else VoIP to the commander. */
	public int getCallType() {
		return mPrefs.getInt("callType", 0);
	}

	public String getOemTel() {
		return mPrefs.getString("oemTel", "");
	}

	public long getCommanderIuid() {
		return mPrefs.getLong("commanderIuid", 0L);
	}

	public String getCommanderTel() {
		return mPrefs.getString("commanderTel", "");
	}

	/** The channels the P1 and P2 keys join; 0 while none is assigned. */
	public long getP1Channel() {
		return mPrefs.getLong("p1Channel", 0L);
	}

	public long getP2Channel() {
		return mPrefs.getLong("p2Channel", 0L);
	}

	// ================================================================
	// forced PTT
	// ================================================================

	public boolean hasForcePtt() {
		// Reads "forcePttFlag", the key setForcePttFlag writes.
		return mPrefs.getBoolean("forcePttFlag", false);
	}

	public boolean setForcePttFlag(boolean value) {
		return save("forcePttFlag", value);
	}

	public long getForcePttSid() {
		return mPrefs.getLong("forcePttSid", 0L);
	}

	public long setForcePttSid(long value) {
		return save("forcePttSid", value);
	}

	public long getForcePttMaker() {
		return mPrefs.getLong("forcePttMaker", 0L);
	}

	public long setForcePttMaker(long value) {
		return save("forcePttMaker", value);
	}

	public boolean isForceChannelRunning() {
		// Reads "forcePttRunning", the key setForcePttRunning writes, though the getter is named
		// differently.
		return mPrefs.getBoolean("forcePttRunning", false);
	}

	public boolean setForcePttRunning(boolean value) {
		return save("forcePttRunning", value);
	}

	public boolean getBCPForcedJoinPopup() {
		return mPrefs.getBoolean("bcpForcedJoinPopup", false);
	}

	public boolean setBCPForcedJoinPopup(boolean value) {
		return save("bcpForcedJoinPopup", value);
	}

	// ================================================================
	// location
	// ================================================================

	public boolean getLocationOnOff() {
		return mPrefs.getBoolean("locationOnOff", false);
	}

	public boolean setLocationOnOff(boolean value) {
		return save("locationOnOff", value);
	}

	public int getLocationCollectPeriod() {
		return mPrefs.getInt("locationCollectPeriod", 0);
	}

	public int setLocationCollectPeriod(int value) {
		return save("locationCollectPeriod", value);
	}

	public int getLocationReportPeriod() {
		return mPrefs.getInt("locationReportPeriod", 0);
	}

	public int setLocationReportPeriod(int value) {
		return save("locationReportPeriod", value);
	}

	public boolean getNoAskLocationRequest() {
		return mPrefs.getBoolean("noAskLocationRequest", false);
	}

	// ================================================================
	// power and running state
	// ================================================================

	public boolean getMainPower() {
		// Power and running flags default to false and live in the file, so they survive a process
		// restart; commit means the new value is on disk once the setter returns.
		return mPrefs.getBoolean("mainPower", false);
	}

	public boolean setMainPower(boolean value) {
		return save("mainPower", value);
	}

	public boolean getMainPowerLock() {
		return mPrefs.getBoolean("mainPowerLock", false);
	}

	public boolean setMainPowerLock(boolean value) {
		return save("mainPowerLock", value);
	}

	public boolean getPowerOffByUser() {
		return mPrefs.getBoolean("powerOffByUser", false);
	}

	public boolean setPowerOffByUser(boolean value) {
		return save("powerOffByUser", value);
	}

	public boolean getPowerOffProcessing() {
		return mPrefs.getBoolean("powerOffProcessing", false);
	}

	public boolean setPowerOffProcessing(boolean value) {
		return save("powerOffProcessing", value);
	}

	public boolean getBootCompleted() {
		return mPrefs.getBoolean("bootCompleted", false);
	}

	public boolean setBootCompleted(boolean value) {
		return save("bootCompleted", value);
	}

	public boolean getDeviceShutDownStatus() {
		return mPrefs.getBoolean("deviceShutDownStatus", false);
	}

	public boolean setDeviceShutDownStatus(boolean value) {
		return save("deviceShutDownStatus", value);
	}

	public boolean getAlreadyStarted() {
		return mPrefs.getBoolean("alreadyStarted", false);
	}

	public boolean setAlreadyStarted(boolean value) {
		return save("alreadyStarted", value);
	}

	public boolean getAlreadySendPTTKeyAssignKyocera() {
		return mPrefs.getBoolean("alreadySendPTTKeyAssignKyocera", false);
	}

	public boolean setAlreadySendPTTKeyAssignKyocera(boolean value) {
		return save("alreadySendPTTKeyAssignKyocera", value);
	}

	/** Downloads of older versions wait in the old folder until they are moved once. */
	public boolean getNeedDownloadFilesMove() {
		// Defaults to true, so while the key is absent a move is reported as still needed.
		return mPrefs.getBoolean("needDownloadFilesMove", true);
	}

	public String getLastLocalAddress() {
		// Unlike most string getters here this one defaults to null, not "", so callers must check
		// for null.
		return mPrefs.getString("lastLocalAddress", null);
	}

	public String setLastLocalAddress(String value) {
		return save("lastLocalAddress", value);
	}

	public String setLastLocalInterface(String value) {
		return save("lastLocalInterface", value);
	}

	/** Removes the channel that was joined last, so the next start picks one afresh. */
	public void clearLastJoinedChannel() {
		Log.d(LOG_TAG, "clearLastJoinedChannel()");
		Editor editor = mPrefs.edit();
		// remove deletes the key outright rather than storing an empty value.
		editor.remove("lastJoinedChannel");
		editor.commit();
	}

	// ================================================================
	// push
	// ================================================================

	public String getGcmId() {
		return mPrefs.getString("gcmId", "");
	}

	public String setGcmId(String value) {
		return save("gcmId", value);
	}

	public boolean getGcmState() {
		return mPrefs.getBoolean("gcmState", false);
	}

	public boolean setGcmState(boolean value) {
		return save("gcmState", value);
	}

	public int setGcmAppVersion(int value) {
		return save("gcmAppVersion", value);
	}

	// ================================================================
	// audio
	// ================================================================

	/** The PTT volume the user set, on the voice stream's scale; -1 while none is stored. */
	public int getPTTVolume() {
		// -1 tells "never set" apart from a real volume of 0.
		return mPrefs.getInt("pttVolume", -1);
	}

	public int setPTTVolume(int value) {
		return save("pttVolume", value);
	}

	public int getPTTPauseVolume() {
		return mPrefs.getInt("pttPauseVolume", -1);
	}

	public int setPTTPauseVolume(int value) {
		return save("pttPauseVolume", value);
	}

	public boolean getPTTMute() {
		return mPrefs.getBoolean("pttMute", false);
	}

	public boolean setPTTMute(boolean value) {
		return save("pttMute", value);
	}

	public boolean getAlreadyVolumeChanged() {
		return mPrefs.getBoolean("alreadyVolumeChanged", false);
	}

	public boolean setAlreadyVolumeChanged(boolean value) {
		return save("alreadyVolumeChanged", value);
	}

	public boolean getAudioBoost() {
		// The default is the PTTConfig constant, so changing that constant changes the result for
		// every install that never stored this key.
		return mPrefs.getBoolean("audioBoost", PTTConfig.DEFAULT_AUDIO_BOOST);
	}

	/** The audio route asked for (HeadsetManager's AudioPath); 0 while none was asked for. */
	public int getPTTAudioPath() {
		return mPrefs.getInt("pttAudioPath", 0);
	}

	public int setPTTAudioPath(int value) {
		return save("pttAudioPath", value);
	}

	public boolean setOldBluetoothStatus(boolean value) {
		return save("oldBluetoothStatus", value);
	}

	public boolean setOldSpeakerStatus(boolean value) {
		return save("oldSpeakerStatus", value);
	}

	// ================================================================
	// data charge warnings
	// ================================================================

	public boolean getIncomingDataCharge() {
		return mPrefs.getBoolean("incomingDataCharge", false);
	}

	public boolean setIncomingDataCharge(boolean value) {
		return save("incomingDataCharge", value);
	}

	public boolean getMediaChangeDataCharge() {
		return mPrefs.getBoolean("mediaChangeDataCharge", false);
	}

	public boolean setMediaChangeDataCharge(boolean value) {
		return save("mediaChangeDataCharge", value);
	}

	// ================================================================
	// peripheral (Bluetooth PTT button)
	// ================================================================

	/** The peripheral chosen last, or null while none is. */
	public JSPeripheralDevice getPeripheralDevice() {
		String json = mPrefs.getString("peripheralDevice", null);
		if (json == null) {
			return null;
		}
		// The stored text is decoded again by JSUtil on each call; nothing is cached.
		return JSUtil.json2Object(json, JSPeripheralDevice.class);
	}

	/** Stores the peripheral as JSON; null forgets it. */
	public String setPeripheralDevice(String json) {
		// The caller passes text that is already serialized; it is stored without any check that
		// it parses as a peripheral.
		return save("peripheralDevice", json);
	}

	public boolean isSelectedPeripheralDevice(JSPeripheralDevice device) {
		JSPeripheralDevice selected = getPeripheralDevice();
		// A missing device on either side, or a stored one without an address, is never a match.
		if (selected == null || device == null || selected.getAddress() == null) {
			return false;
		}
		// Only addresses are compared, with case-sensitive equals, so "AA:BB" and "aa:bb" do not
		// match and all other fields are ignored.
		return selected.getAddress().equals(device.getAddress());
	}

	// ================================================================
	// chat screen
	// ================================================================

	public boolean getCheckChangePtt() {
		return mPrefs.getBoolean("checkChangePtt", false);
	}

	public boolean setCheckChangePtt(boolean value) {
		return save("checkChangePtt", value);
	}

	public int getKeyboardHeight() {
		return mPrefs.getInt("keyboardHeight", 0);
	}

	public int setKeyboardHeight(int value) {
		return save("keyboardHeight", value);
	}

	public int setRoomListWidth(int value) {
		return save("roomListWidth", value);
	}

	public int setRoomListHeight(int value) {
		return save("roomListHeight", value);
	}

	// ================================================================

	public long save(String name, long value) {
		// Java picks the overload from the argument's static type, and each key must always be
		// written with the type its getter reads, since SharedPreferences throws a
		// ClassCastException when getInt meets a stored long, for example.
		Log.d(LOG_TAG, "save - " + name + "=" + value);
		Editor editor = mPrefs.edit();
		editor.putLong(name, value);
		// commit blocks the calling thread until the file is written; the value is returned
		// whatever commit reports, so setters can be used inline, e.g. v = setPTTVolume(5) leaves
		// v at 5.
		editor.commit();
		return value;
	}

	public int save(String name, int value) {
		// Same pattern as the long overload, for int keys such as volumes, periods and the
		// permission flags.
		Log.d(LOG_TAG, "save - " + name + "=" + value);
		Editor editor = mPrefs.edit();
		editor.putInt(name, value);
		editor.commit();
		return value;
	}

	/** A null value removes the key, so its getter gives the default again. */
	public String save(String name, String value) {
		// Only the key name is logged here, so stored string values never show up in the log.
		Log.d(LOG_TAG, "save - " + name);
		Editor editor = mPrefs.edit();
		editor.putString(name, value);
		editor.commit();
		return value;
	}

	public boolean save(String name, boolean value) {
		// Same pattern as the others, for boolean flags such as the power and forced-PTT state.
		Log.d(LOG_TAG, "save - " + name + "=" + value);
		Editor editor = mPrefs.edit();
		editor.putBoolean(name, value);
		editor.commit();
		return value;
	}
}
