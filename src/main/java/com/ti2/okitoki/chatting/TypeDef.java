/*
 * Holds the chatting module's shared constants: media-type codes, integer MIME codes for message
 * and notification kinds, popup and punishment modes, notification-type strings, and numeric
 * feature IDs. The class has no state. Its only logic is valueof, which maps a MIME code back to
 * its constant name, and VALID_MIME_TYPE, which accepts any nonzero code. MIME codes mix
 * single-bit values with multi-bit ones and one repeated value, so they behave as exact codes
 * rather than as flags that can be OR-ed together.
 */
package com.ti2.okitoki.chatting;

/**
 * @ingroup CHATTING
 */
public class TypeDef {

	/**
	 * Android permission name kept as a string constant; the constant's identifier is spelled as
	 * it stands, so references must use that exact spelling.
	 */
	public static final String TFAMIYL_PERMISSION = "com.skt.schoolting.permission.TFAMILY_PERMISSION";

	/** 미디어 타입 - UNKNOWN */
	public static final int MEDIA_TYPE_UNKNOWN = 0;
	/** 미디어 타입 - JPG */
	public static final int MEDIA_TYPE_JPG = 1;
	/** 미디어 타입 - GIF */
	public static final int MEDIA_TYPE_GIF = 2;
	/** 미디어 타입 - VIDEO */
	public static final int MEDIA_TYPE_VIDEO = 3;
	/** 미디어 타입 - 메모리(기본) */
	public static final int MEDIA_TYPE_MEMORY_DEFAULT = 4;
	/** 미디어 타입 - 메모리(사용자 지정) */
	public static final int MEDIA_TYPE_MEMORY_CUSTOM = 5;

	/**
	 * MIME TYPES <BR>
	 * Text
	 */
	public static final int MIME_TYPE_TEXT = 0x00000001;

	/* Multimedia */
	/** MIME_TYPE_STICKER */
	public static final int MIME_TYPE_STICKER = 0x00000010;

	/** MIME_TYPE_PHOTO */
	public static final int MIME_TYPE_PHOTO = 0x00000004;

	/** MIME_TYPE_PHOTO_R1 */
	public static final int MIME_TYPE_PHOTO_R1 = 0x00000080;

	/** MIME_TYPE_SCHEDULE */
	public static final int MIME_TYPE_SCHEDULE = 0x00000008;

	/**
	 * MIME_TYPE_SCHEDULE_LOCATION
	 * 
	 * 일정과 위치 정보를 동시에 가지고 있는 경우입니다.
	 */
	public static final int MIME_TYPE_SCHEDULE_LOCATION = 0x00000100;

	/** MIME_TYPE_EMOTICON */
	public static final int MIME_TYPE_EMOTICON = 0x00000200;

	/** MIME_TYPE_SKT */
	public static final int MIME_TYPE_SKT = 0x00000800;

	/** MIME_TYPE_COMPLEX */
	public static final int MIME_TYPE_COMPLEX = 0x00000400;

	/** MIME_TYPE_LARGE_MESSAGE */
	public static final int MIME_TYPE_LARGE_MESSAGE = 0x00001000;

	/** MIME_TYPE_LARGE_MESSAGE_R1 */
	public static final int MIME_TYPE_LARGE_MESSAGE_R1 = 0x00002000;

	/** MIME_TYPE_LARGE_MESSAGE_R2 */
	public static final int MIME_TYPE_LARGE_MESSAGE_R2 = 0x00004000;

	/** MIME_TYPE_EXPANSION */
	public static final int MIME_TYPE_EXPANSION = 0x00008000;

	/* Album */
	/** MIME_TYPE_ALBUM - 앨범(기존) */
	public static final int MIME_TYPE_ALBUM = 0x00000002;

	/** MIME_TYPE_ALBUM_R1 - 앨범(추가) */
	public static final int MIME_TYPE_ALBUM_R1 = 0x00000002 << 5;

	/* Transfer */
	/** MIME_TYPE_TRANSFER - 전송(기존) */
	public static final int MIME_TYPE_TRANSFER = 0x10000000;

	/** MIME_TYPE_TRANSFER_R1 - 전송(추가) */
	public static final int MIME_TYPE_TRANSFER_R1 = 0x20000000;

	/** MIME_TYPE_TRANSFER_R2 - 전송(추가) */
	public static final int MIME_TYPE_TRANSFER_R2 = 0x40000000;

