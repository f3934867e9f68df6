package com.ti2.okitoki.common.data;

import com.ti2.okitoki.proto.session.scf.json.JSScfChatReq;

/**
 * A chat message to send over the session, handed to the service as JSON: the request body and
 * whether it goes to a group.
 */
public class ChatInfo {
    private JSScfChatReq chatReq;
    private boolean group;

    public ChatInfo(JSScfChatReq chatReq, boolean group) {
        this.chatReq = chatReq;
        this.group = group;
    }

    public JSScfChatReq getChatReq() {
        return chatReq;
    }

    public boolean isGroup() {
        return group;
    }

    @Override
    public String toString() {
        return "ChatInfo{chatReq=" + chatReq + ", group=" + group + '}';
    }
}
