/*
 * Keep-alive answer with command id 16386 and payload id 0; the result comes from the caller or
 * from a decoded header. Both data hooks leave the buffer untouched and return its position.
 */
package com.ti2.okitoki.proto.session.scf.message;

import java.nio.ByteBuffer;

/**
 * Keep-alive answer; header only, the outcome is the header's result.
 */
public class SCF_PING_RES extends SCF_MESSAGE {

	public SCF_PING_RES(int result) {
		super(16386, 0, result);
	}

	public SCF_PING_RES(SCF_HEADER head) {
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
		return "SCF_PING_RES []";
	}
}
