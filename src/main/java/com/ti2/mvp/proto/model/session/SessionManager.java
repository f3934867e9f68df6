/*
 * Gives the log name of a session status number; any value outside -1..5 yields I_UNKNOWN followed
 * by that number.
 */
package com.ti2.mvp.proto.model.session;

/**
 * Names of the session status values.
 */
public class SessionManager {
	public static String valueOf(int status) {
		switch (status) {
		case -1: return "I_NEW";
		case 0: return "I_LOST";
		case 1: return "I_OPENING";
		case 2: return "I_CONNECTED";
		case 3: return "I_BINDING";
		case 4: return "I_BOUND";
		case 5: return "I_ACTIVE";
		default: return "I_UNKNOWN(" + status + ")";
		}
	}
}
