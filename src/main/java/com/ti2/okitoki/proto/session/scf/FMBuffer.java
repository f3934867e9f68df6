package com.ti2.okitoki.proto.session.scf;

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
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Frames SCF messages on a stream: a header of headerSize bytes whose commandLength gives the
 * payload bytes that follow. read() keeps partial input between calls and returns null until a
 * whole message is there.
 */
public class FMBuffer {
	private final int headerSize;
	private byte[] in = new byte[4096];
	private int inLength = 0;
	private ByteBuffer out = ByteBuffer.allocate(8192);

	public FMBuffer(int headerSize) {
		this.headerSize = headerSize;
	}

	public synchronized void init() {
		inLength = 0;
	}

	/**
	 * Blocks until some bytes arrive; returns the decoded message when one is complete, else null.
	 * The end of the stream is an IOException.
	 */
	public SCF_MESSAGE read(InputStream stream) throws IOException {
		SCF_MESSAGE msg = next();
		if (msg != null) {
			return msg;
		}
		if (inLength == in.length) {
			in = Arrays.copyOf(in, in.length * 2);
		}
		int n = stream.read(in, inLength, in.length - inLength);
		if (n < 0) {
			throw new IOException("SCF stream closed");
		}
		synchronized (this) {
			inLength += n;
		}
		return next();
	}

	private synchronized SCF_MESSAGE next() throws IOException {
		if (inLength < headerSize) {
			return null;
		}
		SCF_HEADER header = SCF_HEADER.decode(ByteBuffer.wrap(in, 0, headerSize));
		if (header.getStartBit() != SCF_HEADER.START_BIT || header.getCommandLength() < 0) {
			throw new IOException("SCF framing lost: " + header);
		}
		int total = headerSize + header.getCommandLength();
		if (inLength < total) {
			if (total > in.length) {
				in = Arrays.copyOf(in, total);
			}
			return null;
		}
		ByteBuffer frame = ByteBuffer.wrap(Arrays.copyOf(in, total));
		System.arraycopy(in, total, in, 0, inLength - total);
		inLength -= total;

		SCF_MESSAGE msg;
		switch (header.getCommandId()) {
			case 1:
				msg = new SCF_BIND_REQ(header);
				break;
			case 2:
				msg = new SCF_PING_REQ(header);
				break;
			case 16386:
				msg = new SCF_PING_RES(header);
				break;
			case 10:
				msg = new SCF_DATA_REQ(header);
				break;
			case 16394:
				msg = new SCF_DATA_RES(header);
				break;
			default:
				msg = new HeaderOnly(header);
				break;
		}
		msg.decode(frame);
		msg.trace(false, frame);
		return msg;
	}

	/**
	 * Encodes and writes one message; returns the bytes written.
	 */
	public synchronized int write(OutputStream stream, SCF_MESSAGE msg) throws IOException {
		int length;
		while (true) {
			try {
				out.clear();
				length = msg.encode(out);
				break;
			} catch (BufferOverflowException e) {
				out = ByteBuffer.allocate(out.capacity() * 2);
			}
		}
		msg.trace(true, out);
		stream.write(out.array(), 0, length);
		stream.flush();
		return length;
	}

	/**
	 * A message with no payload of its own, such as the bind response.
	 */
	static class HeaderOnly extends SCF_MESSAGE {
		HeaderOnly(SCF_HEADER head) {
			super(head);
		}

		@Override
		public int encodeData(ByteBuffer msg) {
			return msg.position();
		}

		@Override
		public int decodeData(ByteBuffer msg) {
			return msg.position();
		}

		@Override
		public String toString() {
			return header.umcToString();
		}
	}
}
