/*
 * Holds the auth response that Gson fills from JSON, with each field bound to a hyphenated key
 * through @SerializedName. Nested objects such as server entries, profile, config and employee
 * data are decoded into their own classes. Fields are public and also reachable through plain
 * getters and setters that read and write the same field. Nothing here validates or derives a
 * value, so a key missing from the JSON leaves its field at its initial value: null for objects,
 * lists and Integer, and 0 for the int fields.
 */
package com.ti2.okitoki.proto;

import com.google.gson.annotations.SerializedName;
import com.ti2.okitoki.proto.http.bss.json.login.JSBssLoginInfo;
import com.ti2.okitoki.proto.http.mcs.json.JSMCSBtInfo;
import com.ti2.okitoki.proto.session.scf.JSNoticeInfo;

import java.util.List;

public class JSAuthInfoRes {
	
    @SerializedName("phone-no")
	public String phoneNo;
	
   	@SerializedName("auth-key")
	public String authKey;
	
	/**
	 * "bss-id", "auth-key" and "cp-code" also appear inside JSBssEmpInfo; these top-level copies
	 * are decoded separately and nothing here keeps the two in step.
	 */
	@SerializedName("bss-id")	
	public String bssId;

	@SerializedName("cp-code")	
	public String cpCode;
	
    /**
     * A primitive int, so a missing "subs-type" key reads as 0 and cannot be told apart from a
     * sent 0.
     */
    @SerializedName("subs-type")
	public int subsType;
    
    @SerializedName("ptoken")
	public String ptoken; 
    
    /**
     * Stays null, not empty, when "servers" is absent, so code that iterates it needs a null
     * check; the same holds for btInfo and pbxPrefix.
     */
    @SerializedName("servers")	
	public List<JSServerInfo> serverList;
    
    @SerializedName("profile")	
	public JSProfileValue profile;
    
    @SerializedName("notice-info")	
	public JSNoticeInfo noticeInfo;


    @SerializedName("help")
    public JSHelp help;

    /**
     * The field name starts upper-case, so toString labels it "AppUpdate"; Gson still matches it
     * on the "app-update" key, not on the field name.
     */
    @SerializedName("app-update")
    public JSAppUpdate AppUpdate;

    @SerializedName("bt-info")
    public List<JSMCSBtInfo> btInfo;
    
    @SerializedName("url-info")
    public JSUrlInfo urlInfo;
    
    @SerializedName("login-info")
    public JSBssLoginInfo loginInfo;
    
    @SerializedName("bss-emp-info")
    public JSBssEmpInfo bssEmpInfo;
    
    @SerializedName("config-info")
    public JSConfigInfo configInfo;
    
    @SerializedName("event-popup")
    public JSEventPopup eventPopup;
    
    @SerializedName("bss-company-info")
    public JSBssCompanyInfo bssCompanyInfo;
    
    @SerializedName("event-notice")
    public JSEventNotice eventNotice;
    
    /**
     * An Integer rather than an int, so null means the response carried no top-level "ch-auth"
     * key. JSConfigInfo reads the same key inside "config-info" into an int that defaults to 1.
     */
    @SerializedName("ch-auth")
    public Integer channelAuth;

    /**
     * Nullable like channelAuth, so null means the "reason" key was absent from the response.
     */
    @SerializedName("reason")
    public Integer reason405;

    /**
     * These = 0 initializers run when Gson builds the object through the implicit no-arg
     * constructor. Because 0 is also the int default, an absent "h265-use" or "sfu-use" key reads
     * as 0 either way.
     */
    @SerializedName("h265-use")
    public int h265Use = 0;
    
    @SerializedName("sfu-use")
    public int sfuUse = 0;

    /**
     * The getter returns this same list reference, so changes made through it alter this object's
     * prefixes.
     */
    @SerializedName("pbx-prefix")
	public List<String> pbxPrefix;
    
    public List<String> getPbxPrefix() {
        return pbxPrefix;
    }
    
    public void setPbxPrefix(List<String> pbxPrefix) {
        this.pbxPrefix = pbxPrefix;
    }

    public void setEventNotice(JSEventNotice eventNotice) {
    }

    public Integer getReason405(){
        return reason405;
    }

    public void setReason405(Integer reason405 ){
        this.reason405 = reason405;
    }

    public Integer getChannelAuth(){
        return channelAuth;
    }

    public void setChannelAuth(Integer channelAuth ){
        this.channelAuth = channelAuth;
    }

    public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public String getBssId() {
		return bssId;
	}

	public void setBssId(String bssId) {
		this.bssId = bssId;
	}

	public int getSubsType() {
		return subsType;
	}

