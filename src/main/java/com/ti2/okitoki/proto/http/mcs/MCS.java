/*
 * Static helpers shared by the MCS HTTP requests: a set of header writers that stamp identifying
 * headers onto an HttpUtil before a call, two buildSettingsAuth overloads that copy an
 * authentication response into PTTSettings, and a parser for a loginAllowed flag. The header
 * writers differ in which subset of user number, version, market, id, auth key and body digest
 * they send, reading each value from settings at call time. The authenticated headers therefore
 * carry whatever id and auth key an earlier buildSettingsAuth stored. Both overloads catch every
 * exception, so a failure partway leaves settings holding only the fields written before it.
 */
package com.ti2.okitoki.proto.http.mcs;

import android.text.TextUtils;

import com.ti2.mvp.proto.ApiSettings;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.http.HttpUtil;
import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.proto.JSAppUpdate;
import com.ti2.okitoki.proto.JSAuthInfoRes;
import com.ti2.okitoki.proto.JSAuthRes;
import com.ti2.okitoki.proto.JSBssCompanyInfo;
import com.ti2.okitoki.proto.JSBssEmpInfo;
import com.ti2.okitoki.proto.JSConfigInfo;
import com.ti2.okitoki.proto.JSProfileValue;
import com.ti2.okitoki.proto.JSServerInfo;
import com.ti2.okitoki.proto.ProtoDefine;
import com.ti2.okitoki.proto.http.bss.json.login.JSBssLoginInfo;

import java.util.List;

import org.json.JSONObject;

public class MCS extends ProtoDefine {
	
	public static final int SUBS_TYPE_INSTALL = 0;
	public static final int SUBS_TYPE_RE_INSTALL = 1;
	
	/**
	 * Contract for request objects that can supply their content both as URL text and as a plain
	 * string.
	 */
	public interface IBaseReq {
		String json2URL();
		String json2String();
	}
	
	/**
	 * Sends the requesting user number, the app version and the fixed market value "2", with no id
	 * or auth key.
	 */
	public static void putHeader(HttpUtil http, PTTSettings settings) {
		http.putHeader("tn-req-user", settings.getLocalE164());
		http.putHeader("tn-version", settings.getAppVersion());
		http.putHeader("tn-app-market", "2");
	}
	
	/**
	 * Tells the server whether a password follows: "0" and no tn-passwd header when passwd is null
	 * or empty, otherwise "1" plus the password itself.
	 */
	public static void putHeaderUrl(HttpUtil http, String passwd) {
		if (TextUtils.isEmpty(passwd)) {
			http.putHeader("tn-passwd-is", "0");
		}
		else {
			http.putHeader("tn-passwd-is", "1");
			http.putHeader("tn-passwd", passwd);
		}
	}
	
	/**
	 * Same headers as putHeader plus tn-md5-hs, which carries whatever digest the caller passes
	 * for its body.
	 */
	public static void putHeaderInfo(HttpUtil http, PTTSettings settings, String bodyMd5) {
		http.putHeader("tn-req-user", settings.getLocalE164());
		http.putHeader("tn-version", settings.getAppVersion());
		http.putHeader("tn-app-market", "2");
		http.putHeader("tn-md5-hs", bodyMd5);
	}
	
	/**
	 * Authenticated variant: adds the local id and auth key; the +"" concatenation turns the id
	 * into text, so 123 is sent as "123".
	 */
	public static void putHeaderAuth(HttpUtil http, PTTSettings settings, String bodyMd5) {
		http.putHeader("tn-req-user", settings.getLocalE164());
		http.putHeader("tn-iuid", settings.getLocalId()+"");
		http.putHeader("tn-auth-key", settings.getAuthKey());
		http.putHeader("tn-version", settings.getAppVersion());
		http.putHeader("tn-app-market", "2");
		http.putHeader("tn-md5-hs", bodyMd5);
	}
	
