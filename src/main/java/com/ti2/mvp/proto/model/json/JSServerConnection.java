package com.ti2.mvp.proto.model.json;

import com.google.gson.annotations.SerializedName;

/**
 * One way to reach a server: protocol ("http", "https", "tcp", "tls"), ip (or host name) and port.
 */
public class JSServerConnection {
	@SerializedName("protocol") public String protocol;
	@SerializedName("ip") public String ip;
	@SerializedName("port") public int port;

	public JSServerConnection() {

	}
	public String getProtocol() {
		return protocol;
	}
	public String getIp() {
		return ip;
	}
	public int getPort() {
		return port;
	}
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setPort(int port) {
		this.port = port;
	}

	@Override
	public String toString() {
		return "ServerConnection [protocol=" + protocol + ", ip=" + ip + ", port=" + port + "]";
	}
}
