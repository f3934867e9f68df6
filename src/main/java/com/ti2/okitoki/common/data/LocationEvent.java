package com.ti2.okitoki.common.data;

import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;
import com.ti2.okitoki.proto.session.scf.message.SCF_DATA_REQ;

/**
 * A location message received for a channel, sent as JSON with the location event broadcast.
 */
public class LocationEvent {
    private int group;
    private JSScfDataRcv dataRcv;

    public LocationEvent() {
    }

    public void set(SCF_DATA_REQ req, JSScfDataRcv rcv) {
        this.group = req.getGroupFlag();
        this.dataRcv = rcv;
    }

    @Override
    public String toString() {
        return "LocationEvent{group=" + group + ", dataRcv=" + dataRcv + '}';
    }
}
