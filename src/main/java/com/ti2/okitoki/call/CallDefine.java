/*
 * Turns integer call codes into readable names and maps text media settings onto the engine's enum
 * types. Each nested class is a stateless set of static helpers. The valueOf name lookups fall
 * back to UNKNOWN(n) for any code they do not list, while the media mappers return null, or a
 * default, for a name they cannot match.
 */
package com.ti2.okitoki.call;

import com.talrivia.ptt.PTTAudio;
import com.talrivia.ptt.PTTSession;
import com.talrivia.ptt.PTTVideo;

import java.util.Locale;

/**
 * Names of the call codes (for logs) and the mapping of the settings' media names to the engine's
 * types.
 */
public class CallDefine {

    /**
     * Shared fallback for every name lookup below, so an unlisted code still shows its number; for
     * example, 42 gives UNKNOWN(42).
     */
    private static String unknown(int value) {
        return "UNKNOWN(" + value + ")";
    }

    /**
     * Result codes carried by CMD_RES. The numbering jumps from 10 to 103, so 5 to 8 log as
     * UNKNOWN.
     */
    public static class CMD_RES_CODE {
        public static final int I_OK = 0;
        public static final int I_FAILED = 1;
        public static final int I_NO_CALL = 2;
        public static final int I_IN_OEM_CALL = 3;
        public static final int I_VOIP_FAILED = 4;
        public static final int I_NO_NETWORK = 9;
        public static final int I_NO_RESPONSE = 10;
        public static final int I_NO_SUCH_CHANNEL = 103;
        public static final int I_NOT_CHANNEL_MEMBER = 104;
        public static final int I_PASSWORD_MISMATCH = 107;

        /**
         * Each case returns the constant's own name, so a code and its log text stay in step; for
         * example, 107 gives I_PASSWORD_MISMATCH.
         */
        public static String valueOf(int code) {
            switch (code) {
                case I_OK: return "I_OK";
                case I_FAILED: return "I_FAILED";
                case I_NO_CALL: return "I_NO_CALL";
                case I_IN_OEM_CALL: return "I_IN_OEM_CALL";
                case I_VOIP_FAILED: return "I_VOIP_FAILED";
                case I_NO_NETWORK: return "I_NO_NETWORK";
                case I_NO_RESPONSE: return "I_NO_RESPONSE";
                case I_NO_SUCH_CHANNEL: return "I_NO_SUCH_CHANNEL";
                case I_NOT_CHANNEL_MEMBER: return "I_NOT_CHANNEL_MEMBER";
                case I_PASSWORD_MISMATCH: return "I_PASSWORD_MISMATCH";
                default: return unknown(code);
            }
        }
    }

    /**
     * Leave types read by CMD_BYE_REQ. There is no constant for 0, yet valueOf still names it
     * I_DEFAULT, and 1 falls through to UNKNOWN(1).
     */
    public static class BYE_TYPE {
        public static final int I_INACTIVE = 2;
        public static final int I_PAUSE = 3;
        public static final int I_HANGUP = 4;
        public static final int I_DENY = 5;

        public static String valueOf(int type) {
            switch (type) {
                case 0: return "I_DEFAULT";
                case I_INACTIVE: return "I_INACTIVE";
                case I_PAUSE: return "I_PAUSE";
                case I_HANGUP: return "I_HANGUP";
                case I_DENY: return "I_DENY";
                default: return unknown(type);
            }
        }
    }

    /**
     * Sources of a talk request. The numbers are sparse, so 1 to 3 log as UNKNOWN.
     */
    public static class TALK_FROM {
        public static String valueOf(int from) {
            switch (from) {
                case 0: return "I_SCREEN";
                case 4: return "I_PERIPHERAL";
                case 5: return "I_PTT_KEY";
                case 6: return "I_SOS_SCREEN";
                case 7: return "I_HEADSET";
                case 8: return "I_CHAT_ROOM";
                case 9: return "I_SOS";
                case 10: return "I_SOS_KEY";
                default: return unknown(from);
            }
        }
    }

    /**
     * Floor priorities. Only 1, 3 and 65535 have names, so 2 logs as UNKNOWN(2).
     */
    public static class MBCP_PRIORITY {
        public static String valueOf(int priority) {
            switch (priority) {
                case 1: return "I_NORMAL";
                case 3: return "I_EMERGENCY";
                case 65535: return "I_COMMANDER";
                default: return unknown(priority);
            }
        }
    }

