/*
 * Holds the list of members to invite into a running call, set and read only through its
 * accessors.
 */
package com.ti2.okitoki.call;

import com.ti2.okitoki.proto.http.rms.json.JSRmsMember;

import java.util.List;

/**
 * Members to invite into a running call.
 */
public class CMD_INVITE_REQ {
    private List<JSRmsMember> inviteeList;

    public List<JSRmsMember> getInviteeList() {
        return inviteeList;
    }

    public void setInviteeList(List<JSRmsMember> inviteeList) {
        this.inviteeList = inviteeList;
    }

    @Override
    public String toString() {
        // Logs only how many invitees there are, 0 when the list is null, not the members
        // themselves.
        return "CMD_INVITE_REQ{invitees=" + (inviteeList != null ? inviteeList.size() : 0) + "}";
    }
}
