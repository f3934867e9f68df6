/*
 * Translates content type text to its numeric code. CTYPES lists each pair; the static block
 * copies them into CODES when the class loads, and valueOfCType looks the text up there. Both
 * tables are private and filled once, so that lookup is the only way in.
 */
package com.ti2.okitoki.proto.session.scf;

import java.util.HashMap;
import java.util.Map;

/**
 * SCF content types: the text a data message carries in content_type, and the code the receivers
 * dispatch on (RuntimeServiceHelper.handleDataRcv, SCFManager.sendLocationRequest).
 */
public class SCF {

	/**
	 * Each row is a text and its code, read back as String and Integer by casts in the static
	 * block; a row whose entries are not a String then an Integer fails class loading, and a text
	 * listed twice keeps its later code.
	 */
	private static final Object[][] CTYPES = {
			{ "imcs/message", 11601 },
			{ "room/event/grant", 20601 },
			{ "room/event/grant/urgent", 20603 },
			{ "room/event/grant/commanded", 20604 },
			{ "call/event/join", 20701 },
			{ "call/event/release", 20702 },
			{ "call/event/close", 20703 },
			{ "call/control/connect", 20704 },
			{ "call/event/denial", 20705 },
			{ "call/event/ban", 20706 },
			{ "call/control/ban", 20708 },
			{ "room/control/invite", 21301 },
			{ "room/event/invite", 21302 },
			{ "room/event/invite/denial", 21303 },
			{ "room/control/ban", 21304 },
			{ "room/event/ban", 21305 },
			{ "room/event/inactivate", 21306 },
			{ "room/event/user-location", 21307 },
			{ "room/control/edit", 21308 },
			{ "room/event/edit", 21309 },
			{ "room/channel/close", 21401 },
			{ "room/channel/release", 21402 },
			{ "room/channel/join", 21403 },
			{ "room/channel/user-enter", 21404 },
			{ "room/channel/user-leave", 21405 },
			{ "room/channel/user-release", 21406 },
			{ "room/channel/leave", 21407 },
			{ "talk/chat/text", 30101 },
			{ "talk/chat/image", 30102 },
			{ "talk/chat/video", 30103 },
			{ "talk/chat/file", 30104 },
			{ "talk/chat/location", 30105 },
			{ "talk/chat/voice", 30106 },
			{ "talk/chat/translate", 30107 },
			{ "call/join", 40101 },
			{ "call/release", 40102 },
			{ "call/denial", 40103 },
			{ "call/media-change", 40104 },
			{ "call/control/media-change", 40201 },
			{ "room/channel/media-change", 41101 },
			{ "room/control/media-change", 41201 },
			{ "location/control/request", 42001 },
			{ "location/control/periodic", 42002 },
			{ "location/control/stop", 42003 },
			{ "location/event/request", 42101 },
			{ "location/event/periodic", 42102 },
			{ "location/event/ignored", 42201 },
			{ "location/event/info", 42301 },
			{ "ope/control/firmware-update", 43001 },
			{ "ope/event/notice", 43002 },
			{ "ope/event/company-notice", 43003 },
			{ "ope/event/license-notice", 43004 },
			{ "ope/event/org-manage", 43005 },
			{ "ope/control/location", 43006 },
			{ "ope/event/org-update", 43007 },
			{ "ope/control/force-ptt", 43008 },
			{ "control/logout/request", 44001 },
			{ "room/event/reload", 44002 },
			{ "control/withdraw/request", 44003 },
			{ "roip/event/enter", 45001 },
			{ "roip/event/release", 45002 },
			{ "stt/event/convert-finished", 46001 },
	};

	/**
	 * Filled only by the static block below; nothing else writes to it.
	 */
	private static final Map<String, Integer> CODES = new HashMap<>();

	static {
		for (Object[] c : CTYPES) {
			CODES.put((String) c[0], (Integer) c[1]);
		}
	}

	/**
	 * The code of a content type; 0 for null or an unknown text.
	 */
	public static int valueOfCType(String ctype) {
		if (ctype == null) {
			return 0;
		}
		// Matching is exact and case-sensitive: talk/chat/text gives 30101, while Talk/Chat/Text
		// gives 0, as does null.
		Integer code = CODES.get(ctype);
		// The code is unboxed only when found, so an unknown text maps to 0 without a
		// NullPointerException.
		return (code != null) ? code : 0;
	}
}
