/*
 * Holds the constants shared by RMS server requests: request path segments named CTYPE_*, numeric
 * codes grouped into nested classes, and putHeader, which adds the common request headers. Most
 * nested classes pair int codes with a valueOf that turns a code into a readable name and falls
 * back to "UNK(n)" for any value it does not list, so log output never fails on an unknown code.
 * ROOM_TYPE also has predicates that sort room types by media, by one-to-one versus group, and by
 * call, channel or message kind. Several predicates overlap, so a single type can answer true to
 * more than one of them.
 */
package com.ti2.okitoki.proto.http.rms;

import com.ti2.mvp.proto.model.http.HttpUtil;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.proto.ProtoDefine;

/**
 * RMS Server Request Define
 *
 */
public class RMS extends ProtoDefine
{
    public static final String NAME = "RMS";
    public static final int DEF_CELL_ID = 10000000;
    public static final int DEF_RAT_TYPE = 1;

    /**
     * Bounds of the B2C channel-number range; if both ends are counted, 900000 to 999999 spans
     * 100000 numbers.
     */
    public static final int B2C_CHANNEL_NO_BEGIN = 900000;
    public static final int B2C_CHANNEL_NO_END   = 999999;

    /**
     * Whether a room needs a password: 0 means none, 1 means one is set.
     */
    public static final int ROOM_PASSWORD_REQUIRED_TYPE_NON = 0;
    public static final int ROOM_PASSWORD_REQUIRED_TYPE_SET = 1;

    /*
     * 멤버 초대권한 여부
     */
    public static final int INVITE_AUTH_MEMBER = 0;
    public static final int INVITE_AUTH_OWNER = 1;

    /**
     * Request path segments without a leading slash and without any server part; a caller joins
     * them to a server address.
     */
    public static final String CTYPE_ROOM_NO_CHECK = "room/channel/check";
    public static final String CTYPE_ROOM_SHOW = "room/show";
    public static final String CTYPE_ROOM_SHOW_COMPANY_CHANNEL = "room/show-company-list";
    public static final String CTYPE_ROOM_SHOW_1TO1_CHANNEL = "room/one-to-one/show-list";
    public static final String CTYPE_ROOM_OPEN_BY_CHAT = "room/open/channel-byChat";
    public static final String CTYPE_ROOM_OPEN = "room/open";
    public static final String CTYPE_ROOM_CHANNEL_INQUIRY = "room/open/enable/check";
    public static final String CTYPE_ROOM_JOIN = "room/join/trying";
    public static final String CTYPE_ROOM_JOIN_STATUS = "room/join/status";
    public static final String CTYPE_ROOM_SHOW_MY_CHANNEL = "room/show-my-list";
    public static final String CTYPE_ROOM_CLOSE = "room/close";
    public static final String CTYPE_ROOM_STTP_REQUEST = "sttp/request";
    public static final String CTYPE_ROOM_RECORD_SYNC_LIST = "room/record/rest-file-list";
    public static final String CTYPE_ROOM_SHOW_LIST = "room/show-list";
    public static final String CTYPE_ROOM_SHOW_MY_LIST_BY_SID = "room/show-my-list-by-sid";
    public static final String CTYPE_ROOM_STT_TEXT_LIST = "stt/request/text";
    public static final String CTYPE_ROOM_ACTIVATE = "room/channel/active";
    public static final String CTYPE_ROOM_CELL_INFO = "room/cell-info";
    public static final String CTYPE_ROOM_RECORD_LIST = "room/record/file-list";
    public static final String CTYPE_ROOM_SHOW_COUPON = "room/show/coupon";
    public static final String CTYPE_ROOM_NOTICE = "room/notice";
    public static final String CTYPE_ROOM_EDIT = "room/edit";
    public static final String CTYPE_ROOM_DELEGATE_OWNER = "room/edit/owner";
    public static final String CTYPE_ROOM_EACH_STATUS = "room/each/status";
    public static final String CTYPE_ROOM_SHOW_BY_CALL_LIST = "room/show-list-by-caller-callee";
    public static final String CTYPE_ROOM_FORCE_INVITE = "room/force/invite";

    public static final String CTYPE_SHOW_HOT_CHANNEL = "room/show-hot-channel";

