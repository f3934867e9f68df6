/*
 * Opens the SCF connection in open(), which has to run before the stream and address getters,
 * since socket stays null until then; close() may be called at any time, even before open.
 */
package com.ti2.okitoki.proto.session.scf;

import android.content.Context;

import com.ti2.mvp.proto.model.json.JSServerConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The SCF connection: a plain TCP socket, or TLS when the server entry's protocol is "tls".
 */
public class SCFSocket {
	private final JSServerConnection conn;
	private Socket socket;

	public SCFSocket(JSServerConnection conn) {
		this.conn = conn;
	}

	public void open(Context context, int timeout) throws IOException {
		if (conn == null) {
			throw new IOException("no SCF server");
		}
		Socket s = new Socket();
		s.setTcpNoDelay(true);
		s.setKeepAlive(true);
		// timeout is in milliseconds, and 0 waits without limit.
		s.connect(new InetSocketAddress(conn.getIp(), conn.getPort()), timeout);
		// equalsIgnoreCase lets TLS match as well; a null protocol opens plain TCP.
		if ("tls".equalsIgnoreCase(conn.getProtocol())) {
			// The last argument, true, makes closing the TLS socket also close the plain one under
			// it.
			SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(s, conn.getIp(), conn.getPort(), true);
			// kept first, so a failed handshake is still closed by close()
			socket = ssl;
			ssl.startHandshake();
			// The handshake by itself does not check the host name, so the server's certificate is
			// checked against conn.getIp() with the default hostname verifier.
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(conn.getIp(), ssl.getSession())) {
				ssl.close();
				throw new SSLPeerUnverifiedException("SCF server certificate does not match " + conn.getIp());
			}
			s = ssl;
		}
		socket = s;
	}

	public InetAddress getLocalAddress() {
		return socket.getLocalAddress();
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public void close() throws IOException {
		if (socket != null) {
			socket.close();
		}
	}
}
