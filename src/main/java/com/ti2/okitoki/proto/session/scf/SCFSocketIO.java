/*
 * Keeps one SCF server connection open on Android and moves messages over it using two threads.
 * begin() starts the main loop in run(). That loop sleeps on the FMQueue for a period chosen by
 * getWaitPeriod(), then drives the session status through open, bind, ready and close, sends
 * pings, and expires and writes queued messages. open() starts an INTask reader thread that passes
 * each incoming message to checkIncoming(), which wakes the main loop through the same queue. The
 * two threads share the session status, the ping fields, BindManager and the queue. Long waits are
 * backed by an exact wake-up alarm, and the main wake lock is released during them so the device
 * may sleep.
 */
package com.ti2.okitoki.proto.session.scf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.ti2.mvp.proto.common.DateUtil;
import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.common.NetworkUtil;
import com.ti2.mvp.proto.define.EReason;
import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.mvp.proto.model.session.FlowedMessage;
import com.ti2.mvp.proto.model.session.MESSAGE;
import com.ti2.mvp.proto.model.session.SESSION;
import com.ti2.mvp.proto.model.session.SessionManager;
import com.ti2.okitoki.PTTIntent;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.Utils;
import com.ti2.okitoki.proto.session.scf.json.JSScfData;
import com.ti2.okitoki.proto.session.scf.message.SCF_BIND_REQ;
import com.ti2.okitoki.proto.session.scf.message.SCF_DATA_REQ;
import com.ti2.okitoki.proto.session.scf.message.SCF_DATA_RES;
import com.ti2.okitoki.proto.session.scf.message.SCF_HEADER;
import com.ti2.okitoki.proto.session.scf.message.SCF_MESSAGE;
import com.ti2.okitoki.proto.session.scf.message.SCF_PING_REQ;
import com.ti2.okitoki.proto.session.scf.message.SCF_PING_RES;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.NetworkInterface;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Status values set here are 1 while the socket opens, 2 once it is open, 3 after the bind is
 * sent, 4 when the bind is accepted, 5 when ready for data, and 0 after close; -1 is treated like
 * 0 when the loop starts.
 */
public class SCFSocketIO implements Runnable {

    public static final String TAG = SCFSocketIO.class.getSimpleName();

    /**
     * Retry pause and poll period while not ready or while a ping is outstanding; also the gap
     * required between reconnects while at most five opens have been counted.
     */
    public static final int WAIT_BIND_TIMEO = 1 * 1000; // 1 sec.
    /**
     * Poll period while any message sits in the queue, so pending sends and expiries are checked
     * ten times a second.
     */
    public static final int WAIT_DATA_TIMEO = 100; // 0.1 sec.

    /**
     * Long wait and keep-alive alarm delay whenever the status is not 5.
     */
    public static final int WAIT_EBOUND_TIMEO = 60 * 1000; // 1 min.
    /**
     * Long wait and alarm delay once the status is 5.
     */
    public static final int WAIT_LONG_TIMEO = 10 * 60 * 1000; // 10 min.
    /**
     * Socket connect timeout, the deadline for statuses 1 and 3, and the reconnect gap after more
     * than five opens.
     */
    public static final int BIND_EXPIRE_TIMEO = 5 * 1000; // 5 sec.
    /**
     * Lifetime of each queued data message; an entry with no response after 7 s gets result 5002
     * and the connection is dropped.
     */
    public static final int DATA_EXPIRE_TIMEO = 7 * 1000; // 7 sec.
    /**
     * Once more than this many opens are counted since the last init(), reconnecting stops until
     * init() is called again.
     */
    public static final int MAX_BIND_TRIES = 10; // TRY COUNT
    /**
     * Above this many opens, the gap required between reconnects grows from WAIT_BIND_TIMEO to
     * BIND_EXPIRE_TIMEO.
     */
    public static final int HALF_BIND_TRIES = 5; // TRY COUNT

    public static final int WAIT_PING_TIMEO = 1 * 1000; // 1 sec.
    /**
     * An outstanding ping older than this closes the connection.
     */
    public static final int PING_EXPIRE_TIMEO = 5 * 1000; // 5 sec.