	/**
	 * Reads from ApiSettings rather than PTTSettings, sends the fixed app type "conference", and
	 * writes the presence value as decimal text, so 2 becomes "2".
	 */
	public static void putHeaderPrecense(HttpUtil http, ApiSettings settings, int precense) {
		http.putHeader("tn-iuid", settings.getLocalId()+"");
		http.putHeader("tn-auth-key", settings.getAuthKey());
		http.putHeader("tn-app-type", "conference");
		http.putHeader("tn-region-code", settings.getRegionCode());
		http.putHeader("tn-presence", precense+"");
	}
	
	/**
	 * Crash reports carry id, user number and version but no market value or auth key.
	 */
	public static void putHeaderCrash(HttpUtil http, PTTSettings settings) {
		http.putHeader("tn-iuid", settings.getLocalId()+"");
		http.putHeader("tn-req-user", settings.getLocalE164());
		http.putHeader("tn-version", settings.getAppVersion());
	}
	
	/**
	 * Copies a JSAuthRes into settings. The profile, notice and help objects are dereferenced
	 * without null checks, so if one is missing the resulting exception is caught at the end and
	 * every later field is skipped.
	 */
	public static void buildSettingsAuth(PTTSettings settings, JSAuthRes jsRes) {
		try {
			Log.d("MCS", "[buildSettingsAuth JSAuthRes]:" + jsRes.toString());
			
			// The stored auth key is replaced only by a non-empty one, so an empty response keeps
			// the previous key.
			if (jsRes.getAuthKey() != null && !TextUtils.isEmpty(jsRes.getAuthKey()))
				settings.setAuthKey(jsRes.getAuthKey());
			
			settings.setSubsType(jsRes.getSubsType());
			
			jsRes.getUserInfo();
			// Each connection of each server is stored under that server's name; a server whose
			// connection list is null contributes nothing.
			if (jsRes.getServerList() != null) {
				for (JSServerInfo jsSi : jsRes.getServerList()) {
					if (jsSi.getConnectionList() != null) {
						for (JSServerConnection jsSC : jsSi.getConnectionList()) {
							settings.setServerConnection(jsSi.getName(), jsSC);
						}
					}
				}
			}
			
			// With no nickname, both local name and nickname fall back to the E.164 number, so a
			// name is always set.
			if(TextUtils.isEmpty(jsRes.getProfile().getNickName())) {
				settings.setLocalName(settings.getLocalE164());
				settings.setNickName(settings.getLocalE164());
			} else {
				settings.setLocalName(jsRes.getProfile().getNickName());
				settings.setNickName(jsRes.getProfile().getNickName());	
			}
			
			// The status message is only overwritten when the response has a non-empty one.
			if (!TextUtils.isEmpty(jsRes.getProfile().getStatusMessage()))
				settings.setStatusMessage(jsRes.getProfile().getStatusMessage());
			
			settings.setNewNoticeCnt(jsRes.getNotice().getNewNoticeCnt());
			settings.setLastNoticeTime(jsRes.getNotice().getLastNoticeTime());
			settings.setLastNoticeId(jsRes.getNotice().getLastNoticeId());
			
			settings.setHelpCnt(jsRes.getHelp().getHelpCnt());
			settings.setHelpUrl(jsRes.getHelp().getHelpUrl());
			settings.setLastHelpId(jsRes.getHelp().getLastHelpId());
			
			// Update info is optional; when absent, the previous force-update flag, latest version
			// and download URL stay as they were.
			JSAppUpdate appUpdate = jsRes.getAppUpdate();
			if (appUpdate != null) {
				settings.setForceUpdate(appUpdate.getForceUpdate());
				settings.setAppLatestVersion(appUpdate.getAppVersion());
				settings.setAppDownloadUrl(appUpdate.getAppDownloadUrl());
			}
			if (jsRes.getBspInfo() != null) {
				jsRes.getBspInfo().size();
			}
			
			// The list is stored as one JSON string, and only when it has at least one entry, so
			// an empty list keeps the old value.
			if (jsRes.getBtInfo() != null && jsRes.getBtInfo().size() > 0) {

				settings.setBtInfo(JSUtil.json2String(jsRes.getBtInfo()));
			}
			
			// Each URL is overwritten only when the response's value is non-empty, so missing
			// entries keep earlier URLs.
			if (jsRes.getUrlInfo() != null) {
				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getAgreementInfo()))
					settings.setAgreeInfo(jsRes.getUrlInfo().getAgreementInfo());
				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getPrivacyInfo()))
					settings.setPrivacyInfo(jsRes.getUrlInfo().getPrivacyInfo());
				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getThirdInfo()))
					settings.setThirdInfo(jsRes.getUrlInfo().getThirdInfo());

				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getAdInfo()))
					settings.setAdInfo(jsRes.getUrlInfo().getAdInfo());

				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getLocationInfo()))
					settings.setLocationInfo(jsRes.getUrlInfo().getLocationInfo());

				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getOssInfo()))
					settings.setOssInfo(jsRes.getUrlInfo().getOssInfo());
				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getPrivacyOpInfo()))
					settings.setPrivacyOpInfo(jsRes.getUrlInfo().getPrivacyOpInfo());
				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getPrivacyMdInfo()))
					settings.setPrivacyMdInfo(jsRes.getUrlInfo().getPrivacyMdInfo());
			}

			if (!TextUtils.isEmpty(jsRes.getRecommendUrl()))
				settings.setAppRecommendUrl(jsRes.getRecommendUrl());
		} catch (Exception e) {
            e.printStackTrace();;
		}
	}
	
	/**
	 * Copies a JSAuthInfoRes into settings, covering more than the other overload: id, call
	 * number, BSS notices, login state, employee and company data, config permissions and codec
	 * flags. Order matters because the employee block below rewrites the cp code, auth key and
	 * E.164 number set earlier. The profile, notice info and help objects are dereferenced without
	 * null checks, so a missing one ends the method through the catch.
	 */
	public static void buildSettingsAuth(PTTSettings settings, JSAuthInfoRes jsRes) {
		try {
			JSProfileValue profile = jsRes.getProfile();
			Log.d("MCS", "[buildSettingsAuth JSAuthInfoRes]:" + profile.toString());
			
			if(profile.getIuid()!=null)
				settings.setLocalId(profile.getIuid());				
			
			if (profile.getCallNumber() != null)
				settings.setLocalCallNumber(profile.getCallNumber() + "");
			
			// A non-empty cp code also marks the member as certified; an empty one leaves both
			// settings untouched.
			if (!TextUtils.isEmpty(jsRes.getCpCode())) {
				settings.setCpCode(jsRes.getCpCode());
				settings.setMemberCerti(true);
			}
			
			settings.setSubsType(jsRes.getSubsType());
			
			if (jsRes.getServerList() != null) {
				for (JSServerInfo jsSi : jsRes.getServerList()) {
					if (jsSi.getConnectionList() != null) {
						for (JSServerConnection jsSC : jsSi.getConnectionList()) {
							settings.setServerConnection(jsSi.getName(), jsSC);
						}
					}
				}
			}
			
			if (TextUtils.isEmpty(jsRes.getProfile().getNickName())) {
				settings.setLocalName(settings.getLocalE164());
				settings.setNickName(settings.getLocalE164());
			} else {
				settings.setLocalName(jsRes.getProfile().getNickName());
				settings.setNickName(jsRes.getProfile().getNickName());	
			}
			
			if (!TextUtils.isEmpty(jsRes.getProfile().getStatusMessage()))
				settings.setStatusMessage(jsRes.getProfile().getStatusMessage());
			
			// General and BSS notice counters are copied independently, each only when its block
			// is present.
			if (jsRes.getNoticeInfo().getNotice() != null) {
				settings.setNewNoticeCnt(jsRes.getNoticeInfo().getNotice().getNewNoticeCnt());
				settings.setLastNoticeTime(jsRes.getNoticeInfo().getNotice().getLastNoticeTime());
				settings.setLastNoticeId(jsRes.getNoticeInfo().getNotice().getLastNoticeId());
			}
			if (jsRes.getNoticeInfo().getBssNotice() != null) {
				settings.setNewBssNoticeCnt(jsRes.getNoticeInfo().getBssNotice().getNewNoticeCnt());
				settings.setLastBssNoticeTime(jsRes.getNoticeInfo().getBssNotice().getLastNoticeTime());
				settings.setLastBssNoticeId(jsRes.getNoticeInfo().getBssNotice().getLastNoticeId());
			}
			
			settings.setHelpCnt(jsRes.getHelp().getHelpCnt());
			settings.setHelpUrl(jsRes.getHelp().getHelpUrl());
			settings.setLastHelpId(jsRes.getHelp().getLastHelpId());
			
			JSAppUpdate appUpdate = jsRes.getAppUpdate();
			if (appUpdate != null) {
				settings.setForceUpdate(appUpdate.getForceUpdate());
				settings.setAppLatestVersion(appUpdate.getAppVersion());
				settings.setAppDownloadUrl(appUpdate.getAppDownloadUrl());
			}
			
			if (jsRes.getBtInfo() != null && jsRes.getBtInfo().size() > 0) {

				settings.setBtInfo(JSUtil.json2String(jsRes.getBtInfo()));
			}
			
			if (jsRes.getUrlInfo() != null) {
				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getAgreementInfo()))
					settings.setAgreeInfo(jsRes.getUrlInfo().getAgreementInfo());
				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getPrivacyInfo()))
					settings.setPrivacyInfo(jsRes.getUrlInfo().getPrivacyInfo());
				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getThirdInfo()))
					settings.setThirdInfo(jsRes.getUrlInfo().getThirdInfo());

				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getAdInfo()))
					settings.setAdInfo(jsRes.getUrlInfo().getAdInfo());
				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getLocationInfo()))
					settings.setLocationInfo(jsRes.getUrlInfo().getLocationInfo());
				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getOssInfo()))
					settings.setOssInfo(jsRes.getUrlInfo().getOssInfo());
				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getPrivacyOpInfo()))
					settings.setPrivacyOpInfo(jsRes.getUrlInfo().getPrivacyOpInfo());
				if (!TextUtils.isEmpty(jsRes.getUrlInfo().getPrivacyMdInfo()))
					settings.setPrivacyMdInfo(jsRes.getUrlInfo().getPrivacyMdInfo());
			}

			JSBssLoginInfo loginInfo = jsRes.getLoginInfo();
			if (loginInfo != null) {
				settings.setDeviceChgF(loginInfo.getDeviceChgF());
				settings.setLoginStatus(loginInfo.getLoginStatus());
			}
			
			// When employee info is present, cp code, BSS id, auth key and E.164 number are
			// written unconditionally, replacing the cp code set from getCpCode above.
			JSBssEmpInfo empInfo = jsRes.getBssEmpInfo();
			if (empInfo != null) {
				Log.d("MCS", "buildSettingsAuth() - empInfo: " + empInfo.toString());
				
				settings.setCpCode(empInfo.getCpCode());
				settings.setBssId(empInfo.getBssId());
				settings.setAuthKey(empInfo.getAuthKey());
				settings.setLocalE164(empInfo.getMdn());
				Log.d("MCS", "PTTSettings.setLocalE164() : " + empInfo.getMdn());
				
				String firstLogin = empInfo.getFirstLogin();
				if(TextUtils.isEmpty(firstLogin) == false) {
					settings.setFirstLogin(firstLogin);
				}
				if (!TextUtils.isEmpty(empInfo.getCpName())) {
					settings.setCpName(empInfo.getCpName());
				}
				if (!TextUtils.isEmpty(empInfo.getCpEngName())) {
					settings.setCpEngName(empInfo.getCpEngName());
				}
				if (empInfo.getCpNameType() != null) {
					settings.setCpNameType(empInfo.getCpNameType());
				}
				if (empInfo.getCpOrgManageFlag() != null) {
					settings.setCpOrgManageFlag(empInfo.getCpOrgManageFlag());
				}
				if (empInfo.getActiveAdmin() != null) {
					settings.setActiveAdmin(empInfo.getActiveAdmin());
				}
				
				if (empInfo.getLocationUseYn() != null) {
					// Only the value 1 turns location on; 0 or 2 both turn it off.
					settings.setLocationOnOff(empInfo.getLocationUseYn() == 1 ? true:false);
				}
				
				if (empInfo.getLocationCollectCycle() != null) {
					settings.setLocationCollectPeriod(empInfo.getLocationCollectCycle());
				}
				
				if (empInfo.getLocationReportCycle() != null) {
					settings.setLocationReportPeriod(empInfo.getLocationReportCycle());
				}
				
				settings.setInterruptAuth(empInfo.getInterruptValue());
				
				// A missing logo URL is written as "" so a previous company's logo is not kept.
				if (!TextUtils.isEmpty(empInfo.getCompanyLogoUrl())) {
					settings.setCompanyLogoUrl(empInfo.getCompanyLogoUrl());
				}
				else {
					settings.setCompanyLogoUrl("");
				}
			}			

			JSConfigInfo configInfo = jsRes.getConfigInfo();
			if (configInfo != null) {
				Log.d("MCS", "buildSettingsAuth() - configInfo: " + configInfo.toString());
				
				// The holding time is stored as the device idle interval, only when present.
				if (configInfo.getHoldingTime() != null) {
					settings.setDeviceIdleInterval(configInfo.getHoldingTime());
				}
				
				// The permission values are copied from the config as they are, with no defaults
				// applied.
				settings.setAuth_MessageSend(configInfo.getAuthMessage());
				settings.setAuth_UrgentPTT(configInfo.getAuthUrgentPtt());
				settings.setAuth_Location(configInfo.getAuthLocation());
				settings.setAuth_CreateChannel(configInfo.getAuthCreatechannel());
				settings.setAuth_VideoPTT(configInfo.getAuthVideoPtt());
				settings.setAuth_OneVoiceCall(configInfo.getAuthOneVoiceCall());
				settings.setAuth_OneVideoCall(configInfo.getAuthOneVideoCall());
				settings.setAuth_GroupVoiceCall(configInfo.getAuthGroupVoiceCall());
				settings.setAuth_GroupVideoCall(configInfo.getAuthGroupVideoCall());
				
				settings.setPTT_TalkTime(configInfo.getPttTalkTime());


				settings.setSystemWithPBXAuth(configInfo.getpPbxAuth() == 1 ? true:false);

			}
			

			// Channel ownership is set only for exactly 1; null or any other value clears it.
			if (jsRes.getChannelAuth() != null && jsRes.getChannelAuth() == 1)
				settings.setChannelOwnerFlag(true);
			else 
				settings.setChannelOwnerFlag(false);
			
			// Grade 1 forces PTT on and, when company info exists, stores the company's forced PTT
			// session id; any other grade clears the flag; a null grade leaves it unchanged.
			if (empInfo != null && empInfo.getEmpGrade() != null) {
                if (empInfo.getEmpGrade() == 1) {
					JSBssCompanyInfo compInfo = jsRes.getBssCompanyInfo();
					if(compInfo != null) {
						settings.setForcePttSid(compInfo.getPowerPttSid());
					}
					settings.setForcePttFlag(true);
				} else {
					settings.setForcePttFlag(false);
				}
			}
			
			// The H.265 flag is stored from the response, while the engine's video codec is set to
			// "h264-bp30" whatever that flag is.
			settings.setSystemH265Use(jsRes.getH265Use() == 1 ? true : false);
			PTTEngineer.getInstance(settings.getContext()).setVideoCodec("h264-bp30");

			// SFU use is true only for 1; the PBX prefix list is stored as received and logged.
			settings.setSystemSFUUse(jsRes.getSfuUse() == 1 ? true:false);
			List<String> pbxPrefixs = jsRes.getPbxPrefix();
			settings.setPBXPrefixNums(pbxPrefixs);
			Log.d("MCS", "buildSettingsAuth() - pbxPrefixs: " + pbxPrefixs);

		} catch (Exception e) {
            e.printStackTrace();;
		}
	}
	
	/**
	 * Returns the loginAllowed field of the JSON text; unparsable JSON, a missing key or a
	 * non-boolean value all leave the result false.
	 */
	public static boolean isSupportMultiLogin(String jsonData) {

		boolean loginAllowed = false;

		try {

			JSONObject jsonObject = new JSONObject(jsonData);
			loginAllowed = jsonObject.getBoolean("loginAllowed");
			Log.d("MCS", "isSupportMultiLogin loginAllowed:" + loginAllowed);

		}catch (Exception e) {
            e.printStackTrace();;
		}
		
		return loginAllowed;
	}
}