    /**
     * Floor events run without gaps from 0 to 9, so any value outside that range logs as UNKNOWN.
     */
    public static class MBCP_EVENT {
        public static String valueOf(int event) {
            switch (event) {
                case 0: return "I_TALK_REQ_FAILED";
                case 1: return "I_GRANTED";
                case 2: return "I_GRANT_RELEASED";
                case 3: return "I_TAKEN";
                case 4: return "I_TAKEN_RELEASED";
                case 5: return "I_QUEUED";
                case 6: return "I_QUEUE_LEFT";
                case 7: return "I_ALIVE_TIMEOUT";
                case 8: return "I_TRANSLATION_OK";
                case 9: return "I_TRANSLATION_FAILED";
                default: return unknown(event);
            }
        }
    }

    public static class VIDEO_RESOLUTION {
        /**
         * "VGA", "VVGA", "VHD720", ... as the engineer settings hold them; null for a name the
         * engine does not know.
         */
        public static PTTVideo.Resolution valueOfResolution(String name) {
            if (name == null) {
                return null;
            }
            for (PTTVideo.Resolution resolution : PTTVideo.Resolution.values()) {
                // The name is trimmed and matched without case, so " vga " finds the same constant
                // as "VGA". Searching the values returns null for an unknown name, where
                // Enum.valueOf would throw.
                if (resolution.name().equalsIgnoreCase(name.trim())) {
                    return resolution;
                }
            }
            return null;
        }
    }

    public static class VIDEO_CODEC {
        /**
         * "h264-bp30" (any H.264 profile) or "h265"; null otherwise.
         */
        public static PTTVideo.Codec valueOfCodec(String name) {
            if (name == null) {
                return null;
            }
            // Lower-casing with Locale.US keeps the result independent of the device language,
            // which could otherwise change letters before the prefix test.
            String codec = name.trim().toLowerCase(Locale.US);
            // A prefix test lets profile suffixes through: "h264-bp30" and "H264-HP" both give
            // H264, while "vp8" gives null.
            if (codec.startsWith("h265")) {
                return PTTVideo.Codec.H265;
            }
            if (codec.startsWith("h264")) {
                return PTTVideo.Codec.H264;
            }
            return null;
        }
    }

    public static class AUDIO_CODEC {
        /**
         * A codec of the join offer ("opus-nb", "pcmu", "amr-wb-oa", ...). AMR without a packing
         * suffix is bandwidth-efficient, the RTP default. Null for any other name.
         */
        public static PTTAudio.Codec valueOfCodec(String name) {
            if (name == null) {
                return null;
            }
            // Normalises the name to enum style, so "amr-wb-oa" becomes AMR_WB_OA and "opus-nb"
            // becomes OPUS_NB.
            String codec = name.trim().toUpperCase(Locale.US).replace('-', '_');
            // Only the bare AMR names get the _BE suffix: "amr-nb" becomes AMR_NB_BE, while
            // AMR_NB_OA is left alone.
            if (codec.equals("AMR_NB") || codec.equals("AMR_WB")) {
                codec = codec + "_BE";
            }
            // The match is exact and case-sensitive after normalising, and a name with no constant
            // returns null rather than throwing.
            for (PTTAudio.Codec value : PTTAudio.Codec.values()) {
                if (value.name().equals(codec)) {
                    return value;
                }
            }
            return null;
        }
    }

    public static class SRTP_ENCRYPTION {
        /**
         * An AES counter-mode suite name; 256-bit when the name says so, 128-bit otherwise.
         */
        public static PTTSession.SRTP_CRYPTO valueOfEncryption(String name) {
            // Any name containing 256, such as "AES_CM_256_HMAC_SHA1_80", gives 256-bit. A null or
            // any other name, including an unknown suite, falls back to AES_CM_128 and never to
            // null.
            if (name != null && name.contains("256")) {
                return PTTSession.SRTP_CRYPTO.AES_CM_256;
            }
            return PTTSession.SRTP_CRYPTO.AES_CM_128;
        }
    }

    public static class CAMERA_FACEING {
        /**
         * The per-channel camera setting: 1 front, 0 rear.
         */
        public static PTTVideo.CameraType valueOfCamera(int facing) {
            // Only 1 selects the front camera; 0, 2 or a negative value all give the rear one.
            return (facing == 1) ? PTTVideo.CameraType.FRONT_CAMERA : PTTVideo.CameraType.REAR_CAMERA;
        }
    }
}
