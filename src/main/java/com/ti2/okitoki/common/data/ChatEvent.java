package com.ti2.okitoki.common.data;

/**
 * The result of sending one chat message, sent as JSON with the chat event broadcast.
 */
public class ChatEvent {
    private String messageId;
    private int result;
    private long incomingTime;

    public ChatEvent() {
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setIncomingTime(long incomingTime) {
        this.incomingTime = incomingTime;
    }

    @Override
    public String toString() {
        return "ChatEvent{messageId='" + messageId + "', result=" + result + ", incomingTime=" + incomingTime + '}';
    }
}
