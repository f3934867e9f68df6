/*
 * Queues FlowedMessages in two stages, pending and sending, and lets at most one message be in
 * flight at a time. putPending appends a message and wakes waiters. checkPending moves the oldest
 * pending message to sending only when sending is empty, and getSending or getExpired removes it
 * again, which frees the slot for the next one. All state changes and the wait/notify pairing
 * between waitWakeup and wakeup use the mPendingQ monitor.
 */
package com.ti2.okitoki.proto.session.scf;

import com.ti2.mvp.proto.common.Log;
import com.ti2.mvp.proto.model.session.FlowedMessage;

import java.util.Vector;

public class FMQueue {
	public static final String TAG = "FMQueue";
	
	private int mExpireTimeo;
	/**
	 * Sending holds the message handed out and awaiting a result; pending holds messages not yet
	 * handed out. Both are guarded by the mPendingQ lock, so a move between them happens as one
	 * step.
	 */
	private Vector<FlowedMessage> mSendingQ;
	private Vector<FlowedMessage> mPendingQ;
	
	public
	FMQueue(int expireTimeo) {
		mExpireTimeo = expireTimeo;
		mSendingQ = new Vector<FlowedMessage>();
		mPendingQ = new Vector<FlowedMessage>();

	}
	
	public FlowedMessage
	checkPending(long nowTime) {
		synchronized (mPendingQ) {
			Log.d(TAG, "checkPending() - mPendingQ.size: " + mPendingQ.size() + ", mSendingQ.size:" + mSendingQ.size());
			// Returns null when nothing is pending or a message is already in flight. With pending
			// [A, B] and sending empty, the call returns A and leaves pending [B] and sending [A].
			if (mPendingQ.size() == 0) {
				return null;
			}
			if (1 <= mSendingQ.size()) {
				return null;
			}
			FlowedMessage flowing = mPendingQ.remove(0);
			// Stamps the message with nowTime as it moves into sending.
			flowing.updateSending(nowTime);
			mSendingQ.add(flowing);
			return flowing;
		}
	}
	
	public void
	clear() {
		synchronized (mPendingQ) {
			mSendingQ.clear();
			mPendingQ.clear();
		}
	}
	public FlowedMessage
	getExpired(long nowTime) {
		// Removes and returns one expired message per call, looking in sending before pending;
		// call repeatedly until null to remove every expired entry.
		synchronized (mPendingQ) {
			int i;
			for (i = 0; i < mSendingQ.size(); i++) {
				FlowedMessage fm = mSendingQ.get(i);
				if (fm.isResultExpired(nowTime)) {
					return mSendingQ.remove(i);
				}
			}
			for (i = 0; i < mPendingQ.size(); i++) {
				FlowedMessage fm = mPendingQ.get(i);
				if (fm.isResultExpired(nowTime)) {
					return mPendingQ.remove(i);
				}
			}
			return null;
		}
	}
	public FlowedMessage
	getSending(int payloadID) {
		// Removes the in-flight message with this payload id, or returns null when none matches;
		// removing it lets checkPending hand out the next message.
		synchronized (mPendingQ) {
			for (int i = 0; i < mSendingQ.size(); i++) {
				FlowedMessage fm = mSendingQ.get(i);
				if (fm.getPayloadId() == payloadID) {
					return mSendingQ.remove(i);
				}
			}
			return null;
		}
	}
	public boolean
	putPending(FlowedMessage fm) {
		synchronized (mPendingQ) {
			Log.d(TAG, "FMQueue/putPending mPendingQ.add");
			// The lock is released before wakeup takes it again to notify, so a woken waiter sees
			// the new message; the method returns true in every case.
			mPendingQ.add(fm);
		}
		wakeup("FMQueue/putPending");
		return true;
	}
	
	public int
	size() {
		synchronized (mPendingQ) {
			// Both sizes are read under one lock, so the total stays consistent while messages
			// move between the queues.
			return mSendingQ.size() + mPendingQ.size();
		}
	}
	public FlowedMessage[] 
	toPendingArray() {
		synchronized (mPendingQ) {
			// Returns a copy taken under the lock, so a caller can iterate it while the queues
			// change.
			return mPendingQ.toArray(new FlowedMessage[0]);
		}
	}
	public FlowedMessage[] 
    toSendingArray() {
        synchronized (mPendingQ) {
            return mSendingQ.toArray(new FlowedMessage[0]);
        }
    }
	public void
	waitWakeup(long timeMsec, String who) {
		Log.d(TAG, "[" + who + "] " + "waitWakeup() - period: " + timeMsec);
		// Any exception, including an interrupt, just ends the wait early and is not passed on.
		try {
			synchronized (mPendingQ) {
				// wait() releases the lock. It returns on wakeup, timeout or spuriously, and 0
				// waits without limit, so callers re-check the queues. A message put after the
				// caller chose its period is polled for as getWaitPeriod would have.
				mPendingQ.wait(mPendingQ.isEmpty() ? timeMsec : (timeMsec == 0 ? SCFSocketIO.WAIT_DATA_TIMEO : Math.min(timeMsec, SCFSocketIO.WAIT_DATA_TIMEO)));
			}
		} catch (Exception e) {
			
		}
	}
	
	public void
	wakeup(String who) {
		Log.d(TAG, "[" + who + "] " + "wakeup()[S]");		
		synchronized (mPendingQ) {
			Log.d(TAG, "[" + who + "] " + "wakeup()[M]");
			// Wakes every thread blocked in waitWakeup on this queue.
			mPendingQ.notifyAll();
		}
		Log.d(TAG, "[" + who + "] " + "wakeup()[E]");
	}
}