	/**
	 * MIME_TYPE_TRANSFER_LOCATION - 이동할 위치를 가지고 있는 메시지 입니다.
	 */
	public static final int MIME_TYPE_TRANSFER_LOCATION = 0x00080000;

	/** MIME_TYPE_LOCATION */
	public static final int MIME_TYPE_LOCATION = 0x00400000;

	/*
	 * Message & Notification Messages
	 */
	/** MIME_TYPE_NULL */
	public static final int MIME_TYPE_NULL = 0x00000000;

	/** MIME_TYPE_READED */
	public static final int MIME_TYPE_READED = 0x00000020;
	/** MIME_TYPE_ENTER_ROOM */
	public static final int MIME_TYPE_ENTER_ROOM = 0x00000023;

	/**
	 * Unlike the single-bit codes, 0x22 shares bits with READED (0x20) and ALBUM (0x02), as
	 * ENTER_ROOM (0x23) and CONTACT (0x26) do. A mask test such as type & MIME_TYPE_READED would
	 * also match all of them, so compare these codes for equality.
	 */
	public static final int MIME_TYPE_RADIO = 0x00000022;
	/** MIME_TYPE_FILE */
	public static final int MIME_TYPE_FILE = 0x00000021;

	/** MIME_TYPE_FILE_R1 */
	public static final int MIME_TYPE_FILE_R1 = 0x00000050;
	/** MIME_TYPE_CONTACT */
	public static final int MIME_TYPE_CONTACT = 0x00000026;
	/** MIME_TYPE_NOTIFY_INVITE */
	public static final int MIME_TYPE_NOTIFY_INVITE = 0x00010000;
	/** MIME_TYPE_NOTIFY_LEAVE */
	public static final int MIME_TYPE_NOTIFY_LEAVE = 0x00020000;
	/** MIME_TYPE_NOTIFY_ENTER */
	public static final int MIME_TYPE_NOTIFY_ENTER = 0x00030000;
	/** MIME_TYPE_NOTIFY_GROUP_LEAVE */
	public static final int MIME_TYPE_NOTIFY_GROUP_LEAVE = 0x00200000;
	/** MIME_TYPE_GROUP_INVITE */
	public static final int MIME_TYPE_GROUP_INVITE = 0x00040000;
	/** MIME_TYPE_INVALIDATE - 읽음체크 */
	public static final int MIME_TYPE_INVALIDATE = 0x00080000;
	/** MIME_TYPE_EMERGENCY */
	public static final int MIME_TYPE_EMERGENCY = 0x00100000;

	/**
	 * A status string rather than a MIME code; compared with String.equals, it must match exactly
	 * in lowercase.
	 */
	public static final String LARGE_MESSAGE_STATUS_DOWNLOADED = "downloaded";

	/** MIME_TYPE_CALL_REQUEST */
	public static final int MIME_TYPE_CALL_REQUEST = 0x00000024;
	/** MIME_TYPE_CALL_END */
	public static final int MIME_TYPE_CALL_END = 0x00000025;
	/** MIME_TYPE_CALL_START */
	public static final int MIME_TYPE_CALL_START = 0x00006001;
	/** MIME_TYPE_CALL_FINISH */
	public static final int MIME_TYPE_CALL_FINISH = 0x00006002;

	/* Call Messages */
	/** MIME_TYPE_CALL_AUDIO */
	public static final int MIME_TYPE_CALL_AUDIO = 0x00007001;
	/** MIME_TYPE_CALL_VIDEO */
	public static final int MIME_TYPE_CALL_VIDEO = 0x00007002;
	/** MIME_TYPE_CALL_AUDIO_MISSED */
	public static final int MIME_TYPE_CALL_AUDIO_MISSED = 0x00007003;
	/** MIME_TYPE_CALL_VIDEO_MISSED */
	public static final int MIME_TYPE_CALL_VIDEO_MISSED = 0x00007004;

	/* Talk Messages */
	/** MIME_TYPE_TALK */
	public static final int MIME_TYPE_TALK = 0x00005000;
	/** MIME_TYPE_TALK_AUDIO */
	public static final int MIME_TYPE_TALK_AUDIO = 0x00005001;
	/** MIME_TYPE_TALK_VIDEO */
	public static final int MIME_TYPE_TALK_VIDEO = 0x00005002;
	/** MIME_TYPE_TALK_MISSED */
	public static final int MIME_TYPE_TALK_MISSED = 0x00005003;

	/**
	 * MIME_TYPE_SCHEDULE_TIME - 시간과 위치 정보를 동시에 가지고 있는 경우로 시/분까지 지정가능합니다.
	 */
	public static final int MIME_TYPE_SCHEDULE_TIME = 0x00800000;