	public void setSubsType(int subsType) {
		this.subsType = subsType;
	}

	public String getPtoken() {
		return ptoken;
	}

	public void setPtoken(String ptoken) {
		this.ptoken = ptoken;
	}

	public List<JSServerInfo> getServerList() {
		return serverList;
	}

	public void setServerList(List<JSServerInfo> serverList) {
		this.serverList = serverList;
	}

	public JSProfileValue getProfile() {
		return profile;
	}

	public void setProfile(JSProfileValue profile) {
		this.profile = profile;
	}

	public JSNoticeInfo getNoticeInfo() {
		return noticeInfo;
	}

	public void setNoticeInfo(JSNoticeInfo noticeInfo) {
		this.noticeInfo = noticeInfo;
	}

	public JSHelp getHelp() {
        return help;
    }

    public void setHelp(JSHelp help) {
        this.help = help;
    }

    public JSAppUpdate getAppUpdate() {
        return AppUpdate;
    }

    public void setAppUpdate(JSAppUpdate appUpdate) {
        AppUpdate = appUpdate;
    }
    
    public List<JSMCSBtInfo> getBtInfo() {
        return btInfo;
    }

    public void setBtInfo(List<JSMCSBtInfo> btInfo) {
        this.btInfo = btInfo;
    }

	public JSUrlInfo getUrlInfo() {
		return urlInfo;
	}

	public void setUrlInfo(JSUrlInfo urlInfo) {
		this.urlInfo = urlInfo;
	}
    
    public JSBssLoginInfo getLoginInfo(){
        return loginInfo;
    }

    public void setLoginInfo(JSBssLoginInfo loginInfo){
        this.loginInfo = loginInfo;
    }

    public JSBssEmpInfo getBssEmpInfo() {
        return bssEmpInfo;
    }

    public void setBssEmpInfo(JSBssEmpInfo bssEmpInfo) {
        this.bssEmpInfo = bssEmpInfo;
    }
    
    public JSConfigInfo getConfigInfo(){
        return configInfo;
    }

    public void setConfigInfo(JSConfigInfo configInfo){
        this.configInfo = configInfo;
    }
    
    public JSEventPopup getEventPopup(){
        return eventPopup;
    }

    public void setEventPopup(JSEventPopup eventPopup){
    	this.eventPopup = eventPopup;
    }
    
    public JSBssCompanyInfo getBssCompanyInfo(){
        return bssCompanyInfo;
    }

    public void setBssCompanyInfo(JSBssCompanyInfo bssCompanyInfo){
    	this.bssCompanyInfo = bssCompanyInfo;
    }
    
    
    /**
     * Returns whatever Gson wrote straight into the public eventNotice field from the
     * "event-notice" key.
     */
    public JSEventNotice getEventNotice(){
        return eventNotice;
    }

    public int getH265Use() {
        return this.h265Use;
    }

    public void setH265Use(int h265use) {
        this.h265Use = h265use;
    }

    public int getSfuUse() {
        return this.sfuUse;
    }

    public void setSfuUse(int sfuUse) {
        this.sfuUse = sfuUse;
    }
    
    @Override
    public String toString() {
        // Builds a one-line dump of every field, including authKey and ptoken. Nested objects are
        // rendered through their own toString, String values are wrapped in single quotes, and
        // null fields print as "null".
        return "JSAuthInfoRes{" +
                "phoneNo='" + phoneNo + '\'' +
                ", authKey='" + authKey + '\'' +
                ", bssId='" + bssId + '\'' +
                ", cpCode='" + cpCode + '\'' +
                ", subsType=" + subsType +
                ", ptoken='" + ptoken + '\'' +
                ", serverList=" + serverList +
                ", profile=" + profile +
                ", noticeInfo=" + noticeInfo +
                ", help=" + help +
                ", AppUpdate=" + AppUpdate +
                ", btInfo=" + btInfo +
                ", urlInfo=" + urlInfo +
                ", loginInfo=" + loginInfo + 
                ", bssEmpInfo=" + bssEmpInfo + 
                ", configInfo=" + configInfo +
                ", eventPopup=" + eventPopup+
                ", bssCompanyInfo=" + bssCompanyInfo +
                ", eventNotice=" + eventNotice +
                ", channelAuth=" + channelAuth +
                ", reason405=" + reason405 +
                ", h265Use=" + h265Use +
                ", sfuUse=" + sfuUse +
                ", pbxPrefix=" + pbxPrefix +
                '}';
    }

	/**
	 * These accessors sit after toString but read and write the same "cp-code" field declared near
	 * the top.
	 */
	public String getCpCode() {
		return cpCode;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}
    
}
