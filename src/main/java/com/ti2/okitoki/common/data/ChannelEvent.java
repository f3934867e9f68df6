package com.ti2.okitoki.common.data;

/**
 * A change of the channel list, sent as JSON with the channel event broadcast: 0 changed,
 * 1 added, 2 removed, for the channel sid.
 */
public class ChannelEvent {
    private int event;
    private long sid;

    public int getEvent() {
        return event;
    }

    public long getSid() {
        return sid;
    }

    @Override
    public String toString() {
        return "ChannelEvent{event=" + event + ", sid=" + sid + '}';
    }
}
