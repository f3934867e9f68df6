/*
 * Keep-alive request with command id 2 and payload id 0. Nothing follows the header, so both data
 * hooks leave the buffer untouched and return its position.
 */
package com.ti2.okitoki.proto.session.scf.message;

import java.nio.ByteBuffer;

/**
 * Keep-alive request; header only, no payload.
 */
public class SCF_PING_REQ extends SCF_MESSAGE {

	public SCF_PING_REQ() {
		super(2, 0);
	}

	public SCF_PING_REQ(SCF_HEADER head) {
		super(head);
	}

	@Override
	public int encodeData(ByteBuffer buffer) {
		return buffer.position();
	}

	@Override
	public int decodeData(ByteBuffer buffer) {
		return buffer.position();
	}

	@Override
	public String toString() {
		return "SCF_PING_REQ []";
	}
}
