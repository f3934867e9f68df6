/*
 * Holds the login details read from a scanned QR code. Gson fills the public fields by matching
 * the JSON keys named in each SerializedName annotation, and the getters and setters only read and
 * write those same fields. Being Serializable lets a whole instance travel as an Intent extra to
 * the result screen, and toString builds a single log line of every field.
 */
package com.ti2.okitoki.ui.join.qr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QrLoginInfoObject implements Serializable {

    /**
     * A field with no matching key in the JSON keeps its Java default: null for the strings and 0
     * for the numbers.
     */
    @Expose
    @SerializedName("bss_id")
    public String bssId;

    @Expose
    @SerializedName("bss_pwd")
    public String bssPwd;

    @Expose
    @SerializedName("login_url")
    public String loginUrl;

    @Expose
    @SerializedName("cp_code")
    public String cpCode;

    /**
     * Only iuid is a long. The other numeric fields are int, so a JSON number beyond the int range
     * fits here but not in sid, expireTime or roomNo.
     */
    @Expose
    @SerializedName("iuid")
    public long iuid;

    @Expose
    @SerializedName("sid")
    public int sid;

    @Expose
    @SerializedName("expire_time")
    public int expireTime;

    @Expose
    @SerializedName("user_name")
    public String userName;

    @Expose
    @SerializedName("room_no")
    public int roomNo;

    @Expose
    @SerializedName("room_name")
    public String roomName;

    public String getBssId() {
        return bssId;
    }

    public String getBssPwd() {
        return bssPwd;
    }

    public String getCpCode() {
        return cpCode;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public long getIuid() {
        return iuid;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomNo() {
        return roomNo;
    }

    public int getSid() {
        return sid;
    }

    public String getUserName() {
        return userName;
    }

    public void setBssId(String bssId) {
        this.bssId = bssId;
    }

    public void setBssPwd(String bssPwd) {
        this.bssPwd = bssPwd;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setIuid(long iuid) {
        this.iuid = iuid;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Every value is wrapped in quotes, numbers included. A null password prints as the word null
     * rather than the mask, so a log line still shows whether a password was present.
     */
    @Override
    public String toString() {
        // the password is masked so it never ends up in logs
        return "QrLoginInfoObject{" +
                "bssId='" + bssId + '\'' +
                ", bssPwd='" + (bssPwd == null ? null : "****") + '\'' +
                ", loginUrl='" + loginUrl + '\'' +
                ", cpCode='" + cpCode + '\'' +
                ", iuid='" + iuid + '\'' +
                ", sid='" + sid + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", userName='" + userName + '\'' +
                ", roomNo='" + roomNo + '\'' +
                ", roomName='" + roomName + '\'' +
                '}';
    }
}