    public static final String CTYPE_MEMBER_BAN = "room/member/ban";
    public static final String CTYPE_MEMBER_SHOW = "room/member/show";
    public static final String CTYPE_EMPTY_CHANNEL_SCAN = "scan/empty-channel-list";
    public static final String CTYPE_RANDOM_CHANNEL_SCAN = "scan/random-channel";
    public static final String CTYPE_CHANNEL_SCAN = "scan/channel-list";
    public static final String CTYPE_CHANNEL_SEEK = "seek/channel-list";
    public static final String CTYPE_SPEAKER_SET_ACTIVE = "speaker/status/set/active";
    public static final String CTYPE_SPEAKER_SET_INACTIVE = "speaker/status/set/inactive";
    public static final String CTYPE_DETECT_FORBIDDEN_WORD = "detect/forbidden-word";
    public static final String CTYPE_LOCATION_UPDATE = "room/location/update";
    public static final String CTYPE_LOCATION_SHOW = "room/location/show";
    public static final String CTYPE_CONTROL_INVITE = "room/control/invite";
    public static final String CTYPE_CONTROL_BAN = "room/control/ban";
    public static final String CTYPE_CHANNEL_PRE_LISTEN_START = "channel/pre-listening/start";
    public static final String CTYPE_CHANNEL_PRE_LISTEN_STOP = "channel/pre-listening/stop";
    public static final String CTYPE_ROOM_SHOW_VISIBLE = "room/show/visible";
    public static final String CTYPE_ROOM_SHOW_INVISIBLE = "room/show/invisible";
    public static final String CTYPE_CLIENT_MESSAGE_SEND = "client/message/send";
    public static final String CTYPE_STATUS_ANSWER_ACCEPT = "room/status/event/answer/accept";
    public static final String CTYPE_STATUS_ANSWER_DENY = "room/status/event/answer/deny";
    public static final String CTYPE_ROOM_SHOW_INVITE_BEFORE_JOIN = "room/show-invite";

    public static final String CTYPE_CHANNEL_RESERVE = "room/channel/reserve";
    public static final String CTYPE_CHANNEL_EXPIRED = "room/channel/expired";

    public static final String CTYPE_ROOM_SHOW_ONE_CHANNEL = "room/show-one";

    /**
     * Adds the four headers common to RMS requests to the given HttpUtil, so it must be called
     * before that request is sent. The local ID is turned into text by string concatenation. The
     * region code is whatever is in settings at call time, and McsPowerOnReq.onRequest stores "KR"
     * there.
     */
    public static void putHeader(HttpUtil http, PTTSettings set)
    {
        http.putHeader("tn-iuid", "" + set.getLocalId());
        http.putHeader("tn-auth-key", set.getAuthKey());
        http.putHeader("tn-app-type", "REALTALK");
        http.putHeader("tn-region-code", set.getRegionCode()); // ex) KR
    }

    /**
     * Room type codes. Values 1 to 8 are channel kinds; the tens digit groups the instant-call and
     * message kinds as 1x audio call, 2x video call, 3x message and 4x PBX call.
     */
    public static class ROOM_TYPE
    {
        public static final int I_DEFAULT = 1;
        public static final int I_PAID = 2;
        public static final int I_COMPANY_AUDIO = 3;
        public static final int I_PTT_AUDIO = 4;
        public static final int I_PTT_VIDEO = 5;
        public static final int I_PTT_AUDIO_1TO1 = 6;
        public static final int I_PTT_VIDEO_1TO1 = 7;
        public static final int I_COMPANY_VIDEO = 8;
        
        public static final int I_TEL_AUDIO_1TO1 = 11; // 즉시 전화 : Voice 1:1
        public static final int I_TEL_AUDIO_GROUP = 12;// 즉시 전화 : 음성 그룹
        public static final int I_TEL_AUDIO_1TO1_AMBIENT = 13; // 즉시 전화 : Voice 1:1 앰비언트
        public static final int I_TEL_VIDEO_1TO1 = 21; // 즉시 전화 : Video 1:1
        public static final int I_TEL_VIDEO_GROUP = 22; // 즉시 전화 : Video 그룹
        public static final int I_TEL_VIDEO_1TO1_AMBIENT = 23; // 즉시 전화 : Video 1:1 앰비언트
        
