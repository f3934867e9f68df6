// Stand-in for the media engine's MBCP floor control (com.talrivia.ptt.PTTMbcp): keeps the floor state and answers talk requests, releases and keep-alives through the listener; sends nothing on the wire.
package com.talrivia.ptt;

import com.talrivia.ti2me.core.Ti2MeMbcp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Floor control of one session. The stand-in plays the floor server as well: while started, a
 * talk request on a free floor is granted; a release of a held floor is confirmed; a keep-alive
 * is acked. Without a started endpoint nothing can answer, so a talk request fails with reason 4
 * (timeout) and a keep-alive is answered with 0 (no ack). As with the engine, every answer comes
 * on the engine's own thread, never inside the call that asked for it.
 */
public class PTTMbcp extends PTTMbBase {
    public static final int REASON_TIMEOUT = 4;

    private static final int FLOOR_IDLE = 0;
    private static final int FLOOR_REQUESTING = 1;
    private static final int FLOOR_GRANTED = 2;

    // one engine thread for all floor-control answers
    private static final ExecutorService ENGINE = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "PTTMbcp");
        t.setDaemon(true);
        return t;
    });

    private String localIp;
    private int localPort;
    private String remoteIp;
    private int remotePort;
    private int ssrc;
    private boolean stillAliveEnabled;
    private int stillAlivePeriod;
    private boolean queueEnabled;
    private int srtpMode;
    private boolean sleepMode;
    private int releaseTalkHoldMs;
    private Ti2MeMbcp.v2MbcpListener listener;

    private int floor = FLOOR_IDLE;
    private int seq = 0;

    public synchronized int getLocalPort(String ip, int port) {
        this.localIp = ip;
        this.localPort = port;
        return port;
    }

    public synchronized void setRemotePort(String ip, int port) {
        this.remoteIp = ip;
        this.remotePort = port;
    }

    public synchronized void setSSRC(int ssrc) {
        this.ssrc = ssrc;
    }

    public synchronized void setEnableStillAlive(boolean enable, int period) {
        this.stillAliveEnabled = enable;
        this.stillAlivePeriod = period;
    }

    public synchronized void setEnableQueue(boolean enable) {
        this.queueEnabled = enable;
    }

    public synchronized void setListener(Ti2MeMbcp.v2MbcpListener listener) {
        this.listener = listener;
    }

    public synchronized void setSRTPMode(int mode) {
        this.srtpMode = mode;
    }

    public synchronized void setEnalbeSleepMode(boolean enable) {
        this.sleepMode = enable;
    }

    public synchronized void setReleaseTalkHoldMs(int ms) {
        this.releaseTalkHoldMs = ms;
    }

    /**
     * Asks for the floor. While started, a free floor is granted to this endpoint (onGranted with
     * the requested talk time); a floor already held stays held and gets no second answer. A
     * release made before the grant arrives cancels the request.
     */
    public synchronized int MBCP_TalkReq(final int priority, final int maxTalkTime, String args) {
        if (!started) {
            post(l -> l.cbResultFailTalkReq(REASON_TIMEOUT));
            return 0;
        }
        if (floor != FLOOR_IDLE) {
            return 0;
        }
        floor = FLOOR_REQUESTING;
        post(l -> {
            int grantSeq;
            synchronized (PTTMbcp.this) {
                if (floor != FLOOR_REQUESTING) {
                    return;
                }
                floor = FLOOR_GRANTED;
                grantSeq = ++seq;
            }
            l.onGranted(1, maxTalkTime, 0, grantSeq);
        });
        return 0;
    }

    /**
     * Gives the floor back. A held floor is freed and the release confirmed (offGranted, reason 0);
     * a pending request is dropped; an idle floor is left as it is.
     */
    public synchronized int MBCP_TalkRel() {
        if (floor == FLOOR_GRANTED) {
            floor = FLOOR_IDLE;
            final int relSeq = seq;
            post(l -> l.offGranted(0, 0, relSeq));
        } else if (floor == FLOOR_REQUESTING) {
            floor = FLOOR_IDLE;
        }
        return 0;
    }

    /**
     * A keep-alive is acked with 1 while started, and with 0 (no answer) otherwise.
     */
    public synchronized int MBCP_StillAlive() {
        final int result = started ? 1 : 0;
        post(l -> l.onResultAliveAck(result));
        return 0;
    }

    /**
     * Stopping drops the floor with the endpoint; no answer comes for it any more.
     */
    @Override
    public synchronized void stop() {
        super.stop();
        floor = FLOOR_IDLE;
    }

    private interface Answer {
        void to(Ti2MeMbcp.v2MbcpListener listener);
    }

    private void post(final Answer answer) {
        ENGINE.execute(() -> {
            Ti2MeMbcp.v2MbcpListener l;
            synchronized (PTTMbcp.this) {
                l = listener;
            }
            if (l != null) {
                answer.to(l);
            }
        });
    }
}
