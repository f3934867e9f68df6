/*
 * Encodes and decodes the fixed-layout binary body of a bind request. The body is a long followed
 * by byte arrays and one unsigned byte. decodeData and encodeData walk the same fields in the same
 * order, so a change to one must be mirrored in the other. With the default array sizes the body
 * is 8+16+16+16+2+1+1+16+36 = 112 bytes. The string constructor fills the arrays from String
 * bytes, while the header constructor leaves them to decodeData.
 */
package com.ti2.okitoki.proto.session.scf.message;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * SCF의 access처리를 하는 클래스
 */
public class SCF_BIND_REQ extends SCF_MESSAGE {
	private long from;
	/**
	 * Each array's length fixes how many bytes are read and written for that field. A setter that
	 * swaps in a different-length array changes the wire layout.
	 */
	private byte[] fromMdn = new byte[16];
	private byte[] appType = new byte[16];
	private byte[] authKey = new byte[16];
	private byte[] regionCode = new byte[2];
	private int appMarket = 0;
	private byte[] pad = new byte[1];
	private byte[] encryptKey = new byte[16];
	private byte[] androidID = new byte[36];
	
	public SCF_BIND_REQ(SCF_HEADER head) {
		super(head);
	}

	/**
	 * Reads straight into the existing arrays, so each field consumes exactly its current array
	 * length. It returns the buffer's absolute position after the last field, not the number of
	 * bytes consumed.
	 */
	@Override
	public int decodeData(ByteBuffer buffer) {
		from = buffer.getLong();
		buffer.get(fromMdn);
		buffer.get(appType);
		buffer.get(authKey);
		buffer.get(regionCode);
		// Masks the byte to 0..255 so that market values above 127 do not come back negative.
		appMarket = 0xFF & buffer.get();
		buffer.get(pad);
		buffer.get(encryptKey);
		buffer.get(androidID);
		return buffer.position();
	}

	@Override
	public int encodeData(ByteBuffer buffer) {
		buffer.putLong(from);
		buffer.put(fromMdn);
		buffer.put(appType);
		buffer.put(authKey);
		buffer.put(regionCode);
		// Only the low 8 bits are written. For example, an appMarket of 300 goes out as 44 and
		// decodes back as 44.
		buffer.put((byte) (0xFF & appMarket));
		buffer.put(pad);
		buffer.put(encryptKey);
		buffer.put(androidID);
		// Returns the absolute position, which matches the body length only when the buffer began
		// at position 0.
		return buffer.position();
	}

	public byte[] getAndroidID() {
		return androidID;
	}

	public int getAppMarket() {
		return appMarket;
	}

	public byte[] getAppType() {
		return appType;
	}

	public byte[] getAuthKey() {
		return authKey;
	}

	public byte[] getEncryptKey() {
		return encryptKey;
	}

	public long getFrom() {
		return from;
	}

	public byte[] getFromMdn() {
		return fromMdn;
	}

	public byte[] getPad() {
		return pad;
	}

	public byte[] getRegionCode() {
		return regionCode;
	}
	
	public void setAndroidID(byte[] androidID) {
		this.androidID = androidID;
	}
	
	public void setAppMarket(int appMarket) {
		this.appMarket = appMarket;
	}
	
	public void setAppType(byte[] appType) {
		this.appType = appType;
	}
	
	public void setAuthKey(byte[] authKey) {
		this.authKey = authKey;
	}
	
	public void setEncryptKey(byte[] encryptKey) {
		this.encryptKey = encryptKey;
	}
	
	public void setFrom(long from) {
		this.from = from;
	}
	
	public void setFromMdn(byte[] fromMdn) {
		this.fromMdn = fromMdn;
	}
	
	public void setPad(byte[] pad) {
		this.pad = pad;
	}
	
	public void setRegionCode(byte[] regionCode) {
		this.regionCode = regionCode;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SCF_BIND_REQ [from=");
		builder.append(from);
		builder.append(", fromMdn=");
		builder.append(Arrays.toString(fromMdn));
		builder.append(", appType=");
		builder.append(Arrays.toString(appType));
		builder.append(", authKey=");
		builder.append(Arrays.toString(authKey));
		builder.append(", regionCode=");
		builder.append(Arrays.toString(regionCode));
		builder.append(", appMarket=");
		builder.append(appMarket);
		builder.append(", pad=");
		builder.append(Arrays.toString(pad));
		builder.append(", encryptKey=");
		builder.append(Arrays.toString(encryptKey));
		builder.append(", androidID=");
		builder.append(Arrays.toString(androidID));
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * Builds an outgoing request from plain values. Null strings leave the matching array as its
	 * initial zero bytes. Each length argument equals its target array's size, and getBytes uses
	 * the platform default charset. encryptKey and pad are not filled here.
	 */
	public SCF_BIND_REQ(long from, String fromMdn, String appType, 
			String authKey, String regionCode, int appMarket, int seq, String deviceId) {
		super(1, seq, 0);
		this.from = from;
		this.appMarket = appMarket;
		
		if (fromMdn != null)	arrayCopy(fromMdn.getBytes(), this.fromMdn, 16);
		if (appType != null)	arrayCopy(appType.getBytes(), this.appType, 16);
		if (authKey != null)	arrayCopy(authKey.getBytes(), this.authKey, 16);
		if (regionCode != null)	arrayCopy(regionCode.getBytes(), this.regionCode, 2);
		if (deviceId != null) arrayCopy(deviceId.getBytes(), this.androidID, 36);
	}

}
