package com.talrivia.ti2me.core;

/**
 * Floor control (MBCP) callbacks. The engine's MBCP calls the listener the application sets; every
 * callback returns 0 when handled.
 */
public class Ti2MeMbcp {

    public interface v2MbcpListener {
        // A floor request failed; reason 4 is a timeout.
        int cbResultFailTalkReq(int reason);

        // The local floor ended.
        int offGranted(int reason, int priority, int serial);

        // The remote talker's floor ended.
        int offTaken(int serial);

        // The local user got the floor.
        int onGranted(int maxFloor, int maxTalkTime, int alertMargin, int seq);

        // Another talker got the floor.
        int onTaken(int maxFloor, String talkerDomain, String talkerName, String phoneNum, int serial, int priority);

        int onImpGranted();

        int onMovedOutQueuing(int reason);

        int onInQueuingMsg(int priority, int queuePosition);

        // Keep-alive answer; result 0 means no answer came back.
        int onResultAliveAck(int result);

        int onNotiTranslation(int code, int userKey, int sequence, String xResult, String xNictResult);
    }
}
