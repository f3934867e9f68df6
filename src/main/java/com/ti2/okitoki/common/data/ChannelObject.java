/*
 * Holds one channel on the client and fills it from three sources. setChannelDetailValue copies a
 * full room detail and rebuilds the member list and owner fields. setChannelListValue refreshes
 * only the room header, and setChannel copies another instance. The type checks read roomType
 * through RMS.ROOM_TYPE. isOwner and getMemberListExceptMe compare member iuids with the local id
 * from the ApiGlobals settings. The call fields (times, send and call type, occupied, target
 * number) change only through setChannel and their own setters.
 */
package com.ti2.okitoki.common.data;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMemberDetail;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoipDetail;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomDetailValue;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomListValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel (RMS room) as the client keeps it. It is passed between components as JSON, so every
 * field is plain data. The room detail from the server fills it through setChannelDetailValue, a
 * room list entry through setChannelListValue, and the call makers set the rest.
 */
public class ChannelObject {
    private long sid;
    private String number;
    private String title;
    private int roomType;
    private int channelType;
    private int roomStatus;
    private String notice;
    private String tags;
    private String imageUrl;
    private String thumbUrl;
    private int resourceId;
    /**
     * Starts as "" and setChannelDetailValue skips a null value. The getter therefore returns ""
     * rather than null, unless setChannel copies a null from another instance.
     */
    private String transString = "";
    private String password;
    private int expose;
    /**
     * A boxed Long that stays null until setParentSid or setChannel sets it; neither server fill
     * method touches it.
     */
    private Long parentSid;

    /**
     * isOwner reads 0 here as no known owner, so it never matches even a local id of 0.
     */
    private long ownerIuid;
    private String ownerMdn;
    private String ownerName;

    /**
     * Starts empty, and setMemberList swaps null for an empty list, so the loops in
     * getMemberListExceptMe and setChannel normally get a list to iterate.
     */
    private List<MemberObject> memberList = new ArrayList<MemberObject>();
    private List<JSRmsMember> jsRmsMemberList;
    private MemberObject anotherMember;
    private MyHistoryObject myHistory;

    private long callStartTime;
    private long callEndTime;
    private int sendType;
    private int callType;
    private int local_subtype;
    private int localDeleted;

    private boolean occupied;
    private String targetNumber;

    public ChannelObject() {
    }

    /**
     * Copies every field of the other channel; the member list is copied, not shared.
     */
    public void setChannel(ChannelObject c) {
        // A null source leaves this channel unchanged.
        if (c == null)
            return;

        this.sid = c.sid;
        this.number = c.number;
        this.title = c.title;
        this.roomType = c.roomType;
        this.channelType = c.channelType;
        this.roomStatus = c.roomStatus;
        this.notice = c.notice;
        this.tags = c.tags;
        this.imageUrl = c.imageUrl;
        this.thumbUrl = c.thumbUrl;
        this.resourceId = c.resourceId;
        this.transString = c.transString;
        this.password = c.password;
        this.expose = c.expose;
        this.parentSid = c.parentSid;
        this.ownerIuid = c.ownerIuid;
        this.ownerMdn = c.ownerMdn;
        this.ownerName = c.ownerName;
        // Only the list container is new. The MemberObject elements, jsRmsMemberList,
        // anotherMember and myHistory are the same references as in the source, so changing one of
        // those objects shows in both channels.
        this.memberList = new ArrayList<MemberObject>(c.memberList);
        this.jsRmsMemberList = c.jsRmsMemberList;
        this.anotherMember = c.anotherMember;
        this.myHistory = c.myHistory;
        this.callStartTime = c.callStartTime;
        this.callEndTime = c.callEndTime;
        this.sendType = c.sendType;
        this.callType = c.callType;
        this.local_subtype = c.local_subtype;
        this.localDeleted = c.localDeleted;
        this.occupied = c.occupied;
        this.targetNumber = c.targetNumber;
    }

    /**
     * Takes the room detail from the server. The member list is rebuilt from the detail's members
     * and ROIP gateways, and the member flagged as owner gives the owner fields.
     */
    public void setChannelDetailValue(JSRmsRoomDetailValue detail) {
        // A null detail leaves every field unchanged.
        if (detail == null)
            return;

        // channelType, password, expose, parentSid and the call fields are not in the detail and
        // keep their current values.
        this.sid = detail.getRoomSID();
        this.number = detail.getRoomNo();
        this.title = detail.getTitle();
        this.roomType = detail.getRoomType();
        this.roomStatus = detail.getRoomStatus();
        this.notice = detail.getNotice();
        this.tags = detail.getTags();
        this.imageUrl = detail.getImageUrl();
        this.thumbUrl = detail.getThumbUrl();
        this.resourceId = detail.getResourceId();
        // A null transString from the server keeps the previous value, initially "".
        if (detail.getTransString() != null)
            this.transString = detail.getTransString();

        // Members are gathered in a fresh list and assigned at the end, so a list handed out
        // earlier by getMemberList is not modified in place.
        List<MemberObject> members = new ArrayList<MemberObject>();
        if (detail.getRoomMemberList() != null) {
            for (JSRmsMemberDetail m : detail.getRoomMemberList()) {
                MemberObject member = new MemberObject(m);
                members.add(member);
                // If several members are flagged owner, the last one wins. If none is, the owner
                // fields keep their earlier values.
                if (member.isOwner()) {
                    this.ownerIuid = member.getIuid();
                    this.ownerMdn = member.getMdn();
                    this.ownerName = member.getName();
                }
            }
        }
        // ROIP gateways are appended after the room members, so they come last in memberList and
        // never set the owner fields.
        if (detail.getRoipGatewayList() != null) {
            for (JSRmsRoipDetail r : detail.getRoipGatewayList()) {
                members.add(new MemberObject(r));
            }
        }
        this.memberList = members;
    }

