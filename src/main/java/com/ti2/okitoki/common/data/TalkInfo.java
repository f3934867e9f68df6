package com.ti2.okitoki.common.data;

/**
 * A talk request or release handed to the service as JSON. command 0 asks for the floor, 1
 * releases it; from tells which key or screen asked.
 */
public class TalkInfo {
    private int command;
    private int priority;
    private int from;
    private boolean toggle;

    public TalkInfo(int command, int priority, int from, boolean toggle) {
        this.command = command;
        this.priority = priority;
        this.from = from;
        this.toggle = toggle;
    }

    public int getCommand() {
        return command;
    }

    public int getPriority() {
        return priority;
    }

    public int getFrom() {
        return from;
    }

    @Override
    public String toString() {
        return "TalkInfo{command=" + command + ", priority=" + priority + ", from=" + from + ", toggle=" + toggle + '}';
    }
}