	/**
	 * MIME_TYPE_QUICK_ANSWER - 빠른 응답용 메시지 입니다.
	 */
	public static final int MIME_TYPE_QUICK_ANSWER = 0x01600000;

	/**
	 * Returns the constant name of a MIME type, or "UNK(hex)" for an unlisted value.
	 */
	public static String valueof(int type) {
		// The switch matches exact values only, so each case needs a distinct constant; the two
		// constants equal to 0x00080000 cannot both appear, and neither does.
		String result = "";
		// Every constant not listed here falls to the default branch, including the notify, group,
		// transfer, location, emergency, call audio/video, schedule-time and quick-answer codes.
		switch (type) {
		case MIME_TYPE_ALBUM:
			result = "MIME_TYPE_ALBUM";
			break;
		// ALBUM_R1 evaluates to 0x02 << 5 = 0x40, which collides with no other listed case, so it
		// can sit in the same switch.
		case MIME_TYPE_ALBUM_R1:
			result = "MIME_TYPE_ALBUM_R1";
			break;
		case MIME_TYPE_CALL_FINISH:
			result = "MIME_TYPE_CALL_FINISH";
			break;
		case MIME_TYPE_CALL_START:
			result = "MIME_TYPE_CALL_START";
			break;
		case MIME_TYPE_CALL_REQUEST:
			result = "MIME_TYPE_CALL_REQUEST";
			break;
		case MIME_TYPE_CALL_END:
			result = "MIME_TYPE_CALL_END";
			break;
		case MIME_TYPE_CONTACT:
			result = "MIME_TYPE_CONTACT";
			break;
		case MIME_TYPE_EMOTICON:
			result = "MIME_TYPE_EMOTICON";
			break;
		case MIME_TYPE_COMPLEX:
			result = "MIME_TYPE_COMPLEX";
			break;
		case MIME_TYPE_ENTER_ROOM:
			result = "MIME_TYPE_ENTER_ROOM";
			break;
		case MIME_TYPE_EXPANSION:
			result = "MIME_TYPE_EXPANSION";
			break;
		case MIME_TYPE_FILE:
			result = "MIME_TYPE_FILE";
			break;
		case MIME_TYPE_FILE_R1:
			result = "MIME_TYPE_FILE_R1";
			break;
		case MIME_TYPE_LARGE_MESSAGE:
			result = "MIME_TYPE_LARGE_MESSAGE";
			break;
		case MIME_TYPE_LARGE_MESSAGE_R1:
			result = "MIME_TYPE_LARGE_MESSAGE_R1";
			break;
		case MIME_TYPE_LARGE_MESSAGE_R2:
			result = "MIME_TYPE_LARGE_MESSAGE_R2";
			break;
		// Zero has its own name here, even though VALID_MIME_TYPE rejects it.
		case MIME_TYPE_NULL:
			result = "MIME_TYPE_NULL";
			break;
		case MIME_TYPE_PHOTO:
			result = "MIME_TYPE_PHOTO";
			break;
		case MIME_TYPE_PHOTO_R1:
			result = "MIME_TYPE_PHOTO_R1";
			break;
		case MIME_TYPE_RADIO:
			result = "MIME_TYPE_RADIO";
			break;
		case MIME_TYPE_READED:
			result = "MIME_TYPE_READED";
			break;
		case MIME_TYPE_SCHEDULE:
			result = "MIME_TYPE_SCHEDULE";
			break;
		case MIME_TYPE_SCHEDULE_LOCATION:
			result = "MIME_TYPE_SCHEDULE_LOCATION";
			break;
		// A code matches only when it is exactly one case value; a combined value such as
		// 0x00000804 matches none and becomes UNK(804).
		case MIME_TYPE_SKT:
			result = "MIME_TYPE_SKT";
			break;
		case MIME_TYPE_STICKER:
			result = "MIME_TYPE_STICKER";
			break;
		case MIME_TYPE_TALK:
			result = "MIME_TYPE_TALK";
			break;
		case MIME_TYPE_TALK_AUDIO:
			result = "MIME_TYPE_TALK_AUDIO";
			break;
		case MIME_TYPE_TALK_MISSED:
			result = "MIME_TYPE_TALK_MISSED";
			break;
		case MIME_TYPE_TALK_VIDEO:
			result = "MIME_TYPE_TALK_VIDEO";
			break;
		case MIME_TYPE_TEXT:
			result = "MIME_TYPE_TEXT";
			break;
		default:
			// Integer.toHexString gives lowercase hex without leading zeros. For example,
			// MIME_TYPE_EMERGENCY (0x00100000) gives "UNK(100000)", and -1 gives "UNK(ffffffff)"
			// because negatives print as their 32-bit two's complement.
			result = "UNK(" + Integer.toHexString(type) + ")";
			break;
		}
		// Never returns null or an empty string; the initial empty value is always overwritten by
		// some branch.
		return result;
	}

