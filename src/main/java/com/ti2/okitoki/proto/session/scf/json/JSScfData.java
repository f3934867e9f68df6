/*
 * Models a session data message before it is encoded: stime and etime, a message id, a DataHead of
 * routing fields, and the body as a JSON string. DataHead is created with the object, so callers
 * fill it through getDataHead() and its setters without allocating one.
 */
package com.ti2.okitoki.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

/**
 * One data message of the session as it is built for sending: times, message id, the head that
 * becomes the binary header fields, and the JSON body.
 */
public class JSScfData {
	@SerializedName("stime")
	public long stime;
	@SerializedName("etime")
	public long etime;
	@SerializedName("message_id")
	public String messageId;
	/**
	 * Initialized here, so a JSScfData made with new never starts with a null head.
	 */
	@SerializedName("data_head")
	public DataHead dataHead = new DataHead();
	/**
	 * Kept as text, not as an object, so whatever builds the body serializes it before calling
	 * setDataBody.
	 */
	@SerializedName("data_body")
	public String dataBody;

	/**
	 * The routing fields of a data message.
	 */
	public static class DataHead {
		/**
		 * from, incomTime, pid and cid have setters but no getters; read them through the public
		 * fields.
		 */
		@SerializedName("from")
		public long from;
		@SerializedName("to")
		public long to;
		@SerializedName("sid")
		public long sid;
		@SerializedName("fid")
		public int fid;
		@SerializedName("action")
		public int action;
		@SerializedName("comm_flag")
		public int commFlag;
		@SerializedName("group_flag")
		public int groupFlag;
		@SerializedName("store_flag")
		public int storeFlag;
		/**
		 * A long, like from, to and sid; fid, action and the three flags are ints.
		 */
		@SerializedName("incom_time")
		public long incomTime;
		@SerializedName("pid")
		public String pid;
		@SerializedName("cid")
		public String cid;

		public void setFrom(long from) {
			this.from = from;
		}

		public long getTo() {
			return to;
		}

		public void setTo(long to) {
			this.to = to;
		}

		public long getSid() {
			return sid;
		}

		public void setSid(long sid) {
			this.sid = sid;
		}

		public int getFid() {
			return fid;
		}

		public void setFid(int fid) {
			this.fid = fid;
		}

		public int getAction() {
			return action;
		}

		public void setAction(int action) {
			this.action = action;
		}

		public int getCommFlag() {
			return commFlag;
		}

		public void setCommFlag(int commFlag) {
			this.commFlag = commFlag;
		}

		public int getGroupFlag() {
			return groupFlag;
		}

		public void setGroupFlag(int groupFlag) {
			this.groupFlag = groupFlag;
		}

		public int getStoreFlag() {
			return storeFlag;
		}

		public void setStoreFlag(int storeFlag) {
			this.storeFlag = storeFlag;
		}

		public void setIncomTime(long incomTime) {
			this.incomTime = incomTime;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public void setCid(String cid) {
			this.cid = cid;
		}

		/**
		 * Prints every head field, including those without getters.
		 */
		@Override
		public String toString() {
			return "DataHead{from=" + from + ", to=" + to + ", sid=" + sid + ", fid=" + fid + ", action=" + action
					+ ", commFlag=" + commFlag + ", groupFlag=" + groupFlag + ", storeFlag=" + storeFlag
					+ ", incomTime=" + incomTime + ", pid=" + pid + ", cid=" + cid + '}';
		}
	}

	public void setStime(long stime) {
		this.stime = stime;
	}

	public void setEtime(long etime) {
		this.etime = etime;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * Returns the held head, so setters called on it change this message.
	 */
	public DataHead getDataHead() {
		return dataHead;
	}

	public String getDataBody() {
		return dataBody;
	}

	public void setDataBody(String dataBody) {
		this.dataBody = dataBody;
	}

	/**
	 * The time the message was made (its start time).
	 */
	public long getMtime() {
		// etime plays no part here; only stime is returned.
		return stime;
	}

	@Override
	public String toString() {
		return "JSScfData{stime=" + stime + ", etime=" + etime + ", messageId=" + messageId
				+ ", dataHead=" + dataHead + ", dataBody=" + dataBody + '}';
	}
}