        public static final int I_MESSAGE_1TO1 = 31; // MSG 1:1
        public static final int I_MESSAGE_GROUP = 32; // MSG Group
        public static final int I_TEL_AUDIO_1TO1_PBX = 41; // 즉시 전화 : PBX

        // Convert room type into name.
        public static String valueOf(int type) {
            // Maps each listed code to its name. Any code in the gaps, such as 9 or 14, returns
            // "UNK(9)" or "UNK(14)".
            switch (type) {
                case I_DEFAULT:
                    return "DEFAULT";
                case I_PAID:
                    return "PAID";
                case I_COMPANY_AUDIO:
                    return "COMPANY_AUDIO";
                case I_PTT_AUDIO:
                    return "PTT_AUDIO";
                case I_PTT_VIDEO:
                    return "PTT_VIDEO";
                case I_PTT_AUDIO_1TO1:
                    return "PTT_AUDIO_1TO1";
                case I_PTT_VIDEO_1TO1:
                    return "PTT_VIDEO_1TO1";
                case I_COMPANY_VIDEO:
                    return "COMPANY_VIDEO";
                case I_TEL_AUDIO_1TO1:
                    return "TEL_AUDIO_1TO1";
                case I_TEL_AUDIO_GROUP:
                	return "TEL_AUDIO_GROUP";
                case I_TEL_AUDIO_1TO1_AMBIENT:
                	return "TEL_AUDIO_1TO1_AMBIENT";
                case I_TEL_VIDEO_1TO1:
                    return "TEL_VIDEO_1TO1";
                case I_TEL_VIDEO_GROUP:
                	return "TEL_VIDEO_GROUP";
                case I_TEL_VIDEO_1TO1_AMBIENT:
                	return "TEL_VIDEO_1TO1_AMBIENT";
                case I_MESSAGE_1TO1:
                	return "MESSAGE_1TO1";
                case I_MESSAGE_GROUP:
                	return "MESSAGE_GROUP";
                case I_TEL_AUDIO_1TO1_PBX:
                	return "TEL_AUDIO_1TO1_PBX";
                default:
                	return "UNK(" + type + ")";
            }
        }

        // Is video room?
        public static boolean isVideo(int ntype) {
            // True for the six video types, both channels and calls. Audio, message, PBX and the
            // DEFAULT and PAID types all return false.
            return ((ntype == I_COMPANY_VIDEO)
                    || (ntype == I_PTT_VIDEO)
                    || (ntype == I_PTT_VIDEO_1TO1)
                    || (ntype == I_TEL_VIDEO_1TO1)
                    || (ntype == I_TEL_VIDEO_GROUP)
                    || (ntype == I_TEL_VIDEO_1TO1_AMBIENT));
        }

        // Is 1:1 room?
        public static boolean is1To1(int nRoomType) {
            // True for the eight one-to-one types, which include the message and PBX kinds. For
            // example, 41 returns true here even though it is neither a video type nor a channel.
            return ((nRoomType == ROOM_TYPE.I_PTT_AUDIO_1TO1)
                    || (nRoomType == ROOM_TYPE.I_PTT_VIDEO_1TO1)
                    || (nRoomType == ROOM_TYPE.I_TEL_AUDIO_1TO1)
                    || (nRoomType == ROOM_TYPE.I_TEL_AUDIO_1TO1_AMBIENT)
                    || (nRoomType == ROOM_TYPE.I_TEL_AUDIO_1TO1_PBX)
                    || (nRoomType == ROOM_TYPE.I_TEL_VIDEO_1TO1)
                    || (nRoomType == ROOM_TYPE.I_TEL_VIDEO_1TO1_AMBIENT)
                    || (nRoomType == ROOM_TYPE.I_MESSAGE_1TO1)
                    );
        }

        // Is 1:1 WalkiTalkie room?
        public static boolean isOneChannel(int nRoomType) {
            // Narrower than is1To1: only the two one-to-one PTT channel types, 6 and 7, return
            // true; one-to-one calls and messages return false.
            return ((nRoomType == ROOM_TYPE.I_PTT_AUDIO_1TO1)
                    || (nRoomType == ROOM_TYPE.I_PTT_VIDEO_1TO1));
        }

