/*
 * Holds one call or PTT history entry as a mutable bean, together with list-screen state: a
 * checked flag, a first-of-date flag and a search match range. The raw roomType code drives every
 * classification. isPTT, isPTTVideo, isPTT1To1, isGroupPTT and isCallChannelType test it against
 * fixed code sets, while getChannelInfo reduces it to one of the three ROOM_TYPE_ constants
 * through RMS.ROOM_TYPE checks.
 */
package com.ti2.okitoki.common.data;

import com.ti2.okitoki.proto.http.rms.RMS;

public class MyHistoryObject {

    /**
     * getChannelInfo returns one of these three. They are not room codes: 100 to 102 lie outside
     * every set the is* methods test, so storing one in roomType makes all those checks false.
     */
    public static final int ROOM_TYPE_VOICE_CALL = 100;
    public static final int ROOM_TYPE_VIDEO_CALL = 101;
    public static final int ROOM_TYPE_PTT = 102;

    private long historyId;
    private long sid;
    private long rid;
    private long groupId;
    private String historyName;
    /**
     * Raw server room code that every classification method reads; nothing here limits its range.
     */
    private int roomType;
    private int outgoing;
    private long targetIuid;
    private String targetMdn;
    private String targetName;
    private long startTime;
    private long stopTime;
    private long acceptTime;
    private String userList;
    private int record;
    private int result;
    private long starterIuid;
    /**
     * Both flags start false and are only changed through their setters.
     */
    private boolean firstDate = false;
    private boolean checked = false;

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public long getStarterIuid() {
        return starterIuid;
    }

    public void setStarterIuid(long starterIuid) {
        this.starterIuid = starterIuid;
    }

    public long getHistoryId() {
        return historyId;
    }

    public void setHistoryId(long id) {
        this.historyId = id;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getHistoryName() {
        return historyName;
    }

    public void setHistoryName(String historyName) {
        this.historyName = historyName;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getOutgoing() {
        return outgoing;
    }

    public void setOutgoing(int outgoing) {
        this.outgoing = outgoing;
    }

    public long getTargetIuid() {
        return targetIuid;
    }

    public void setTargetIuid(long targetIuid) {
        this.targetIuid = targetIuid;
    }

    public String getTargetMdn() {
        return targetMdn;
    }

    public void setTargetMdn(String targetMdn) {
        this.targetMdn = targetMdn;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public long getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getUserList() {
        return userList;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Leaves out starterIuid, firstDate and the search fields.
     */
    @Override
    public String toString() {
        return "MyHistoryObject{" +
                "historyId=" + historyId +
                ", sid=" + sid +
                ", rid=" + rid +
                ", groupId=" + groupId +
                ", historyName='" + historyName + '\'' +
                ", roomType=" + roomType +
                ", outgoing=" + outgoing +
                ", targetIuid=" + targetIuid +
                ", targetMdn='" + targetMdn + '\'' +
                ", targetName='" + targetName + '\'' +
                ", startTime=" + startTime +
                ", stopTime=" + stopTime +
                ", acceptTime=" + acceptTime +
                ", userList='" + userList + '\'' +
                ", record=" + record +
                ", result=" + result +
                ", checked=" + checked +
                '}';
    }

    /**
     * Default to an empty key and -1 for both ends until a caller sets them, so -1 marks a range
     * that has not been set.
     */
    private String searchKey = "";
    private int searchMatchedStart = -1;
    private int searchMatchedEnd = -1;
    public String getSearchKey() {
        return searchKey;
    }
    public void setSearchKey(String key) {
        searchKey = key;
    }
    public int getSearchMatchedStart() {
        return searchMatchedStart;
    }
    public void setSearchMatchedStart(int start) {
        searchMatchedStart = start;
    }
    public int getSearchMatchedEnd() {
        return searchMatchedEnd;
    }
    public void setSearchMatchedEnd(int end) {
        searchMatchedEnd = end;
    }

    public boolean isFirstDate() {
        return firstDate;
    }

    public void setFirstDate(boolean firstDate) {
        this.firstDate = firstDate;
    }

    /**
     * True for codes 4 through 7. The video and 1-to-1 checks below each test a subset of this
     * set, so any entry passing either of them also passes isPTT.
     */
    public boolean isPTT() {
        if(this.roomType == 6||
                this.roomType == 7 ||
                this.roomType == 4 ||
                this.roomType == 5
        )
            return true;

        return false;
    }

    /**
     * Codes 1, 12 and 22 all belong to the isCallChannelType set too, so a group PTT entry also
     * passes that check, while it fails isPTT.
     */
    public boolean isGroupPTT() {
        if(this.roomType == 1 ||
                this.roomType == 12 ||
                this.roomType == 22)
            return true;

        return false;
    }

    /**
     * Codes 5 and 7. Together with isPTT1To1 this splits the PTT set: 7 passes both, 5 passes only
     * this one, 6 passes only the 1-to-1 check and 4 passes neither.
     */
    public boolean isPTTVideo() {
        if(this.roomType == 7 ||
                this.roomType == 5
        )
            return true;

        return false;
    }

    /**
     * Codes 6 and 7, both inside the isPTT set.
     */
    public boolean isPTT1To1() {
        if(this.roomType == 6||
                this.roomType == 7
        )
            return true;

        return false;
    }

    /**
     * Tests eight codes, none of which is in the isPTT set, so an entry never passes both checks.
     */
    public boolean isCallChannelType() {
        if(this.roomType == 1
                || this.roomType == 11
                || this.roomType == 13
                || this.roomType == 41
                || this.roomType == 12
                || this.roomType == 21
                || this.roomType == 23
                || this.roomType == 22
        )
            return true;

        return false;
    }

    /**
     * Tests audio before video, so a code both RMS.ROOM_TYPE helpers accept maps to
     * ROOM_TYPE_VOICE_CALL. Any code neither helper accepts, including unknown ones, becomes
     * ROOM_TYPE_PTT.
     */
    public int getChannelInfo() {
        if(RMS.ROOM_TYPE.isAudioCall(roomType)){
            return ROOM_TYPE_VOICE_CALL;
        }else if(RMS.ROOM_TYPE.isVideoCall(roomType)){
            return ROOM_TYPE_VIDEO_CALL;
        }else {
            return ROOM_TYPE_PTT;
        }
    }

}