	/**
	 * Checks only that the code is nonzero: any other value passes, including negatives and codes
	 * that valueof reports as UNK.
	 */
	public static boolean VALID_MIME_TYPE(int type) {
		// For example, 0x00000023 and 0x7fffffff both return true; only 0 (MIME_TYPE_NULL) returns
		// false.
		if (type != MIME_TYPE_NULL) {
			return true;
		} else
			return false;
	}

	/**
	 * 0 - 화면 Off ↔ 상단 노출형
	 */
	public static final int ALRIM_POPUP_TYPE_OFF = 0;

	/**
	 * 1 - 화면 On ↔ 팝업형
	 */
	public static final int ALRIM_POPUP_TYPE_SCREENON = 1;

	/**
	 * 2 - 항상 팝업형 + 미리보기
	 */
	public static final int ALRIM_POPUP_TYPE_ON = 2;

	/**
	 * 1 - 회원
	 */
	public static final int ALRIM_PUNISHMENT_TYPE_MEMBER = 1;

	/**
	 * 2 - 게시판
	 */
	public static final int ALRIM_PUNISHMENT_TYPE_BOARD = 2;

	/**
	 * 3 - 게시판 댓글
	 */
	public static final int ALRIM_PUNISHMENT_TYPE_BOARD_REPLY = 3;

	/**
	 * 4 - 방명록
	 */
	public static final int ALRIM_PUNISHMENT_TYPE_GUESTBOOK = 4;

	/**
	 * 5 - 타임라인 비 회원
	 */
	public static final int ALRIM_PUNISHMENT_TYPE_NOT_MEMBER = 5;

	/**
	 * 6 - 소식 댓글
	 */
	public static final int ALRIM_PUNISHMENT_TYPE_REPLY = 6;

	 /**
	  * Notification-type strings carried as exact values. Case and underscores matter when
	  * compared with String.equals: "addPost_Reply_alrim" differs from "addpost_reply_alrim".
	  */
	 public static final String ALRIM_TYPE_APPROVAL_NEEDED = "approval_needed";
	 public static final String ALRIM_TYPE_OUR_CLASSMATES = "our_classmates";
	 public static final String ALRIM_TYPE_NOT_CLASSMATES = "not_classmates";
	 public static final String ALRIM_TYPE_ACCOUNT_CHANGE = "account_change";
	 public static final String ALRIM_TYPE_CHANGE_PROFILE = "change_profile";
	 public static final String ALRIM_TYPE_BAD_USER_REPORT = "bad_user_report";
	 /**
	  * Unlike the MIME codes, these are strings, so valueof does not handle them and an unmatched
	  * value gets no fallback name.
	  */
	 public static final String ALRIM_TYPE_DUPLICATE_LOGIN = "duplicate_login";

	/**
     * addPost_alrim
     */
    public static final String ALRIM_TYPE_ADDPOST_ALRIM = "addPost_alrim";
    /**
     * addPost_like_alrim
     */
    public static final String ALRIM_TYPE_ADDPOST_LIKE_ALRIM = "addPost_like_alrim";
    /**
     * addPost_Reply_alrim
     */
    public static final String ALRIM_TYPE_ADDPOST_REPLY_ALRIM = "addPost_Reply_alrim";
    /**
     * addPost_Reply_an_alrim
     */
    public static final String ALRIM_TYPE_ADDPOST_REPLY_AN_ALRIM = "addPost_Reply_an_alrim";
    /**
     * report_alrim
     */
    public static final String ALRIM_TYPE_REPORT_ALRIM = "report_alrim";
    /**
     * target_alrim
     */
    public static final String ALRIM_TYPE_TARGET_ALRIM = "target_alrim";
    /**
     * pointGift_alrim
     */
    public static final String ALRIM_TYPE_POINTGIFT_ALRIM = "pointGift_alrim";
    /**
     * delegate_alrim
     */
    public static final String ALRIM_TYPE_DELEGATE_ALRIM = "delegate_alrim";
    /**
     * delegate_accept_alrim
     */
    public static final String ALRIM_TYPE_DELEGATE_ACCEPT_ALRIM = "delegate_accept_alrim";
    /**
     * delegate_deny_alrim
     */
    public static final String ALRIM_TYPE_DELEGATE_DENY_ALRIM = "delegate_deny_alrim";
    /**
     * regInviteHost_alrim
     */
    public static final String ALRIM_TYPE_REG_INVITE_HOST_ALRIM = "regInviteHost_alrim";
    /**
     * sch_push
     */
    public static final String ALRIM_TYPE_REQ_REQUEST = "sch_push";
    /**
     * req_read
     */
    public static final String ALRIM_TYPE_REQ_READ = "req_read";
    /**
     * req_delete
     */
    public static final String ALRIM_TYPE_DEL_REQUEST = "req_delete";
    
