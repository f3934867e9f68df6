/*
 * Carries one floor-control event between components as plain data. The full constructor fills all
 * nine fields, and toString lists them for logs. Only event, talker, reason and priority have
 * getters, and only event and reason can be changed after construction.
 */
package com.ti2.okitoki.common.data;

import com.ti2.mvp.proto.model.json.JSUser;

/**
 * A floor control event, sent as JSON with the MBCP event broadcast. event: 0 request failed,
 * 1 granted, 2 own floor released, 3 taken by another talker, 4 taken floor ended, 5 queued,
 * 6 left the queue, 7 alive timeout.
 */
public class MbcpEvent {
    private int event;
    private int maxFloor;
    private JSUser talker;
    private int maxTalkTime;
    private int reason;
    private int priority;
    private int queuePosition;
    private int seq;
    private int revokeCode;

    /**
     * Leaves every int at 0 and talker null, so an event of 0 reads as a failed request under the
     * codes above.
     */
    public MbcpEvent() {
    }

    /**
     * Nine positional parameters, eight of them int, so arguments passed in the wrong order still
     * compile and land silently in the wrong fields.
     */
    public MbcpEvent(int event, int maxFloor, JSUser talker, int maxTalkTime, int reason,
                     int priority, int queuePosition, int seq, int revokeCode) {
        this.event = event;
        this.maxFloor = maxFloor;
        this.talker = talker;
        this.maxTalkTime = maxTalkTime;
        this.reason = reason;
        this.priority = priority;
        this.queuePosition = queuePosition;
        this.seq = seq;
        this.revokeCode = revokeCode;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public JSUser getTalker() {
        return talker;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "MbcpEvent{" +
                "event=" + event +
                ", maxFloor=" + maxFloor +
                ", talker=" + talker +
                ", maxTalkTime=" + maxTalkTime +
                ", reason=" + reason +
                ", priority=" + priority +
                ", queuePosition=" + queuePosition +
                ", seq=" + seq +
                ", revokeCode=" + revokeCode +
                '}';
    }
}