        // Audio 즉시전화 여부를 확인
        public static boolean isAudioCall(int nRoomType) {
            // The audio call types include ambient (13) and PBX (41), so any type for which
            // isPbxCall is true also makes this method return true.
            return ((nRoomType == ROOM_TYPE.I_TEL_AUDIO_1TO1)
            		|| (nRoomType == ROOM_TYPE.I_TEL_AUDIO_GROUP)
            		|| (nRoomType == ROOM_TYPE.I_TEL_AUDIO_1TO1_AMBIENT)
            		|| (nRoomType == ROOM_TYPE.I_TEL_AUDIO_1TO1_PBX));
        }
        
        // PBX 즉시전화 여부를 확인
        public static boolean isPbxCall(int nRoomType) {
        	return ((nRoomType == ROOM_TYPE.I_TEL_AUDIO_1TO1_PBX));
        }

        // Video 즉시전화 여부를 확인
        public static boolean isVideoCall(int nRoomType) {
            // Only the three video call types; PTT and company video channels return false here
            // but true from isVideo.
            return ((nRoomType == ROOM_TYPE.I_TEL_VIDEO_1TO1)
            		|| (nRoomType == ROOM_TYPE.I_TEL_VIDEO_GROUP)
            		|| (nRoomType == ROOM_TYPE.I_TEL_VIDEO_1TO1_AMBIENT));
        }

        // Is TelCall history type?
        public static boolean isTelHistory(int nRoomType) {
        	// The ambient types 13 and 23 are left out, so ambient calls return false here even
        	// though isAudioCall or isVideoCall returns true for them.
        	return ((nRoomType == ROOM_TYPE.I_TEL_AUDIO_1TO1)
        			|| (nRoomType == ROOM_TYPE.I_TEL_AUDIO_GROUP)
        			|| (nRoomType == ROOM_TYPE.I_TEL_VIDEO_1TO1)
        			|| (nRoomType == ROOM_TYPE.I_TEL_VIDEO_GROUP)
        			|| (nRoomType == ROOM_TYPE.I_TEL_AUDIO_1TO1_PBX));
        }

        // Is group type that is not a channel? [ TEL_AUDIO / TEL_VIDEO / MSG ]
        public static boolean isGroupNotChannel(int nRoomType) {
        	// Group types that are not channels: the audio group call (12), the video group call
        	// (22) and the message group (32).
        	return ((nRoomType == ROOM_TYPE.I_TEL_AUDIO_GROUP) 
        			|| (nRoomType == ROOM_TYPE.I_TEL_VIDEO_GROUP)
        			|| (nRoomType == ROOM_TYPE.I_MESSAGE_GROUP));
        }

        // Is ambient call type?
        public static boolean isAmbientCall(int nRoomType) {
            // True only for the two ambient call types, one audio (13) and one video (23).
            return ((nRoomType == ROOM_TYPE.I_TEL_AUDIO_1TO1_AMBIENT)
            		|| (nRoomType == ROOM_TYPE.I_TEL_VIDEO_1TO1_AMBIENT));
        }

        // Is Group channel type? [ PTT / PTT_VIDEO / COMPANY ]
        public static boolean isGroupChannel(int nRoomType) {
        	// Only PTT and company group channels, both audio and video. DEFAULT (1), PAID (2) and
        	// the one-to-one PTT types 6 and 7 return false.
        	return ((nRoomType == ROOM_TYPE.I_PTT_AUDIO) || (nRoomType == ROOM_TYPE.I_COMPANY_AUDIO)
        			||(nRoomType == ROOM_TYPE.I_PTT_VIDEO) || (nRoomType == ROOM_TYPE.I_COMPANY_VIDEO));
        }

        // Is MSG Message call type? [ Group / 1:1 MSG ]
        public static boolean isMsgRoom(int nRoomType) {
        	// True for the one-to-one message (31) and the message group (32).
        	return (nRoomType == ROOM_TYPE.I_MESSAGE_1TO1 || nRoomType == ROOM_TYPE.I_MESSAGE_GROUP);
        }
        
