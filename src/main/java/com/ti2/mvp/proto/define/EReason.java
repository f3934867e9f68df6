package com.ti2.mvp.proto.define;

/**
 * Reason (result) codes: 0 is success; small codes come from the servers (SCF results, room
 * member results), 3xxx from the HTTP client, 4xxx-6xxx from server answers the app maps, and
 * 1000xx from the app's own checks before anything is sent.
 */
public class EReason {
	public static final int EOK = 0;
	/** SCF bind: the session was already bound (still counts as bound). */
	public static final int EALREADY = 7;
	/** SCF: the path to the peer is broken (header result 15, "bad talk"). */
	public static final int EBAD_TALK = 15;
	/** SCF: the connection is in a bad state (header result 16, "bad comm"). */
	public static final int EBAD_COMM = 16;
	/** SCF bind: the session exists already (still counts as bound). */
	public static final int EEXIST = 17;
	/** The channel has no session id. */
	public static final int EINVALID_SID = 18;
	/** A room member is not a valid target. */
	public static final int EINVALID_TARGET = 23;
	/** SCF: the message was sent twice. */
	public static final int EDUPLICATED = 36;
	/** Input/output error: the request failed on the way (refused, timed out, broken). */
	public static final int EIO = 3002;
	/** The response could not be read or parsed. */
	public static final int EPARSE = 3003;
	/** The server host or address is invalid (unknown host, malformed address). */
	public static final int EINVALID_HOSTIP = 3005;
	/** A room member is not linked. */
	public static final int ENOT_LINKED_MEMBER = 4001;
	/** No response came before the message expired. */
	public static final int EEXPIRED = 5002;
	/** The server does not allow the request (HTTP 405). */
	public static final int ENOT_ALLOWED = 6002;
	/** No network. */
	public static final int ENO_NETWORK = 100001;
	/** The target is not a subscriber. */
	public static final int ENOT_SUBSCRIBER = 100002;
	/** The session poller is not running. */
	public static final int ENOT_RUNNING = 100004;
	/** The request could not be started. */
	public static final int EINVOKE = 100005;
	/** Airplane mode is on. */
	public static final int EAIRPLANE_MODE = 100007;
	/** Another call is in progress. */
	public static final int ECALL_IN_PROGRESS = 100008;

	/** The name of a reason code, or its number when it has none. */
	public static String valueOf(int reason) {
		switch (reason) {
		case EOK: return "EOK";
		case EALREADY: return "EALREADY";
		case EBAD_TALK: return "EBAD_TALK";
		case EBAD_COMM: return "EBAD_COMM";
		case EEXIST: return "EEXIST";
		case EINVALID_SID: return "EINVALID_SID";
		case EINVALID_TARGET: return "EINVALID_TARGET";
		case EDUPLICATED: return "EDUPLICATED";
		case EIO: return "EIO";
		case EPARSE: return "EPARSE";
		case EINVALID_HOSTIP: return "EINVALID_HOSTIP";
		case ENOT_LINKED_MEMBER: return "ENOT_LINKED_MEMBER";
		case EEXPIRED: return "EEXPIRED";
		case ENOT_ALLOWED: return "ENOT_ALLOWED";
		case ENO_NETWORK: return "ENO_NETWORK";
		case ENOT_SUBSCRIBER: return "ENOT_SUBSCRIBER";
		case ENOT_RUNNING: return "ENOT_RUNNING";
		case EINVOKE: return "EINVOKE";
		case EAIRPLANE_MODE: return "EAIRPLANE_MODE";
		case ECALL_IN_PROGRESS: return "ECALL_IN_PROGRESS";
		default: return String.valueOf(reason);
		}
	}
}
