/*
 * Holds per-user permission flags and timing values that Gson decodes from the "config-info"
 * object. Unlike the other response classes, most fields here are private ints with initial
 * values, so a key missing from the JSON keeps its built-in default. Every permission flag starts
 * at 1, pttTalkTime at 3600 and pPbxAuth at 0. Only holdingTime is a nullable Integer with no
 * default.
 */
package com.ti2.okitoki.proto;

import com.google.gson.annotations.SerializedName;

public class JSConfigInfo {
	/**
	 * Public and nullable; null means "holding-time" was absent, because no default is supplied.
	 */
	@SerializedName("holding-time")
	public Integer holdingTime;
	/**
	 * These defaults apply because Gson creates the object through the implicit no-arg
	 * constructor, which runs the initializers before values from the JSON overwrite them. For
	 * example, a config-info of {"p-message-auth":0} leaves authMessage at 0 and every other
	 * permission at 1.
	 */
	@SerializedName("p-message-auth")
	private int authMessage = 1;
	@SerializedName("p-urgentptt-auth")
	private int authUrgentPtt = 1;
	@SerializedName("p-location-auth")
	private int authLocation = 1;
	@SerializedName("p-location-share-auth")
	private int authLocationShare = 1;
	@SerializedName("p-ch-one-ptt-auth")
	private int authOnePtt = 1;
	/**
	 * Reads "ch-auth", the same key that JSAuthInfoRes reads at the top level into a nullable
	 * Integer; here a missing key gives 1.
	 */
	@SerializedName("ch-auth")
	private int authCreatechannel = 1;
	@SerializedName("p-video-ptt-auth")
	private int authVideoPtt = 1;
	@SerializedName("p-one-voice-call-auth")
	private int authOneVoiceCall = 1;
	@SerializedName("p-one-video-call-auth")
	private int authOneVideoCall = 1;
	@SerializedName("p-group-voice-call-auth")
	private int authGroupVoiceCall = 1;
	@SerializedName("p-group-video-call-auth")
	private int authGroupVideoCall = 1;
	@SerializedName("p-talk-time")
	private int pttTalkTime = 3600;
	/**
	 * Defaults to 0, unlike the permission flags above, which default to 1.
	 */
	@SerializedName("p-pbx-auth")
	private int pPbxAuth = 0;
	
	public int getAuthCreatechannel() {
		return authCreatechannel;
	}
	
	public int getAuthGroupVideoCall() {
		return authGroupVideoCall;
	}
	
	public int getAuthGroupVoiceCall() {
		return authGroupVoiceCall;
	}
	
	public int getAuthLocation() {
		return authLocation;
	}
	
	public int getAuthLocationShare() {
		return authLocationShare;
	}
	
	public int getAuthMessage() {
		return authMessage;
	}
	
	public int getAuthOnePtt() {
		return authOnePtt;
	}
	
	public int getAuthOneVideoCall() {
		return authOneVideoCall;
	}
	
	public int getAuthOneVoiceCall() {
		return authOneVoiceCall;
	}
	
	public int getAuthUrgentPtt() {
		return authUrgentPtt;
	}
	
	public int getAuthVideoPtt() {
		return authVideoPtt;
	}
	
	public Integer getHoldingTime() {
		return holdingTime;
	}
	public int getPttTalkTime() {
		return pttTalkTime;
	}
	
	/**
	 * The accessor names keep the lower-case p prefix, as getpPbxAuth and setpPbxAuth.
	 */
	public int getpPbxAuth() {
		return pPbxAuth;
	}
	
	public void setAuthCreatechannel(int authCreatechannel) {
		this.authCreatechannel = authCreatechannel;
	}
	
	public void setAuthGroupVideoCall(int authGroupVideoCall) {
		this.authGroupVideoCall = authGroupVideoCall;
	}
	
	public void setAuthGroupVoiceCall(int authGroupVoiceCall) {
		this.authGroupVoiceCall = authGroupVoiceCall;
	}
	
	public void setAuthLocation(int authLocation) {
		this.authLocation = authLocation;
	}
	
	public void setAuthLocationShare(int authLocationShare) {
		this.authLocationShare = authLocationShare;
	}
	
	public void setAuthMessage(int authMessage) {
		this.authMessage = authMessage;
	}
	
	public void setAuthOnePtt(int authOnePtt) {
		this.authOnePtt = authOnePtt;
	}
	
	public void setAuthOneVideoCall(int authOneVideoCall) {
		this.authOneVideoCall = authOneVideoCall;
	}
	
	public void setAuthOneVoiceCall(int authOneVoiceCall) {
		this.authOneVoiceCall = authOneVoiceCall;
	}
	
	public void setAuthUrgentPtt(int authUrgentPtt) {
		this.authUrgentPtt = authUrgentPtt;
	}
	
	public void setAuthVideoPtt(int authVideoPtt) {
		this.authVideoPtt = authVideoPtt;
	}
	
	public void setHoldingTime(Integer holdingTime) {
		this.holdingTime = holdingTime;
	}
	public void setPttTalkTime(int pttTalkTime) {
		this.pttTalkTime = pttTalkTime;
	}
	
	public void setpPbxAuth(int pPbxAuth) {
		this.pPbxAuth = pPbxAuth;
	}
	
	@Override
	public String toString() {
		// The labels here differ from the field names: authMessage prints as sendMessage and
		// authCreatechannel as createChannel, so search logs by these labels.
		return "JSConfigInfo{" + 
		"holdingTime=" + holdingTime +  
		", sendMessage=" + authMessage +
		", urgentPtt=" + authUrgentPtt +
		", location=" + authLocation +
		", locationShare=" + authLocationShare +
		", onePtt=" + authOnePtt +
		", createChannel=" + authCreatechannel +
		", videoPtt=" + authVideoPtt +
		", voiceCall=" + authOneVoiceCall +
		", videoCall=" + authOneVideoCall +
		", groupVoiceCall=" + authGroupVoiceCall +
		", groupVideoCall=" + authGroupVideoCall +
		", pttTalkTime=" + pttTalkTime +
		", pPbxAuth=" + pPbxAuth +
		"}";
		
	}
	
	
}