    /**
     * Shared by the alarm set and the alarm cancelled; both must build the same PendingIntent for
     * the cancel to match.
     */
    public static final int PING_REQCODE = 6010;
    public static final int PING_SHORT_TIMEO = 30 * 1000; // 30 sec.
    private Context mContext = null;
    private SCFSocket mSocket = null;
    private ScfSession mSession = null;
    private SESSION.Listener mListener = null;
    private InputStream mIN = null;
    private OutputStream mOUT = null;
    /**
     * Holds pending and sending entries, and is also the object the main loop sleeps on and is
     * woken through.
     */
    private FMQueue mFMQ = null;
    private boolean mRunning = true;
    private BindManager mBindManager = null;
    private FMBuffer mINBuffer;
    private FMBuffer mOTBuffer;
    private INTask mINTask = null;
    /**
     * Set by checkPoller() to ask for a ping on the next pass at status 5.
     */
    private boolean pingReqFlag = false;
    /**
     * Send time of the outstanding ping, or 0 when none is outstanding.
     */
    private long pingReqTime = 0;
    /**
     * Send time of the last ping; it sets the 10-minute ping interval.
     */
    private long lastPingReqTime = 0;
    /**
     * Set by resetPoller(); the next loop pass closes the connection, and close() clears the flag.
     */
    private boolean closeFlag = false;
    private PowerManager.WakeLock mMainLock = null;
    private PowerManager.WakeLock mTaskLock = null;