    /**
     * req_done
     */
    public static final String ALRIM_TYPE_REQ_DONE = "req_done";
    
    /**
     * req_sticker
     */
    public static final String ALRIM_TYPE_REQ_STICKER = "req_sticker";
    
    /**
     * add_board
     */
    public static final String ALRIM_TYPE_ADD_BOARD = "add_board";
    /**
     * add_content
     */
    public static final String ALRIM_TYPE_ADD_CONTENT = "add_content";
    /**
     * add_album
     */
    public static final String ALRIM_TYPE_ADD_ALBUM = "add_album";
    /**
     * add_sticker
     */
    public static final String ALRIM_TYPE_ADD_STICKER = "add_sticker";
    /**
     * add_schedule
     */
    public static final String ALRIM_TYPE_ADD_SCHEDULE = "add_schedule";
    /**
     * mod_schedule
     */
    public static final String ALRIM_TYPE_MOD_SCHEDULE = "mod_schedule";
    /**
     * add_visitor
     */
    public static final String ALRIM_TYPE_ADD_VISITOR = "add_visitor";
    /**
     * add_visitor_reply
     */
    public static final String ALRIM_TYPE_ADD_VISITOR_REPLY = "add_visitor_reply";
    /**
     * add_request
     */
    public static final String ALRIM_TYPE_ADD_REQUEST = "add_request";

    /**
     * 100000 - 쪽지기능
     */
    public static final int FEATURE_ID_TEXT = 100000;
    /**
     * 100006 - 사진기능
     */
    public static final int FEATURE_ID_PHOTO = 100006;
    /**
     * 100003 - 일정기능
     */
    public static final int FEATURE_ID_SCHEDULE = 100003;
    /**
     * 100005 - 스티커 기능
     */
    public static final int FEATURE_ID_STICKER = 100005;
	/**
	 * 100008 - 이모티콘 기능
	 */
	public static final int FEATURE_ID_EMOTICON = 100008;
	/**
	 * 100007 - 동영상 기능
	 */
	public static final int FEATURE_ID_VIDEO = 100007;
	/**
	 * 100100 - 앨범 기능
	 */
	public static final int FEATURE_ID_ALBUM = 100100;
	/**
	 * 100009 - 채팅방 알림메시지 기능
	 */
	public static final int FEATURE_ID_TALK_ROOM_NOTIFY = 100009;
	/**
	 * 100010 - 읽음 표시 기능
	 */
	public static final int FEATURE_ID_READED = 100010;
	/**
	 * 100101 - 일정위치 기능
	 */
	public static final int FEATURE_ID_SCHEDULE_LOCATION = 100101;
	/**
	 * 100111 - 확장 기능
	 */
	public static final int FEATURE_ID_EXPANSION = 100111;
	/**
	 * 100112 - 컴플렉스 기능
	 */
	public static final int FEATURE_ID_COMPLEX = 100112;
	/**
	 * 100113 - SKT전용 기능
	 */
	public static final int FEATURE_ID_SKT = 100113;
	/**
	 * 100114 - 대용량 기능
	 */
	public static final int FEATURE_ID_LARGE_MESSAGE = 100114;
	/**
	 * 100115 - 긴급문자 기능
	 */
	public static final int FEATURE_ID_EMERGENCY = 100115;
	/**
	 * 100116 - 위치 기능
	 */
	public static final int FEATURE_ID_LOCATION = 100116;
	/**
	 * 100117 - 일정시간 기능
	 */
	public static final int FEATURE_ID_SCHEDULE_TIME = 100117;
	/**
	 * 100118 - 빠른응답 기능
	 */
	public static final int FEATURE_ID_QUICK_ANSWER = 100118;


}