        // Is Company Group channel call type? [ COMPANY_AUDIO / COMPANY_VIDEO ]
        public static boolean isCompany(int nRoomType) {
        	// True only for the company audio (3) and company video (8) channels; the PTT channels
        	// return false.
        	return ((nRoomType == ROOM_TYPE.I_COMPANY_AUDIO) || (nRoomType == ROOM_TYPE.I_COMPANY_VIDEO));
        }
    }

    /**
     * Channel kind codes. This class has no valueOf, and the values 4 to 6 are not defined.
     */
    public static class CHANNEL_TYPE
    {
        public static final int I_USER_MADE = 0; //사용자가 만든 채널
        public static final int I_COMPANY = 1;
        public static final int I_DEFAULT = 2;
        public static final int I_DEPART = 3;
        public static final int I_ALL_AT_ONCE = 7;
    }

    /**
     * Room visibility codes; -1 sits outside the two real states and stands for both together.
     */
    public static class EXPOSE_TYPE
    {
        public static final int I_ALL = -1; // 전체
        public static final int I_CLOSED = 0; // 비공개
        public static final int I_OPEN = 1; // 공개

        public static String valueOf(int type) {
            switch (type) {
	            case I_ALL:
	                return "ALL";
	            case I_CLOSED:
	                return "CLOSED";
	            case I_OPEN:
	                return "OPEN";
	            default:
	            	return "UNK(" + type + ")";
            }
        }
    }

    /*
     * 방 목록 정렬 옵션 구분
     */
    public static class SORT_TYPE
    {
        /**
         * Sort orders for room lists; codes 0 to 3 run without gaps, and any other code maps to
         * "UNK(n)".
         */
        public static final int I_POPULAR = 0; //인기순
        public static final int I_NEWEST = 1; //최신순
        public static final int I_ALPHA = 2; //이름순
        public static final int I_CHANNELNO = 3; //채널번호순

        public static String valueOf(int type) {
            switch (type) {
	            case I_POPULAR:
	                return "POPULAR";
	            case I_NEWEST:
	                return "NEWEST";
	            case I_ALPHA:
	                return "ALPHA";
	            case I_CHANNELNO:
	                return "CHANNELNO";
	            default:
	                return "UNK(" + type + ")";
            }
        }
    }

    /**
     * 닉네임, 방이름, 방번호, 전체 에 맞는 검색 조건
     */
    public static class SEARCH_TYPE
    {
        /**
         * Search fields; 0 is not defined, so valueOf(0) returns "UNK(0)", while -1 selects all
         * fields.
         */
        public static final int I_ALL = -1; // 전체
        public static final int I_ROOM_NAME = 1; // 방이름
        public static final int I_ROOM_NO = 2; // 방번호
        public static final int I_NICK_NAME = 3; //닉네임
        public static final int I_TAG = 4; // 태그

        public static String valueOf(int type) {
            switch (type) {
	            case I_ALL:
	                return "ALL";
	            case I_ROOM_NAME:
	                return "ROOM_NAME";
	            case I_ROOM_NO:
	                return "ROOM_NO";
	            case I_NICK_NAME:
	                return "NICK_NAME";
	            case I_TAG:
	                return "TAG";
	            default:
	                return "UNK(" + type + ")";
            }
        }
    }

    /**
     * 내가 Owner, Member 이거나 조인한 방 만을 보기위한 구분
     */
    public static class MY_SEARCH_TYPE {
        /**
         * Filters on the caller's relation to a room; the all-rooms value is 10 rather than the
         * next number in sequence, so 3 to 9 map to "UNK(n)".
         */
        public static final int I_INVITED = 0; //멤버인 방만
        public static final int I_OWNED = 1; // 오너인 방만
        public static final int I_JOINED = 2; // 조인한 방만...
        public static final int I_ALL = 10; // 모두 보기

        public static String valueOf(int type) {
            switch (type) {
	            case I_INVITED:
	                return "INVITED";
	            case I_OWNED:
	                return "OWNED";
	            case I_JOINED:
	                return "JOINED";
	            case I_ALL:
	                return "ALL";
	            default:
	                return "UNK(" + type + ")";
            }
        }
    }

    /**
     * 멤버 구분
     *
     */
    public static class MEMBER_TYPE {
        /**
         * Member roles in both string and int form. valueOf(int) returns the same string
         * constants, so the two valueOf methods convert 1 to 3 back and forth.
         */
        public static final String OWNER = "owner";
        public static final String SUB_OWNER = "sub_owner";
        public static final String MEMBER = "member";
        public static final int I_OWNER = 1;
        public static final int I_SUB_OWNER = 2;
        public static final int I_MEMBER = 3;