    public SCFSocketIO(Context context, ScfSession session, SESSION.Listener listener) {


        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mContext = context;
        mSession = session;
        mListener = listener;
        mBindManager = new BindManager();


        mINBuffer = new FMBuffer(24);
        mOTBuffer = new FMBuffer(24);
        // Each entry built in sendMessage carries its own deadline of queue time plus
        // DATA_EXPIRE_TIMEO.
        mFMQ = new FMQueue(DATA_EXPIRE_TIMEO);


        // Partial wake locks keep the CPU running; nothing is acquired here.
        mMainLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "" + TAG + "/Main");
        mTaskLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "" + TAG + "/Task");
    }

    /**
     * Moves the status to 3 and writes a bind request built from stored settings. The reply is
     * handled by checkIncoming on the reader thread; if the status is still 3 after 5 s, run()
     * closes the connection.
     */
    private void bindReq() throws IOException {

        Log.i(TAG, "[" + SessionManager.valueOf(mSession.getStatus()) + "] bindReq()... ");

        updateStatus(3, "bindReq");

        SCF_MESSAGE req = new SCF_BIND_REQ(
                PTTSettings.getInstance(mContext).getLocalId(),
                PTTSettings.getInstance(mContext).getLocalE164(),
                "REALTALK",
                PTTSettings.getInstance(mContext).getAuthKey(),
                PTTSettings.getInstance(mContext).getRegionCode(),
                2,
                0, // Flags,
                PTTUtil.getDeviceId(mContext));

        write(req);
    }

    /**
     * Reads at most one message and handles it by command id. It returns false on any read failure
     * or protocol error, which makes INTask stop and flag a problem. A null read counts as
     * success.
     */
    private boolean checkIncoming() {
        try {
            SCF_MESSAGE res = read();

            if (res == null) {
                return true; // EAGAIN
            }

            // The finally block releases this lock on every path, including the null return, where
            // release is skipped because it checks isHeld.
            taskLockAcquire(0, "checkIncoming");

            Log.v(TAG, "[" + SCF_HEADER.umcToString(res.getHeader().getCommandId()) + "] checkIncoming()... ");
            Utils.appendLog(TAG, "[" + SCF_HEADER.umcToString(res.getHeader().getCommandId()) + "] checkIncoming()... ");

            int reason = res.getHeader().getResult();

            switch (res.getHeader().getCommandId()) {
                case 2: {
                    // server ping: answer right away
                    write(new SCF_PING_RES(0));
                }
                break;
                // Bind response: results 0, 7 and 17 count as success. Any other result throws, so
                // the reader stops and the main loop reconnects.
                case 16385: {

                    if ((reason == 0)
                            || (reason == 7)
                            || (reason == 17)) {
                        Log.i(TAG, "BIND SUCCESS.");

                        updateStatus(4, "checkIncoming/BIND_RES");

                        // Zeroing the try count means a later drop reconnects after about 1 s
                        // again.
                        mBindManager.init("checkIncoming");

                        // resend messages still waiting for a response, with fresh payload ids
                        FlowedMessage[] fms = mFMQ.toSendingArray();
                        // Entries still waiting for a response are written again before the status
                        // reaches 5, so they go out ahead of new pending messages. Data requests
                        // get a new id in both the entry and the header, so the coming response is
                        // found by getSending().
                        for (FlowedMessage fm : fms) {
                            if (fm.getMessage() instanceof SCF_DATA_REQ) {
                                SCF_MESSAGE msg = (SCF_DATA_REQ) fm.getMessage();
                                int pid = nextPayloadId();
                                fm.setPayloadId(pid);
                                msg.getHeader().setPayloadId(pid);

                            }

                            Log.e(TAG, "BOUND --> send again: " + fm.getPayloadId() + ", " + fm.getMessageId());
                            write((SCF_MESSAGE) fm.getMessage());

                        }

                        // Status 5 plus the wake-up lets run() drain pending messages at once
                        // instead of after its current wait.
                        updateStatus(5, "checkIncoming/BIND_RES");

                        mFMQ.wakeup("checkIncoming/BIND_RES");
                    } else {
                        Log.e(TAG, "BIND FAILED - RES(" + EReason.valueOf(reason) + ")");
                        throw new Exception("bindRes failed!!");
                    }
                }
                break;
                // Ping response: pingReqTime is cleared before the result is checked. That ends
                // the 5 s ping deadline in run() even when the result is an error, which then
                // throws.
                case 16386: {
                    pingReqTime = 0;

                    if (reason != 0) {
                        Log.e(TAG, "PING FAILED - RES(" + EReason.valueOf(reason) + ")");

                        throw new Exception("pingRes failed!!");
                    }
                }
                break;
                // Data response: result 15 ends the connection and 36 is only logged. Any other
                // result goes to the matching sending entry; listener errors are caught there so
                // they cannot stop the reader.
                case 16394: {
                    SCF_DATA_RES msg = (SCF_DATA_RES) res;


                    if (reason == 15) {
                        Log.e(TAG, "PATH ERROR - RES(" + EReason.valueOf(reason) + ")");

                        throw new Exception("dataRes failed!!");
                    }

                    if (reason == 36) {
                        Log.e(TAG, "DUPLICATED!! - RES(" + EReason.valueOf(reason) + ")");
                        break;

                    }

                    // When no entry matches the id, the response is dropped.
                    FlowedMessage fm = mFMQ.getSending(res.getPayloadId());
                    if (fm != null) {
                        try {
                            fm.onResponse(reason, msg.getDataString(), msg.getIncomTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    mFMQ.wakeup("checkIncoming/DATA_RES");
                }
                break;
                // Incoming data: acknowledged with a result-0 response that reuses its header
                // before the listener sees it. It is left unanswered while the main power setting
                // is off.
                case 10: {
                    if (PTTSettings.getInstance(mContext).getMainPower()) {

                        SCF_DATA_RES resp = new SCF_DATA_RES(res.getHeader(), 0);
                        write(resp);

                        mListener.onReceive(res);

                    } else {
                        Log.w(TAG, "checkIncoming() - MainPower Off!!");
                        // no-response
                    }
                }
                break;

                default:
                    Log.e(TAG, "NOT IMPLEMENTED [" + res.getHeader().umcToString() + "]");
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "checkIncoming()", e);
            return false;
        } finally {
            taskLockRelease("checkIncoming");
        }
        return true;
    }

    /**
     * Called from both threads, hence synchronized. The order is: stop and drop the reader, close
     * the socket, set status 0, cancel the keep-alive alarm, clear closeFlag.
     */
    private synchronized void close(String comments) {
        // A reader thread that is no longer the current one must not touch the newer connection.
        if (Thread.currentThread() instanceof INTask && Thread.currentThread() != mINTask) {
            return;
        }
        Log.d(TAG, "[" + comments + "] close() - status: " + SessionManager.valueOf(mSession.getStatus()));
        try {
            // mINTask is set to null before the socket closes. A later failing read in that old
            // reader then calls close, and the guard above turns it away.
            stopINTask();
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is notified only if the status was not already 0.
        updateStatus(0, "close()");

        // When open() fails, the alarm is set again right after this, with the 1 min delay.
        releaseKeepAliveTimeo("close");

        closeFlag = false;
    }

    /**
     * Called once when the loop ends. It writes pending entries only while the status is 5, and
     * the first write error skips the rest. The queue is cleared either way.
     */
    private void flushPending() {
        try {
            FlowedMessage[] fms = mFMQ.toPendingArray();
            for (FlowedMessage fm : fms) {
                if (mSession.getStatus() == 5) {
                    write((SCF_MESSAGE) fm.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFMQ.clear();
    }


    /**
     * One minute in every status but 5, where the wait may last up to ten minutes.
     */
    private long getLongTimeo() {
        long timeo = WAIT_EBOUND_TIMEO;
        if (getStatus() == 5) {
            timeo = WAIT_LONG_TIMEO;
        }
        return timeo;
    }

    /**
     * Walks the cause chain, printing each throwable into one string for the log file; returns an
     * empty string if printing fails.
     */
    private String getStackTrace(Throwable th) {
        String result = "";
        StringWriter sw = null;

        try {
            sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            while (th != null) {
                th.printStackTrace(pw);
                th = th.getCause();
            }
            result = sw.toString();
        } catch (Exception ex) {
            result = "";
        } finally {
            try {
                if (sw != null) {
                    sw.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return result;
    }

    /**
     * The checks run in this order. Example: status 5, empty queue and a ping sent 2 s ago give 1
     * s, so the ping deadline is checked about every second. Example: empty queue and more than 10
     * opens at status 0 give 1 min.
     */
    private long getWaitPeriod() {
        long ret;
        if (mFMQ.size() > 0) {
            Log.v(TAG, "getWaitPeriod() FMQ.size --> " + mFMQ.size());
            ret = WAIT_DATA_TIMEO;

        } else if (mBindManager.checkCountOver("getWaitPeriod") == true) {
            Log.v(TAG, "getWaitPeriod() OpenTries > MAX_OPEN_TRIES");
            ret = getLongTimeo();

        } else if (mSession.getStatus() != 5) {
            Log.v(TAG, "getWaitPeriod() !status --> " + SessionManager.valueOf(mSession.getStatus()));
            ret = WAIT_BIND_TIMEO;

        } else if (pingReqTime != 0) {
            Log.v(TAG, "getWaitPeriod() ping --> true");
            ret = WAIT_BIND_TIMEO;

        } else {
            ret = getLongTimeo();
        }
        return ret;
    }

    /**
     * Ids come from one static counter shared by every instance. The first is 1, and past
     * Integer.MAX_VALUE the counter wraps to negative values.
     */
    public static synchronized int nextPayloadId() {
        return sPayloadId.incrementAndGet();
    }

    private static final AtomicInteger sPayloadId = new AtomicInteger();

    /**
     * Counts a try even if it fails and resets the ping state. It prefers TLS over TCP, connects
     * with the given timeout, records the local address, and starts the reader before sending the
     * bind so the reply is caught. Any failure closes to status 0; the keep-alive alarm is set in
     * every case.
     */
    private void open(int timeout) {

        mBindManager.update("open");

        Log.d(TAG, "open() - status: " + SessionManager.valueOf(mSession.getStatus()));

        try {
            pingReqFlag = false;
            pingReqTime = 0;

            updateStatus(1, "open()");

            mINBuffer.init();
            mOTBuffer.init();

            // prefer the TLS server entry when one is configured
            JSServerConnection conn = PTTSettings.getInstance(mContext).getServerConnection("SCF", "tcp");
            JSServerConnection tlsConn = PTTSettings.getInstance(mContext).getServerConnection("SCF", "tls");
            if (tlsConn != null) {
                Log.d(TAG, "===== connection TLS ServerInfo Exist : " + tlsConn);
                conn = tlsConn;
            }

            Log.d(TAG, "connection: " + conn);

            mSocket = new SCFSocket(conn);
            mSocket.open(mContext, timeout);

            updateStatus(2, "open()");

            // remember the local address/interface when it changed
            String oldLocalAddress = PTTSettings.getInstance(mContext).getLastLocalAddress();
            String newLocalAddress = mSocket.getLocalAddress().getHostAddress();

            // Both values are saved only when the address differs or none was stored; the
            // interface name is saved only if some interface owns that address.
            if (oldLocalAddress == null || !oldLocalAddress.equals(newLocalAddress)) {
                NetworkInterface newLocalNetworkInterface = NetworkUtil.getNetworkInterfaceByAddr(newLocalAddress);
                if (newLocalNetworkInterface != null) {
                    PTTSettings.getInstance(mContext).setLastLocalInterface(newLocalNetworkInterface.getName());
                }
                PTTSettings.getInstance(mContext).setLastLocalAddress(newLocalAddress);
            }

            mIN = mSocket.getInputStream();
            mOUT = mSocket.getOutputStream();

            startINTask();

            bindReq();

        } catch (Exception e) {
            e.printStackTrace();
            close("open");
        }

        setKeepAliveTimeo("open()");
    }

    /**
     * Clears the request flag and stamps both times. pingReqTime stays nonzero until a ping
     * response or the next open().
     */
    private void pingReq() throws IOException {

        Log.i(TAG, "[" + SessionManager.valueOf(mSession.getStatus()) + "] pingReq()... ");

        SCF_PING_REQ req = new SCF_PING_REQ();

        write(req);

        pingReqFlag = false;
        pingReqTime = lastPingReqTime = System.currentTimeMillis();
    }

    /**
     * Any read error closes the connection from the reader thread, then is rethrown so
     * checkIncoming returns false.
     */
    private SCF_MESSAGE read() throws Exception {
        SCF_MESSAGE msg = null;
        try {
            msg = mINBuffer.read(mIN);
        } catch (Exception e) {
            Utils.appendLog(TAG, "read() - Exception: " + getStackTrace(e));

            close("read");
            throw e;
        }
        return msg;
    }

    /**
     * Builds the same action and request code as setKeepAliveTimeo, so the PendingIntent matches
     * the one that was set.
     */
    private void releaseKeepAliveTimeo(String comments) {
        Log.e(TAG, "[" + comments + "] releaseKeepAliveTimeo()");

        //generate cancel intent
        AlarmManager pm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent pollIntent = new Intent("com.ti2.okitoki.action.ALARM_SCF_PING");
        PendingIntent pkIntent = PendingIntent.getBroadcast(mContext, PING_REQCODE, pollIntent, PTTIntent.getPendingIntentFlags());
        pm.cancel(pkIntent);

        Utils.appendLog(TAG, "[" + comments + "] releaseKeepAliveTimeo()");
    }

    /**
     * Picks the most exact wake-up alarm the API level offers: one allowed during Doze from API
     * 23, exact from 19, and plain set() before that.
     */
    private void setExact(long triggerAtMillis, PendingIntent operation) {

        AlarmManager pm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // API 23: Marshmallow M=23
            pm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API 19: Kitkat
            pm.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        } else {
            pm.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        }
    }


    /**
     * Schedules the ping alarm one long wait ahead: 10 min at status 5, 1 min otherwise. For
     * example, at status 0 and 12:00:00 it fires at 12:01:00. A later call replaces the earlier
     * alarm because the PendingIntent matches.
     */
    private void setKeepAliveTimeo(String comments) {
        long next = System.currentTimeMillis() + getLongTimeo();

        Log.e(TAG, "[" + comments + "] setKeepAliveTimeo() - next: " + DateUtil.toFormatString(next, "HH:mm:ss"));

        Intent pollIntent = new Intent("com.ti2.okitoki.action.ALARM_SCF_PING");
        PendingIntent pkIntent = PendingIntent.getBroadcast(mContext, PING_REQCODE, pollIntent, PTTIntent.getPendingIntentFlags());
        setExact(next, pkIntent);

        Utils.appendLog(TAG, "[" + comments + "] setKeepAliveTimeo() - next: " + DateUtil.toFormatString(next, "HH:mm:ss"));
    }

    /**
     * Listeners hear only real changes; setting the same status twice notifies once.
     */
    private void updateStatus(int target, String comments) {
        Log.d(TAG, "[" + comments + "] updateStatus: " + SessionManager.valueOf(mSession.getStatus()) + " --> " + SessionManager.valueOf(target));

        if (mSession.getStatus() != target) {
            mSession.setStatus(target);

            mListener.onStatusChanged(mSession);

            Utils.appendLog(TAG, "[" + comments + "] updateStatus: " + SessionManager.valueOf(mSession.getStatus()));
        }
    }

    /**
     * Returns the count reported by the buffer. Any failure closes the connection before it is
     * rethrown, so callers see the exception after the status is already 0.
     */
    private int write(SCF_MESSAGE msg) throws IOException {
        int sended = 0;
        try {
            sended = mOTBuffer.write(mOUT, msg);
        } catch (Exception e) {
            Utils.appendLog(TAG, "write() - Exception: " + getStackTrace(e));
            close("write");
            throw e;
        }
        return sended;
    }

    /**
     * Runs run() on a new thread at maximum priority.
     */
    public void begin() {
        mRunning = true;

        Thread t = new Thread(this);
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();
    }

    /**
     * Asks for a ping on the next pass at status 5 and zeroes the try count. At status 0 the woken
     * pass therefore reopens at once, since init() leaves the last try at least 2 s old.
     */
    public void checkPoller() {
        pingReqFlag = true;
        mBindManager.init("checkPoller");
        mFMQ.wakeup("SCFSocketIO/checkPoller");
    }

    /**
     * The loop checks mRunning right after waking, then flushes pending messages, closes and drops
     * the main wake lock.
     */
    public void end() {
        mRunning = false;
        mFMQ.wakeup("SCFSocketIO/end");
    }

    public int getStatus() {
        return mSession.getStatus();
    }

    public long getStatusChangedTime() {
        return mSession.getStatusChangedTime();
    }

    /**
     * Acquires only when the lock is not held, so repeated calls never stack; a timeout of 0 means
     * no timeout. Errors are printed and ignored.
     */
    public void mainLockAcquire(long timeout, String comments) {
        try {
            Log.v(TAG, "[" + comments + "] mainLockAcquire(" + timeout + ") - mMainLock: " + mMainLock);
            Utils.appendLog(TAG, "[" + comments + "] mainLockAcquire(" + timeout + ") - mMainLock: " + mMainLock);

            synchronized (mMainLock) {
                if (mMainLock.isHeld() == false) {
                    if (timeout != 0) {
                        mMainLock.acquire(timeout);
                    } else {
                        mMainLock.acquire();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single release frees the lock fully, because acquire never stacks it.
     */
    public void mainLockRelease(String comments) {
        try {
            Log.v(TAG, "[" + comments + "] mainLockRelease() - mMainLock: " + mMainLock);
            Utils.appendLog(TAG, "[" + comments + "] mainLockRelease() - mMainLock: " + mMainLock);

            synchronized (mMainLock) {
                if (mMainLock.isHeld()) {
                    mMainLock.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The next pass closes the connection; with the count zeroed, the same pass then reopens it,
     * since the status is read after the close.
     */
    public void resetPoller() {
        closeFlag = true;
        mBindManager.init("checkPoller");
        mFMQ.wakeup("SCFSocketIO/resetPoller");
    }

    /**
     * Each pass waits on the queue, holds the main wake lock, and applies close requests and
     * reader failures. It then expires stale messages and acts on the status: reconnect when
     * closed, enforce the deadline while opening or binding, and ping and write pending messages
     * when ready.
     */
    @Override
    public void run() {
        Log.d(TAG, "SCFSocketIO START.....");
        // Only a closed session is opened at start; the loop handles every other status.
        if (mSession.getStatus() == -1
                || mSession.getStatus() == 0) {

            open(BIND_EXPIRE_TIMEO);
        }

        while (mRunning) {
            try {
                long waitPeriod = getWaitPeriod();
                mFMQ.waitWakeup(waitPeriod, "run");

                if (mRunning == false) {
                    break;
                }

                // Held across short waits; the finally block releases it only before a long wait,
                // which the alarm set there ends.
                mainLockAcquire(0, "run");

                long current = System.currentTimeMillis();
                Log.d(TAG, "run() - status: " + SessionManager.valueOf(mSession.getStatus()) + ", current: " + current + ", pingReqFlag: " + pingReqFlag + ", pingReqTime: " + pingReqTime + ", lastPingReqTime: " + lastPingReqTime);
                Utils.appendLog(TAG, "run() - status: " + SessionManager.valueOf(mSession.getStatus()) + ", current: " + current + ", pingReqFlag: " + pingReqFlag + ", pingReqTime: " + pingReqTime);

                if (closeFlag) {
                    close("run() - closeFlag");
                }

                // the reader thread failed: reconnect
                if (mINTask != null && mINTask.hasProblem()) {
                    close("run.hasProblem()");
                }

                // Each expired entry gets result 5002. One or more expiries close the connection,
                // so the loop then reconnects.
                int cnt = 0;
                while (true) {
                    FlowedMessage expired = mFMQ.getExpired(current);
                    if (expired != null) {
                        expired.onResponse(5002);
                        cnt++;
                    } else {
                        if (cnt > 0) {
                            close("run.expired() - count: " + cnt);
                        }
                        break;
                    }
                }

                long timeo = 0;
                FlowedMessage fm = null;
                // The status is read after the closes above, so a connection closed in this pass
                // can be reopened in the same pass.
                int status = mSession.getStatus();

                switch (status) {
                    case -1:
                    case 0:
                        // After more than 10 opens nothing is opened until init() resets the
                        // count, which happens on bind success, checkPoller, resetPoller or
                        // sendMessage.
                        if (mBindManager.checkCountOver("run")) {
                            break;
                        }
                        // Example: with 3 opens counted, the next open needs more than 1 s since
                        // the last one; with 6, it needs more than 5 s.
                        if (mBindManager.checkLostTimeOver("run")) {
                            open(BIND_EXPIRE_TIMEO);
                        }
                        break;
                    case 1:
                    case 3:
                        // A connect or bind begun more than 5 s ago is abandoned.
                        if (mBindManager.checkBindTimeOver("run")) {
                            close("run");
                        }
                        break;
                    case 5:
                        // ping on request or every 10 minutes
                        if ((pingReqTime == 0)
                                && (pingReqFlag || current - lastPingReqTime >= 10 * 60 * 1000)) {
                            pingReq();
                        }

                        // Example: a ping sent at time t with no reply by just after t plus 5 s
                        // closes the connection; the 1 s wait during an outstanding ping has this
                        // checked about every second.
                        if (pingReqTime != 0) {
                            timeo = current - pingReqTime;
                            if (timeo > PING_EXPIRE_TIMEO) {
                                close("run");
                                break;
                            }
                        }

                        // Writes each entry checkPending returns for current until it returns
                        // null.
                        while (true) {
                            fm = mFMQ.checkPending(current);
                            if (fm != null) {
                                Log.d(TAG, "run() write.....");
                                write((SCF_MESSAGE) fm.getMessage());
                            } else {
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Recomputed after the pass, so changes made during it count. A long wait sets the
                // alarm and lets the main lock go; short waits keep the CPU awake.
                long waitPeriod = getWaitPeriod();
                if (waitPeriod == WAIT_LONG_TIMEO || waitPeriod == WAIT_EBOUND_TIMEO) {
                    Log.w(TAG, "run() getWaitPeriod WAIT_LONG_TIMEO or WAIT_EBOUND_TIMEO");

                    setKeepAliveTimeo("run");

                    mainLockRelease("run");
                }
            }
        }

        Log.d(TAG, "SCFSocketIO STOP.....");
        // Runs before close, while the status may still be 5, so pending entries can still be
        // written.
        flushPending();

        close("run");

        mRunning = false;

        mainLockRelease("run");
    }

    /**
     * Builds a data request from the arguments, queues it as pending with a 7 s expiry, and
     * returns true; run() writes it later, at status 5. Without network the listener gets result
     * 100001 at once and false is returned. A tid of 100000 sets store flag 3, any other tid sets
     * 0.
     */
    public boolean sendMessage(boolean isGroup, long fid, long sid, int tid, int type, String mid, String data, MESSAGE.Listener listener) {
        Log.i(TAG, "[" + SessionManager.valueOf(mSession.getStatus()) + "] sendMessage()... ");

        try {
            long time = System.currentTimeMillis();
            // The data response is matched back to this entry by this id through getSending().
            int payloadId = nextPayloadId();

            JSScfData jsData = new JSScfData();
            jsData.setStime(time);
            jsData.setEtime(time);
            jsData.setMessageId(mid);
            jsData.getDataHead().setFrom(PTTSettings.getInstance(mContext).getLocalId());
            jsData.getDataHead().setTo(fid);
            jsData.getDataHead().setSid(sid);
            jsData.getDataHead().setFid(tid);
            jsData.getDataHead().setAction(type);
            jsData.getDataHead().setCommFlag(0);
            if (isGroup) {
                jsData.getDataHead().setGroupFlag(1);
            } else {
                jsData.getDataHead().setGroupFlag(0);
            }
            if (tid == 100000) {
                jsData.getDataHead().setStoreFlag(3);
            } else {
                jsData.getDataHead().setStoreFlag(0);
            }
            jsData.getDataHead().setIncomTime(time);
            jsData.getDataHead().setPid(null);
            jsData.getDataHead().setCid(null);
            jsData.setDataBody(data);

            Log.d(TAG, "data: " + jsData.toString());

            SCF_MESSAGE req = new SCF_DATA_REQ(
                    payloadId,
                    jsData.getDataHead().getTo(),
                    jsData.getDataHead().getSid(),
                    jsData.getDataHead().getFid(),
                    jsData.getDataHead().getAction(),
                    jsData.getDataHead().getCommFlag(),
                    jsData.getDataHead().getGroupFlag(),
                    jsData.getDataHead().getStoreFlag(),
                    jsData.getMtime(),
                    "",
                    "",
                    jsData.getDataBody().getBytes("UTF-8"));

            long current = System.currentTimeMillis();
            // The expiry counts from queueing, so time spent waiting to be written counts toward
            // the 7 s.
            FlowedMessage fm = new FlowedMessage(payloadId, mid, req, listener, current + SCFSocketIO.DATA_EXPIRE_TIMEO);
            fm.setPendingTime(current);

            if (NetworkUtil.isConnected(mContext)) {
                mFMQ.putPending(fm);

                // Zeroing the try count lets a closed session, or one that had stopped retrying,
                // reconnect on the next pass.
                mBindManager.init("sendMessage");

            } else {
                if (listener != null) {
                    fm.setResult(100001);
                    listener.onResponse(fm);
                }
                Log.w(TAG, "sendMessage SKIP:100001");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void startINTask() {
        mINTask = new INTask();
        mINTask.begin();
    }

    /**
     * Only asks the reader to stop after its current read; it neither interrupts nor waits for it.
     */
    public void stopINTask() {
        if (mINTask != null) {
            mINTask.end();
            mINTask = null;
        }
    }

    /**
     * Same single-hold rule as the main lock; it keeps the CPU on while the reader handles one
     * message.
     */
    public void taskLockAcquire(long timeout, String comment) {
        try {
            Log.v(TAG, "[" + comment + "] taskLockAcquire(" + timeout + ") - mTaskLock: " + mTaskLock);
            Utils.appendLog(TAG, "[" + comment + "] taskLockAcquire(" + timeout + ") - mTaskLock: " + mTaskLock);

            synchronized (mTaskLock) {
                if (mTaskLock.isHeld() == false) {
                    if (timeout != 0) {
                        mTaskLock.acquire(timeout);
                    } else {
                        mTaskLock.acquire();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void taskLockRelease(String comment) {
        try {
            Log.v(TAG, "[" + comment + "] taskLockRelease() - mTaskLock: " + mTaskLock);
            Utils.appendLog(TAG, "[" + comment + "] taskLockRelease() - mTaskLock: " + mTaskLock);

            synchronized (mTaskLock) {
                if (mTaskLock.isHeld()) {
                    mTaskLock.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls checkIncoming until end() or a failure. On failure it sets problem and wakes the main
     * loop, which closes the connection if this reader is still mINTask.
     */
    public class INTask extends Thread {
        private boolean running = false;
        private boolean problem = false;

        public void begin() {
            running = true;
            start();
        }

        public void end() {
            running = false;
        }

        public void handleProblem(Exception e) {
            try {
                e.printStackTrace();
                problem = true;
                mFMQ.wakeup("INTask/handleProblem");
            } catch (Exception ex) {
                //ignore
            }
        }

        public boolean hasProblem() {
            return problem;
        }

        public void run() {
            Log.d(TAG, "INTask START.....");
            while (running) {
                try {
                    if (checkIncoming() == false) {
                        throw new Exception("read error!!");
                    }
                } catch (Exception e) {
                    handleProblem(e);
                    break;
                }
            }
            Log.d(TAG, "INTask STOP.....");
            running = false;
        }
    }

    /**
     * update() counts each open() and stamps its time, and init() zeroes the count. The check
     * methods turn the count and elapsed time into run()'s reconnect and deadline decisions. It is
     * used from the main thread, the reader and callers of sendMessage and checkPoller.
     */
    public class BindManager {
        private long bindTryTime = 0;
        private int bindTryCount = 0;

        public BindManager() {
            init("BindManager");
        }

        public boolean checkBindTimeOver(String comment) {
            long current = System.currentTimeMillis();
            long distance = current - bindTryTime;
            boolean ret = (distance > BIND_EXPIRE_TIMEO) ? true : false;
            Log.d(TAG, "[" + comment + "] BindManager/checkBindTimeOver! - status: " + SessionManager.valueOf(mSession.getStatus())
                    + ", bindTryTime: " + bindTryTime
                    + ", bindTryCount: " + bindTryCount
                    + ", distance: " + distance
                    + ", return: " + ret);
            return ret;
        }

        /**
         * True once any open has been counted since the last init().
         */
        public boolean checkBinding(String comment) {
            boolean bindnig = (bindTryCount != 0) ? true : false;

            Log.d(TAG, "[" + comment + "] BindManager/checkBinding! - status: " + SessionManager.valueOf(mSession.getStatus()) +
                    ", bindTryTime: " + bindTryTime +
                    ", bindTryCount: " + bindTryCount +
                    ", result: " + bindnig);

            return bindnig;
        }

        /**
         * True from the 11th counted open, since the count must exceed 10.
         */
        public boolean checkCountOver(String comment) {
            boolean ret = (bindTryCount > MAX_BIND_TRIES) ? true : false;
            Log.d(TAG, "[" + comment + "] BindManager/checkOverCount! - status: " + SessionManager.valueOf(mSession.getStatus())
                    + ", bindTryTime: " + bindTryTime
                    + ", bindTryCount: " + bindTryCount
                    + ", return: " + ret);
            return ret;
        }

        /**
         * Gap required since the last try: over 1 s while at most five opens are counted, over 5 s
         * beyond that.
         */
        public boolean checkLostTimeOver(String comment) {
            long current = System.currentTimeMillis();
            long distance = current - bindTryTime;
            boolean ret = ((bindTryCount > HALF_BIND_TRIES)
                    ? (distance > BIND_EXPIRE_TIMEO) : (distance > WAIT_BIND_TIMEO)) ? true : false;
            Log.d(TAG, "[" + comment + "] BindManager/checkLostTimeOver! - status: " + SessionManager.valueOf(mSession.getStatus())
                    + ", bindTryTime: " + bindTryTime
                    + ", bindTryCount: " + bindTryCount
                    + ", distance: " + distance
                    + ", return: " + ret);
            return ret;
        }

        /**
         * Clamping bindTryTime to at most 2 s ago makes the next checkLostTimeOver true at once,
         * since 2 s is over 1 s. A try made less than 2 s ago keeps its own time, so init never
         * moves bindTryTime forward. Example: a try 0.5 s ago keeps that time and waits another
         * 0.5 s.
         */
        public void init(String comment) {
            Log.d(TAG, "[" + comment + "] BindManager/init!! - status: " + SessionManager.valueOf(mSession.getStatus())
                    + ", bindTryTime: " + bindTryTime
                    + ", bindTryCount: " + bindTryCount);

            bindTryCount = 0;

            // keep the last try time at most 2 sec. in the past
            long current = System.currentTimeMillis();
            if (current - bindTryTime > 2 * 1000) {
                bindTryTime = current - (2 * 1000);
            }
        }

        /**
         * Called only from open(), before the connect, so failed connects count too.
         */
        public int update(String comment) {
            bindTryCount++;
            bindTryTime = System.currentTimeMillis();
            Log.d(TAG, "[" + comment + "] BindManager/update! - status: " + SessionManager.valueOf(mSession.getStatus())
                    + ", bindTryTime: " + bindTryTime
                    + ", bindTryCount: " + bindTryCount);
            return bindTryCount;
        }
    }

}
