package com.ti2.okitoki.common.data;

import android.content.Context;

import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.proto.http.rms.json.JSRmsRoomDetailValue;
import com.ti2.okitoki.proto.session.scf.json.JSScfDataRcv;

/**
 * What a notification or popup tells about a received session message: the channel sid, the
 * member it came from, the text shown for it and, for an invitation, the room.
 */
public class NotiObject {
    private long sid;
    private long from;
    private String notiMessage;
    private JSRmsRoomDetailValue roomInfo;

    public NotiObject() {
    }

    public void set(Context context, JSScfDataRcv rcv) {
        this.sid = rcv.getSid();
        this.from = (rcv.getFrom() != null) ? rcv.getFrom().getIuid() : 0L;
        this.notiMessage = PTTUtil.dataRcv2Text(context, rcv);
    }

    public void set(Context context, JSScfDataRcv rcv, JSRmsRoomDetailValue roomInfo) {
        set(context, rcv);
        this.roomInfo = roomInfo;
    }

    public long getSid() {
        return sid;
    }

    public long getFrom() {
        return from;
    }

    public String getNotiMessage() {
        return notiMessage;
    }

    @Override
    public String toString() {
        return "NotiObject{sid=" + sid + ", from=" + from + ", notiMessage='" + notiMessage + "', roomInfo=" + roomInfo + '}';
    }
}