        public static String valueOf(int type) {
            switch (type) {
	            case I_OWNER:
	                return OWNER;
	            case I_SUB_OWNER:
	                return SUB_OWNER;
	            case I_MEMBER:
	                return MEMBER;
	            default:
	                return "UNK(" + type + ")";
            }
        }

        /**
         * equals is called on the constant, so a null argument returns -1 without throwing.
         * Matching is case-sensitive: "Owner" also returns -1.
         */
        public static int valueOf(String strType) {
            if (OWNER.equals(strType)) {
                return I_OWNER;
            }
            else if (SUB_OWNER.equals(strType)) {
                return I_SUB_OWNER;
            }
            else if (MEMBER.equals(strType)) {
                return I_MEMBER;
            }
            return -1;
        }
    }

    /**
     * The sign of the code gives the seek direction: -1 front, 1 back, and 0 both directions.
     */
    public static class SEEK_DIR {
        public static final int I_FRONT = -1;
        public static final int I_ALL = 0;
        public static final int I_BACK = 1;

        public static String valueOf(int type) {
            switch (type) {
	            case I_FRONT:
	                return "FRONT";
	            case I_ALL:
	                return "ALL";
	            case I_BACK:
	                return "BACK";
	            default:
	                return "UNK(" + type + ")";
            }
        }
    }

    /**
     * Subscriber kind codes start at 3; valueOf maps 0 to 2 and anything above 6 to "UNK(n)".
     */
    public static class RMS_SUBS_TYPE {
        public static final int I_USER = 3;
        public static final int I_COMMANDER = 4;
        public static final int I_ADMIN = 5;
        public static final int I_ROIP = 6;

        public static String valueOf(int type){
            switch (type){
                case I_USER:
                    return "USER";
                case I_COMMANDER:
                    return "COMMANDER";
                case I_ADMIN:
                    return "ADMIN";
                case I_ROIP:
                    return "ROIP";
                default:
                    return "UNK(" + type + ")";
            }
        }
    }

    /**
     * User Status: Server define struct
     *
     */
    public static class RMS_USER_STATUS {
        /**
         * User presence codes reported by the server; 5 to 8 are not defined, so 9 (release)
         * stands apart.
         */
        public static final int USER_STATUS_DISABLE = 0;        // Disable
        public static final int USER_STATUS_ENTER = 1;          // User Enter.
        public static final int USER_STATUS_LEAVE = 2;          // User Leave.
        public static final int USER_STATUS_ENTER_INACTIVE = 3; // InActive.
        public static final int USER_STATUS_CALLING = 4;        // Calling
        public static final int USER_STATUS_RELEASE = 9;        // Release

        public static String valueOf(int type) {
            switch (type) {
                case USER_STATUS_DISABLE:
                    return "USER_STATUS_DISABLE";
                case USER_STATUS_ENTER:
                    return "USER_STATUS_ENTER";
                case USER_STATUS_LEAVE:
                    return "USER_STATUS_LEAVE";
                case USER_STATUS_ENTER_INACTIVE:
                    return "USER_STATUS_ENTER_INACTIVE";
                case USER_STATUS_CALLING:
                    return "USER_STATUS_CALLING";
                case USER_STATUS_RELEASE:
                    return "USER_STATUS_RELEASE";
                default:
                    return "UNK(" + type + ")";
            }
        }

    }

    /**
     * 수락 상태
     * 
     */
    public static class ACCEPT_STEP {
    	/**
    	 * Answer state of an invitation or event, where 0 means no answer yet, 1 means accepted
    	 * and 2 means denied.
    	 */
    	public static final int I_STANDBY = 0;
        public static final int I_ACCEPTED = 1;
        public static final int I_DENY = 2;

        public static String valueOf(int type) {
            switch (type) {
                case I_STANDBY:
                    return "STANDBY";
                case I_ACCEPTED:
                    return "ACCEPTED";
            	case I_DENY:
            		return "DENY";
                default:
                    return "UNK(" + type + ")";
            }
        }
    }
}
