/*
 * Encodes and decodes a data response body: a 16-byte fixed part (int ack, one unsigned byte, 3
 * reserved bytes, long time) followed by optional acknowledgement bytes. decodeData sizes the
 * trailing bytes from the header the same way the request does, and encodeData appends them only
 * when present. Two constructors build outgoing responses, and one keeps the received header for
 * decoding.
 */
package com.ti2.okitoki.proto.session.scf.message;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class SCF_DATA_RES extends SCF_MESSAGE {
	private int actionAck;
	private int displayed;
	/**
	 * The three reserved bytes keep the time field at byte offset 8 of the body.
	 */
	private byte[] reserved = { 0,0,0};
	private long incomTime;
	
	private byte[]	ack_data;
	
	
	public SCF_DATA_RES(SCF_HEADER head) {
		super(head);
	}

	@Override
	public int decodeData(ByteBuffer buffer) {
		int position = buffer.position();
		
		actionAck = buffer.getInt();
		displayed = 0xff & buffer.get();
		buffer.get(reserved);
		incomTime = buffer.getLong();
		
		
		int offset = buffer.position() - position;
	    // For example, a command length of 40 with no crypt padding leaves 40 - 16 - 0 = 24 bytes
	    // of acknowledgement data.
	    int dataLen = (header.getCommandLength() - offset) - header.getCryptPadding();

	    if (dataLen > 0) {
	    	// Fails before allocating, so a short buffer throws BufferUnderflowException and
	    	// ack_data keeps its previous value.
	    	if (dataLen > buffer.remaining()) {
	    		throw new BufferUnderflowException();
	    	}
	    	ack_data = new byte[dataLen];
	    	buffer.get(ack_data);
	    }
	    
		return buffer.position();
	}
	
	@Override
	public int encodeData(ByteBuffer buffer) {
		buffer.putInt(actionAck);
		buffer.put((byte)(0xff & displayed));
		buffer.put(reserved);
		buffer.putLong(incomTime);
		
		if (ack_data != null && ack_data.length > 0) buffer.put(ack_data);
		
		return buffer.position();
	}
	
	public int getActionAck() {
		return actionAck;
	}
	
	/**
	 * Returns "" for missing data or any decoding or formatting exception, so toString never fails
	 * on the payload.
	 */
	public String getDataString() {
		try {
			if (ack_data != null && ack_data.length > 0) {
				return toPrettyFormat(new String(ack_data, "UTF-8"));
			}
		} catch (Exception e) {
		}
		return "";
	}

	public int getDisplayed() {
		return displayed;
	}

	public long getIncomTime() {
		return incomTime;
	}

	public byte[] getRcvData() {
		return ack_data;
	}

	public byte[] getReserved() {
		return reserved;
	}
	
	public void setActionAck(int actionAck) {
		this.actionAck = actionAck;
	}

	public void setDisplayed(int displayed) {
		this.displayed = displayed;
	}

	public void setIncomTime(long incomTime) {
		this.incomTime = incomTime;
	}

	public void setRcvData(byte[] rcv_data) {
		this.ack_data = rcv_data;
	}
	
	public void setReserved(byte[] reserved) {
		this.reserved = reserved;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SCF_DATA_RES [actionAck=");
		builder.append(actionAck);
		builder.append(", displayed=");
		builder.append(displayed);
		builder.append(", reserved=");
		builder.append(Arrays.toString(reserved));
		builder.append(", incomTime=");
		builder.append(incomTime);
		builder.append("\n:::rcv_data=" + getDataString());
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Carries over the payload id of the given header, so the response can be matched to that
	 * request. No body fields are set here.
	 */
	public SCF_DATA_RES(SCF_HEADER header, int ack) {
		super(16394, header.getPayloadId(), ack);
	}

	/**
	 * Sets the body fields directly. The reserved bytes stay zero and ack_data stays null, so
	 * encodeData writes only the 16 fixed bytes.
	 */
	public SCF_DATA_RES(int actionAck, int displayed, long incomTime, int payload) {
		super(16394, payload);
		this.actionAck = actionAck;
		this.displayed = displayed;
		this.incomTime = incomTime;
	}
}
