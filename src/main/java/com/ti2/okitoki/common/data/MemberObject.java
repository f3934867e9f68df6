/*
 * Holds one member of a room or contact list as a JSUser, adding server status fields, RoIP
 * gateway fields and UI selection flags. Objects come from three constructors: a full copy of a
 * server member detail, a bare iuid/mdn/name triple, or a RoIP gateway record. Fields a
 * constructor skips keep Java defaults (0, false, null) rather than the -1 and empty-string
 * fallbacks of the detail path, and the status checks below read those defaults as well. The
 * static converters turn server detail lists into bare members and turn members back into
 * JSRmsMember lists, using contact names where present.
 */
package com.ti2.okitoki.common.data;

import android.content.Context;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.json.JSUser;
import com.ti2.okitoki.common.ContactsManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.proto.http.rms.RMS;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;
import com.ti2.okitoki.proto.http.rms.json.JSRmsMemberDetail;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoipDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberObject  extends JSUser implements Serializable{
    private int sid;
    private int room_no;
    private String status_message;

    private int dialing;
    private int owner_flag;
    private String join_time;
    private boolean blocked;
    private boolean banned;

    /**
     * Raw status code read by isOnline, isEnter, isChannelIn and isNotAccepted; 1 and 3 count as
     * online and only 1 counts as entered.
     */
    private int status;
    private int accept_step;
    private int thumb_img_num;
    private int thumb_color_num;
    private String profile_tag;
	private String image_url = null;
	private String thumb_url = null;


    /**
     * Boxed, so it stays null until setMem_cnt is called; no constructor fills it.
     */
    private Integer mem_cnt;
    private boolean invited;

    /**
     * The detail constructor sets these three to -1 when the server leaves them null; the other
     * two constructors leave them at 0.
     */
    private int noSpeakingBy;
    private int noSpeakingType;
    private long noSpeakingTime;

    private int beepId;

    private int subsType;
    /**
     * Stays 0 unless the RoIP constructor sets it, and isRoipGateway counts any value above 0 as a
     * gateway.
     */
    private int roipGatewayId = 0;
    private String roipGatewayName = null;
    /**
     * Keeps -1 for members not built from a RoIP record.
     */
    private int roipAgencyCode = -1;
    private boolean roipFirst = false;

    private static final String LOG_TAG = MemberObject.class.getSimpleName();

    private int favorite;
    private boolean isSelected;
    private boolean isPresence;
    private String positionName;

    private String videoCodec;


    /**
     * Copies a full server member record. Nullable thumbnail numbers fall back to 0 and the
     * no-speaking fields to -1. Blocked, banned and invited become true only for the value 1, so a
     * value of 2 reads as false.
     */
    public MemberObject(JSRmsMemberDetail msMemberDetail){
        this.iuid = msMemberDetail.getIuid();
        this.mdn = msMemberDetail.getMdn();
        this.name = msMemberDetail.getName();
        this.status_message = msMemberDetail.getStatusMessage();
        // Owner flag defaults to 3 when the server sends none
        this.owner_flag = msMemberDetail.getOwnerFlag() != null? RMS.MEMBER_TYPE.valueOf(msMemberDetail.getOwnerFlag()) : 3;
        this.join_time = msMemberDetail.getJoinTime();

        this.blocked = msMemberDetail.getBlocked()==1;
        this.banned = msMemberDetail.getBanned()==1;

        this.status = msMemberDetail.getStatus();
        this.accept_step = msMemberDetail.getAcceptStep();

        if(msMemberDetail.getDefaultImgNum() == null){
            this.thumb_img_num = 0;
        }else{
            this.thumb_img_num = msMemberDetail.getDefaultImgNum();
        }

        if(msMemberDetail.getDefaultColorNum() == null){
            this.thumb_color_num = 0;
        }else{
            this.thumb_color_num = msMemberDetail.getDefaultColorNum();
        }
        this.profile_tag = msMemberDetail.getProfileTag();
        this.image_url = msMemberDetail.getImageUrl();
        this.thumb_url = msMemberDetail.getThumbUrl();
        this.invited = msMemberDetail.getInvited() == 1;
        this.noSpeakingBy = msMemberDetail.getNoSpeakingBy() != null?msMemberDetail.getNoSpeakingBy() : -1;
        this.noSpeakingType = msMemberDetail.getNoSpeakingType() != null?msMemberDetail.getNoSpeakingType() : -1;
        this.noSpeakingTime = msMemberDetail.getNoSpeakingTime() != null?msMemberDetail.getNoSpeakingTime() : -1;
        this.beepId = msMemberDetail.getBeepId();
        this.subsType = msMemberDetail.getSubsType();
        // Never null on this path: an absent position becomes the empty string.
        this.positionName = msMemberDetail.getPositionName() != null ? msMemberDetail.getPositionName() : "";
        // Any nonzero presence value counts as present, so both 1 and 2 give true.
        this.isPresence = !(msMemberDetail.getPresence() == 0);
        this.videoCodec = msMemberDetail.getVideoCodec();
    }

    /**
     * Builds a bare member with only iuid, mdn and name. Status 0 makes isOnline false, owner_flag
     * 0 makes isOwner false, positionName stays null and roipGatewayId stays 0.
     */
    public MemberObject(long iuid, String mdn, String name){
        this.iuid = iuid;
        this.mdn = mdn;
        this.name = name;
    }

    /**
     * Wraps a RoIP gateway as a member. Its iuid comes from PTTUtil.putRoipGatewayId on the
     * gateway id and its mdn is null. The gateway name fills both name and roipGatewayName. Any
     * gateway id above 0 makes isRoipGateway true.
     */
    public MemberObject(JSRmsRoipDetail msRoipDetail) {
        this.iuid = PTTUtil.putRoipGatewayId(msRoipDetail.getRoipGatewayId());
        this.mdn = null;
        this.name = msRoipDetail.getRoipGatewayName();
        this.owner_flag = 3;
        this.blocked = false;
        this.banned = false;

        this.status = msRoipDetail.getStatus();
        this.roipGatewayId = msRoipDetail.getRoipGatewayId();
        this.roipGatewayName = msRoipDetail.getRoipGatewayName();
        this.roipAgencyCode = msRoipDetail.getRoipAgencyCode();
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getRoom_no() {
        return room_no;
    }

    public void setRoom_no(int room_no) {
        this.room_no = room_no;
    }

    public int getDialing() {
        return dialing;
    }

    public void setDialing(int dialing) {
        this.dialing = dialing;
    }

    public int getOwner_flag() {
        return owner_flag;
    }

    public void setOwner_flag(int owner_flag) {
        this.owner_flag = owner_flag;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
    public boolean isBanned() {
		return banned;
	}

	public void setBanned(boolean banned) {
		this.banned = banned;
	}
	public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAccept_step() {
        return accept_step;
    }

    public void setAccept_step(int accept_step) {
        this.accept_step = accept_step;
    }

    public int getDefaultImgNum() {
        return thumb_img_num;
    }

    /**
     * The Integer is unboxed into an int, so passing null throws NullPointerException; the same
     * holds for setDefaultColorNum.
     */
    public void setDefaultImgNum(Integer thumb_img_num) {
        this.thumb_img_num = thumb_img_num;
    }

    public int getDefaultColorNum() {
        return thumb_color_num;
    }

    public void setDefaultColorNum(Integer thumb_color_num) {
        this.thumb_color_num = thumb_color_num;
    }

    public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	public Integer getMem_cnt() {
        return mem_cnt;
    }

    public void setMem_cnt(Integer mem_cnt) {
        this.mem_cnt = mem_cnt;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    /**
     * Same test as isChannelIn. Status 3 counts as online but fails isEnter, which accepts only 1.
     */
    public boolean isOnline(){
        return status == 1 || status == 3;
    }

    public boolean isEnter(){
        return status == 1;
    }

    public boolean isChannelIn(){
        return status == 1 || status == 3;
    }

    /**
     * The name the server gives the member.
     */
    public String getNickName() {
        return this.name;
    }

    /**
     * For a positive iuid, prefers the name ContactsManager holds for it. The server name is used
     * when iuid is 0 or below or the lookup gives null or an empty string, so the result is null
     * for a member built without a name.
     */
    public String getDisplayName(Context context) {
        if(iuid > 0){
            String name = ContactsManager.getInstance(context).getDisplayName(iuid);
            if(name != null && name.length() > 0)
                return name;
        }

        return this.name;
    }

    public int getNoSpeakingBy() {
        return noSpeakingBy;
    }

    public void setNoSpeakingBy(int noSpeakingBy) {
        this.noSpeakingBy = noSpeakingBy;
    }

    public int getNoSpeakingType() {
        return noSpeakingType;
    }

    public void setNoSpeakingType(int noSpeakingType) {
        this.noSpeakingType = noSpeakingType;
    }

    public long getNoSpeakingTime() {
        return noSpeakingTime;
    }

    public void setNoSpeakingTime(long noSpeakingTime) {
        this.noSpeakingTime = noSpeakingTime;
    }

    public int getBeepId() {
        return beepId;
    }

    public void setBeepId(int beepId) {
        this.beepId = beepId;
    }

    public int getSubsType() {
        return subsType;
    }

    public void setSubsType(int subsType) {
        this.subsType = subsType;
    }

    /**
     * Writes a block of debug lines under this class's tag, each prefixed with the caller's tag. A
     * null member logs nothing.
     */
    public static void logMember(MemberObject m, String tag){
        if(m == null)
            return;

        String prevLog = tag+"|MEMBER| ";

        Log.d(LOG_TAG, "================================================");
        Log.d(LOG_TAG, prevLog + "MDN:"+m.getMdn()+"/I:"+m.getIuid() + "/N:"+m.getName());
        Log.d(LOG_TAG, prevLog + "SID:"+m.getSid()+" DIALING:"+m.getDialing());
        Log.d(LOG_TAG, prevLog + "O:"+m.getOwner_flag()+" I:"+m.isInvited() + " S:"+m.getStatus());
        Log.d(LOG_TAG, prevLog + "Banned:"+m.isBanned() + " Blocked:"+m.isBlocked() + " Accept-step:"+m.getAccept_step());
        Log.d(LOG_TAG, prevLog + "Joyn_time:"+m.getJoin_time());
        Log.d(LOG_TAG, "================================================");
    }

    /**
     * Returns null rather than an empty list for null or empty input. Each entry goes through the
     * three-argument constructor, so status, owner flag and the other detail fields are not
     * carried over.
     */
    public static ArrayList<MemberObject> getMemberList(List<JSRmsMemberDetail> msMemberDetail){
        if(msMemberDetail == null || msMemberDetail.size() == 0)
            return null;

        ArrayList<MemberObject> members = new ArrayList<MemberObject>();
        for (JSRmsMemberDetail m: msMemberDetail) {
            MemberObject member = new MemberObject(m.getIuid(), m.getMdn(), m.getName());
            members.add(member);
        }

        return members;
    }

    /**
     * Returns null for null or empty input. Each member's name comes from getDisplayName, so every
     * member with a positive iuid costs one ContactsManager lookup, and contact names take the
     * place of server names in the result.
     */
    public static ArrayList<JSRmsMember> getJSMemberList(Context context, List<MemberObject> members){
        if(members == null || members.size() == 0)
            return null;

        ArrayList<JSRmsMember> jsRmsMemberList = new ArrayList<JSRmsMember>();
        for (MemberObject m: members) {
            JSRmsMember m1 = new JSRmsMember(m.getMdn(), m.getIuid(), m.getDisplayName(context));
            jsRmsMemberList.add(m1);
        }

        return jsRmsMemberList;
    }

    public int getRoipGatewayId() {
        return roipGatewayId;
    }

    public int getRoipAgencyCode() {
        return roipAgencyCode;
    }

    public String getRoipGatewayName() {
        return roipGatewayName;
    }

    public boolean isRoipGateway() {
        // True only for a positive gateway id, which only the RoIP constructor or a gateway id
        // from the server can give.
        return (this.roipGatewayId > 0) ? true : false;
    }

    public String getStatusMessage() {
        return status_message;
    }

    public void setStatusMessage(String status_message) {
        this.status_message = status_message;
    }

    public boolean isRoipFirst() {
        return roipFirst;
    }

    public void setRoipFirst(boolean roipFirst) {
        this.roipFirst = roipFirst;
    }

    public int getFavorite() { return favorite; }

    public void setFavorite(int favorite) { this.favorite = favorite; }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isPresence() {
        return isPresence;
    }

    public void setPresence(boolean presence) {
        isPresence = presence;
    }

    /**
     * True for an invited member who is offline and has accept_step 0. For example, status 0,
     * invited and accept_step 0 gives true, while status 1 with the same flags gives false.
     */
    public boolean isNotAccepted() {
        return !isOnline() && invited && (accept_step == 0);
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public boolean isSubsTypeAdmin() {
        return subsType == 5;
    }

    /**
     * Any code other than 4 or 5 counts as a user, including the default 0 of members built
     * without a detail record.
     */
    public boolean isSubsTypeUser() {
        return !isSubsTypeAdmin() && !isSubsTypeCommander();
    }

    public boolean isSubsTypeCommander() {
        return subsType == 4;
    }

    /**
     * Only owner_flag 1 counts. RoIP members get 3 and bare members 0, so neither is ever an
     * owner.
     */
    public boolean isOwner() {
        return owner_flag == 1;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public String getVideoCodec() {
        return videoCodec;
    }


    /**
     * Lists every field declared here, but not the ones inherited from JSUser other than name and
     * mdn.
     */
    @Override
    public String toString() {
        return "MemberObject{" +
                "sid=" + sid +
                ", room_no=" + room_no +
                ", name=" + name +
                ", mdn" + mdn +
                ", status_message='" + status_message + '\'' +
                ", dialing=" + dialing +
                ", owner_flag=" + owner_flag +
                ", join_time='" + join_time + '\'' +
                ", blocked=" + blocked +
                ", banned=" + banned +
                ", status=" + status +
                ", accept_step=" + accept_step +
                ", thumb_img_num=" + thumb_img_num +
                ", thumb_color_num=" + thumb_color_num +
                ", profile_tag='" + profile_tag + '\'' +
                ", mem_cnt=" + mem_cnt +
                ", invited=" + invited +
                ", image_url='" + image_url + '\'' +
                ", thumb_url='" + thumb_url + '\'' +
                ", noSpeakingBy=" + noSpeakingBy +
                ", noSpeakingType=" + noSpeakingType +
                ", noSpeakingTime=" + noSpeakingTime +
                ", beepId=" + beepId +
                ", subsType=" + subsType +
                ", roipGatewayId=" + roipGatewayId +
                ", roipGatewayName='" + roipGatewayName + '\'' +
                ", roipAgencyCode=" + roipAgencyCode +
                ", roipFirst=" + roipFirst +
                ", favorite=" + favorite +
                ", isSelected=" + isSelected +
                ", isPresence=" + isPresence +
                ", positionName='" + positionName + '\'' +
                ", videoCodec='" + videoCodec + '\'' +
                '}';
    }
}