    /**
     * Refreshes only sid, number, title, room type and status. Members, owner, notice and images
     * keep their values, so a channel filled from a detail stays complete after a list refresh.
     */
    public void setChannelListValue(JSRmsRoomListValue value) {
        if (value == null)
            return;

        this.sid = value.getRoomSID();
        this.number = value.getRoomNo();
        this.title = value.getTitle();
        this.roomType = value.getRoomType();
        this.roomStatus = value.getRoomStatus();
    }

    public boolean isTypePTT1To1() {
        return RMS.ROOM_TYPE.isOneChannel(roomType);
    }

    public boolean isTypePTTVideo() {
        // Exactly three room types count as video: PTT video, 1:1 PTT video and company video.
        return roomType == RMS.ROOM_TYPE.I_PTT_VIDEO
                || roomType == RMS.ROOM_TYPE.I_PTT_VIDEO_1TO1
                || roomType == RMS.ROOM_TYPE.I_COMPANY_VIDEO;
    }

    public boolean isTypeAmbientCall1To1() {
        return RMS.ROOM_TYPE.isAmbientCall(roomType);
    }

    public boolean isTypePBXCall1To1() {
        return RMS.ROOM_TYPE.isPbxCall(roomType);
    }

    /**
     * True when the owner of the channel is the local user.
     */
    public boolean isOwner() {
        // The local id is read from the settings on every call, so a change of the logged-in user
        // is seen at once.
        return ownerIuid != 0 && ownerIuid == ApiGlobals.getInstance().getSettings().getLocalId();
    }

    /**
     * The members other than the local user.
     */
    public List<MemberObject> getMemberListExceptMe() {
        // Builds a new list on each call, dropping every member whose iuid equals the local id,
        // duplicates included; memberList itself is not changed. Example: iuids 5, 7, 5 with local
        // id 5 give a list holding only 7.
        long localId = ApiGlobals.getInstance().getSettings().getLocalId();
        List<MemberObject> list = new ArrayList<MemberObject>();
        for (MemberObject member : memberList) {
            if (member.getIuid() != localId) {
                list.add(member);
            }
        }
        return list;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getNotice() {
        return notice;
    }

    public String getTags() {
        return tags;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getTransString() {
        return transString;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setExpose(int expose) {
        this.expose = expose;
    }

    public Long getParentSid() {
        return parentSid;
    }

    public void setParentSid(Long parentSid) {
        this.parentSid = parentSid;
    }

    public long getOwnerIuid() {
        return ownerIuid;
    }

    public void setOwnerIuid(long ownerIuid) {
        this.ownerIuid = ownerIuid;
    }

    public void setOwnerMdn(String ownerMdn) {
        this.ownerMdn = ownerMdn;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public List<MemberObject> getMemberList() {
        // Returns the live list, so additions or removals by the caller change this channel.
        return memberList;
    }

    public void setMemberList(List<MemberObject> memberList) {
        // A non-null list is kept by reference, not copied.
        this.memberList = (memberList != null) ? memberList : new ArrayList<MemberObject>();
    }

    public void setJSRmsMemberList(List<JSRmsMember> jsRmsMemberList) {
        this.jsRmsMemberList = jsRmsMemberList;
    }

    public MemberObject getAnotherMember() {
        return anotherMember;
    }

    public void setAnotherMember(MemberObject anotherMember) {
        this.anotherMember = anotherMember;
    }

    public MyHistoryObject getMyHistory() {
        return myHistory;
    }

    public void setMyHistory(MyHistoryObject myHistory) {
        this.myHistory = myHistory;
    }

    public void setCallStartTime(long callStartTime) {
        this.callStartTime = callStartTime;
    }

    public void setCallEndTime(long callEndTime) {
        this.callEndTime = callEndTime;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getLocal_subtype() {
        return local_subtype;
    }

    public void setLocal_subtype(int local_subtype) {
        this.local_subtype = local_subtype;
    }

    public int getLocalDeleted() {
        return localDeleted;
    }

    public void setLocalDeleted(int localDeleted) {
        this.localDeleted = localDeleted;
    }

    public boolean isOccupied() {
        return occupied;
    }

    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
    }

    public String getTargetNumber() {
        return targetNumber;
    }

    public void setTargetNumber(String targetNumber) {
        this.targetNumber = targetNumber;
    }

    @Override
    public String toString() {
        // Prints only the identifying fields and the member count; a null memberList prints 0.
        return "ChannelObject{" +
                "sid=" + sid +
                ", number='" + number + '\'' +
                ", title='" + title + '\'' +
                ", roomType=" + roomType +
                ", channelType=" + channelType +
                ", roomStatus=" + roomStatus +
                ", ownerIuid=" + ownerIuid +
                ", members=" + (memberList != null ? memberList.size() : 0) +
                '}';
    }
}
