package com.ti2.okitoki.common.data;

import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.okitoki.proto.session.scf.message.SCF_DATA_REQ;

/**
 * A received chat message: the data of the session message and its group flag (0 is a 1:1
 * chat).
 */
public class ChatRcv {
    private int group;
    private JSScfDataRcv dataRcv;

    public ChatRcv() {
    }

    public void set(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        this.group = req.getGroupFlag();
        this.dataRcv = rcv;
    }

    public int getGroup() {
        return group;
    }

    public JSScfDataRcv getDataRcv() {
        return dataRcv;
    }

    @Override
    public String toString() {
        return "ChatRcv{group=" + group + ", dataRcv=" + dataRcv + '}';
    }
}
