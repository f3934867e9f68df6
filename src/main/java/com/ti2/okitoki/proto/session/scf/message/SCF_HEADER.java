/*
 * Builds, writes and reads the fixed 24-byte header that comes before each SCF message. The short
 * constructors make outgoing headers: they fill the start byte, the version and the local user's
 * iuid, and they leave commandLength at 0. The payload size must therefore be set with
 * setCommandLength before encode. decode reads the fields in the same order encode writes them,
 * and umcToString names command ids for logs.
 */
package com.ti2.okitoki.proto.session.scf.message;

import com.ti2.mvp.proto.ApiGlobals;
import com.ti2.mvp.proto.ApiSettings;

import java.nio.ByteBuffer;

/**
 * The 24-byte SCF header, big-endian: startBit 1, version 1, commandId 2, commandLength 4 (payload
 * bytes after the header), payloadId 4, iuid 8, cryptFlag 1, cryptPadding 1, accessType 1, result 1.
 */
public class SCF_HEADER {
	public static final int START_BIT = 0x7E;
	public static final int VERSION = 1;

	private int startBit;
	private int version;
	private int commandId;
	private int commandLength;
	private int payloadId;
	private long iuid;
	private int cryptFlag;
	private int cryptPadding;
	private int accessType;
	private int result;

	/**
	 * A header for an outgoing message: the sender is the local user of the settings.
	 */
	public SCF_HEADER(int commandId, int payloadId) {
		this(commandId, payloadId, 0);
	}

	public SCF_HEADER(int commandId, int payloadId, int result) {
		this.startBit = START_BIT;
		this.version = VERSION;
		this.commandId = commandId;
		this.payloadId = payloadId;
		this.result = result;
		ApiSettings settings = ApiGlobals.getInstance().getSettings();
		// When no settings exist yet, the iuid becomes 0 instead of the call failing.
		this.iuid = (settings != null) ? settings.getLocalId() : 0;
	}

	public SCF_HEADER(int startBit, int version, int commandId, int commandLength, int payloadId, long iuid,
			int cryptFlag, int cryptPadding, int accessType, int result) {
		this.startBit = startBit;
		this.version = version;
		this.commandId = commandId;
		this.commandLength = commandLength;
		this.payloadId = payloadId;
		this.iuid = iuid;
		this.cryptFlag = cryptFlag;
		this.cryptPadding = cryptPadding;
		this.accessType = accessType;
		this.result = result;
	}

	/**
	 * Reads the 24 header bytes from the buffer's position.
	 */
	public static SCF_HEADER decode(ByteBuffer msg) {
		// Java evaluates arguments left to right, so the reads follow wire order and the position
		// advances by 24. The masks make bytes 0..255 and the short 0..65535; for example, byte
		// 0xFE gives 254, not -2. commandLength and payloadId stay signed ints. With fewer than 24
		// bytes remaining, the call throws BufferUnderflowException.
		return new SCF_HEADER(msg.get() & 0xff, msg.get() & 0xff, msg.getShort() & 0xffff, msg.getInt(), msg.getInt(),
				msg.getLong(), msg.get() & 0xff, msg.get() & 0xff, msg.get() & 0xff, msg.get() & 0xff);
	}

	public void encode(ByteBuffer msg) {
		msg.put((byte) startBit);
		msg.put((byte) version);
		// Only the low 16 bits are written, so a commandId above 65535 loses its high bits. The
		// single-byte fields below likewise keep only their low 8 bits.
		msg.putShort((short) commandId);
		msg.putInt(commandLength);
		msg.putInt(payloadId);
		msg.putLong(iuid);
		msg.put((byte) cryptFlag);
		msg.put((byte) cryptPadding);
		msg.put((byte) accessType);
		msg.put((byte) result);
	}

	public int getStartBit() {
		return startBit;
	}

	public int getVersion() {
		return version;
	}

	public int getCommandId() {
		return commandId;
	}

	public int getCommandLength() {
		return commandLength;
	}

	public void setCommandLength(int commandLength) {
		this.commandLength = commandLength;
	}

	public int getPayloadId() {
		return payloadId;
	}

	public void setPayloadId(int payloadId) {
		this.payloadId = payloadId;
	}

	public long getIuid() {
		return iuid;
	}

	public int getCryptFlag() {
		return cryptFlag;
	}

	public int getCryptPadding() {
		return cryptPadding;
	}

	public int getAccessType() {
		return accessType;
	}

	public int getResult() {
		return result;
	}

	/**
	 * A response id is the request id plus 16384: BIND is 1 and 16385, PING is 2 and 16386, DATA
	 * is 10 and 16394. Any other id prints as UMC(n).
	 */
	public static String umcToString(int commandId) {
		switch (commandId) {
			case 1:
				return "BIND_REQ";
			case 16385:
				return "BIND_RES";
			case 2:
				return "PING_REQ";
			case 16386:
				return "PING_RES";
			case 10:
				return "DATA_REQ";
			case 16394:
				return "DATA_RES";
			default:
				return "UMC(" + commandId + ")";
		}
	}

	public String umcToString() {
		return umcToString(commandId);
	}

	@Override
	public String toString() {
		return "SCF_HEADER [" + umcToString() + ", length=" + commandLength + ", payloadId=" + payloadId + ", iuid=" + iuid
				+ ", crypt=" + cryptFlag + "/" + cryptPadding + ", accessType=" + accessType + ", result=" + result + "]";
	}
}
