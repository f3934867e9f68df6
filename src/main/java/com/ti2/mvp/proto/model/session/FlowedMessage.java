package com.ti2.mvp.proto.model.session;

/**
 * A message on its way: queued (pending time), sent (sending time), then answered or expired.
 * It expires at the time given when it was made, whether it was sent or not. Each onResponse
 * keeps the result (and the ack data and the peer's incoming time, when given) and calls the
 * listener, if any.
 */
public class FlowedMessage {
	private int mPayloadId;
	private final String mMessageId;
	private final MESSAGE mMessage;
	private final MESSAGE.Listener mListener;
	private final long mExpireTime;
	private long mPendingTime;
	private long mSendingTime;
	private int mResult;
	private String mAckData;
	private long mIncomingTime;

	public FlowedMessage(int payloadId, String messageId, MESSAGE message, MESSAGE.Listener listener, long expireTime) {
		mPayloadId = payloadId;
		mMessageId = messageId;
		mMessage = message;
		mListener = listener;
		mExpireTime = expireTime;
	}

	public MESSAGE getMessage() {
		return mMessage;
	}

	public int getPayloadId() {
		return mPayloadId;
	}

	public void setPayloadId(int payloadId) {
		mPayloadId = payloadId;
	}

	public String getMessageId() {
		return mMessageId;
	}

	public void setPendingTime(long time) {
		mPendingTime = time;
	}

	public void updateSending(long time) {
		mSendingTime = time;
	}

	public boolean isResultExpired(long now) {
		return now >= mExpireTime;
	}

	public void onResponse(int result) {
		mResult = result;
		if (mListener != null) {
			mListener.onResponse(this);
		}
	}

	public void onResponse(int result, String ackData, long incomingTime) {
		mAckData = ackData;
		mIncomingTime = incomingTime;
		onResponse(result);
	}

	public int getResult() {
		return mResult;
	}

	public void setResult(int result) {
		mResult = result;
	}

	public String getAck_data() {
		return mAckData;
	}

	public long getIncomingTime() {
		return mIncomingTime;
	}

	@Override
	public String toString() {
		return "FlowedMessage [payloadId=" + mPayloadId + ", messageId=" + mMessageId + ", pending=" + mPendingTime
				+ ", sending=" + mSendingTime + ", expire=" + mExpireTime + ", result=" + mResult + ", ack_data=" + mAckData
				+ ", incomingTime=" + mIncomingTime + "]";
	}
}
