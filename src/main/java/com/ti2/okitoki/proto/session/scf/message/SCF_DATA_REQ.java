/*
 * Encodes and decodes a data request body, which is a 64-byte fixed part followed by an optional
 * variable-length payload. The fixed part holds three longs, two ints, four single-byte flags, a
 * long time, two 8-byte ids and 4 reserved bytes. decodeData sizes the payload from the header's
 * command length minus the fixed part and the crypt padding. encodeData writes the same fields in
 * the same order and appends the payload only when it is present. The field constructor builds an
 * outgoing request, taking the sender from the header the superclass creates.
 */
package com.ti2.okitoki.proto.session.scf.message;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class SCF_DATA_REQ extends SCF_MESSAGE {
	public static final int			STORE_BIT		= 0x01;
	
	public static final int			PID_LENGTH		= 8 + 0;
	public static final int			CID_LENGTH		= 8 + 0;

	private long	from;
	private long	to;
	private long	sid;
	private int		fid;
	private int		action;
	private int		commFlag;
	private int		groupFlag;
	private int		storeFlag;
	private int		pendingFlag;
	/**
	 * Written and read as a raw long. This class does not interpret the value.
	 */
	private long	incomTime;
	private byte[]	pid		= new byte[PID_LENGTH];
	private byte[]	cid		= new byte[CID_LENGTH];
	private byte[]	reserved2		= new byte[4];
	
	/**
	 * Holds only the variable part after the fixed fields. It stays null when decodeData finds no
	 * payload bytes.
	 */
	private byte[]	data;
	
	public SCF_DATA_REQ(SCF_HEADER header) {
		super(header);
	}

	@Override
	public int decodeData(ByteBuffer buffer) {
		// The start position is saved so the fixed part's size can be measured instead of
		// hard-coded.
		int position = buffer.position();
		
		from = buffer.getLong();
		to = buffer.getLong();
		sid = buffer.getLong();
		fid = buffer.getInt();
		action = buffer.getInt();
		// The four flags are single bytes masked to 0..255. encodeData keeps only their low 8
		// bits.
		commFlag = 0xFF & buffer.get();
		groupFlag = 0xFF & buffer.get();
		storeFlag = 0xFF & buffer.get();
		pendingFlag = 0xFF & buffer.get();
		incomTime = buffer.getLong();
		buffer.get(pid);
		buffer.get(cid);
		buffer.get(reserved2);
		
		
		// For the layout above, offset is 64.
		int offset = buffer.position() - position;
	    // The command length is taken to count the body from the saved start position. For
	    // example, a command length of 200 with 8 bytes of crypt padding gives 200 - 64 - 8 = 128
	    // payload bytes, and the padding itself is left unread.
	    int dataLen = (header.getCommandLength() - offset) - header.getCryptPadding();

	    // A zero or negative length leaves data untouched, so a new instance keeps null.
	    if (dataLen > 0) {
	    	// This check fails before allocating, so a short buffer throws
	    	// BufferUnderflowException without leaving a partial array in data.
	    	if (dataLen > buffer.remaining()) {
	    		throw new BufferUnderflowException();
	    	}
	    	data = new byte[dataLen];
	    	buffer.get(data);
	    }
	    
		return buffer.position();
	}

	@Override
	public int encodeData(ByteBuffer buffer) {
		buffer.putLong(from);
		buffer.putLong(to);
		buffer.putLong(sid);
		buffer.putInt(fid);
		buffer.putInt(action);
		buffer.put((byte) (0xFF & commFlag));
		buffer.put((byte) (0xFF & groupFlag));
		buffer.put((byte) (0xFF & storeFlag));
		buffer.put((byte) (0xFF & pendingFlag));
		buffer.putLong(incomTime);
		buffer.put(pid);
		buffer.put(cid);
		buffer.put(reserved2);
		
		// The payload is optional on the wire. Null and empty arrays both add nothing after the 64
		// fixed bytes.
		if (data != null && data.length > 0) buffer.put(data);

		return buffer.position();

	}

	public int getAction() {
		return action;
	}

	public byte[] getCid() {
		return cid;
	}

	public int getCommFlag() {
		return commFlag;
	}

	public byte[] getData() {
		return data;
	}
	
	/**
	 * Decodes the payload as UTF-8 and passes it to toPrettyFormat. A missing payload and any
	 * exception in either step both yield "", so this getter never throws.
	 */
	public String getDataString() {
		try {
			if (data != null && data.length > 0) {
				return toPrettyFormat(new String(data, "UTF-8"));
			}
		} catch (Exception e) {
		}
		return "";
	}

	public int getFid() {
		return fid;
	}

	public long getFrom() {
		return from;
	}

	public int getGroupFlag() {
		return groupFlag;
	}

	public long getIncomTime() {
		return incomTime;
	}

	public int getPendingFlag() {
		return pendingFlag;
	}

	public byte[] getPid() {
		return pid;
	}

	public long getSid() {
		return sid;
	}

	public int getStoreFlag() {
		return storeFlag;
	}

	public long getTo() {
		return to;
	}

	public int getTries() {
		return tries;
	}
	
	/**
	 * Any nonzero flag value counts as a group message, not just 1.
	 */
	public boolean isGroup() {
		return (groupFlag == 0) ? false : true;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setCid(byte[] cid) {
		this.cid = cid;
	}

	public void setCommFlag(int commFlag) {
		this.commFlag = commFlag;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public void setFrom(long from) {
		this.from = from;
	}

	public void setGroupFlag(int groupFlag) {
		this.groupFlag = groupFlag;
	}

	public void setIncomTime(long incomTime) {
		this.incomTime = incomTime;
	}

	public void setPendingFlag(int pendingFlag) {
		this.pendingFlag = pendingFlag;
	}

	public void setPid(byte[] pid) {
		this.pid = pid;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public void setStoreFlag(int storeFlag) {
		this.storeFlag = storeFlag;
	}

	public void setTo(long to) {
		this.to = to;
	}

	public void setTries(int tries) {
		this.tries = tries;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SCF_DATA_REQ [from=");
		builder.append(from);
		builder.append(", to=");
		builder.append(to);
		builder.append(", sid=");
		builder.append(sid);
		builder.append(", fid=");
		builder.append(fid);
		builder.append(", action=");
		builder.append(action);
		builder.append(", commFlag=");
		builder.append(commFlag);
		builder.append(", groupFlag=");
		builder.append(groupFlag);
		builder.append(", storeFlag=");
		builder.append(storeFlag);
		builder.append(", pendingFlag=");
		builder.append(pendingFlag);
		builder.append(", incomTime=");
		builder.append(incomTime);
		builder.append(", pid=");
		builder.append(Arrays.toString(pid));
		builder.append(", cid=");
		builder.append(Arrays.toString(cid));
		builder.append(", reserved2=");
		builder.append(Arrays.toString(reserved2));
		// The payload goes on its own line and is already pretty-formatted, which can make this
		// output multi-line.
		builder.append("\n:::data=" + getDataString());
		builder.append("]");
		return builder.toString();
	}

	public SCF_DATA_REQ(int payloadId, long to, long sid, int fid, int action, int commFlag, int groupFlag, int storeFlag, 
			long incomTime, String pid, String cid, byte[] data) {
		// The payload id is set on the header that the superclass constructor creates. The sender
		// is then read from that header's iuid, so header state fixes from.
		super(10, 0);
		header.setPayloadId(payloadId);
		this.from = header.getIuid();
		this.to = to;
		this.sid = sid;
		this.fid = fid;
		this.action = action;
		this.commFlag = commFlag;
		this.groupFlag = groupFlag;
		this.storeFlag = storeFlag;
		this.incomTime = incomTime;
		// Null ids keep their zero-filled 8-byte arrays. pendingFlag and reserved2 also remain
		// zero in an outgoing request.
		if (pid != null)	arrayCopy(pid.getBytes(), this.pid, PID_LENGTH);
		if (cid != null)	arrayCopy(cid.getBytes(), this.cid, CID_LENGTH);
		
		// Stores the caller's array itself, so later changes to it alter what encodeData writes.
		this.data = data;
	}
}
