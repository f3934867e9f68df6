package com.ti2.mvp.proto;

import com.ti2.mvp.proto.model.json.JSServerConnection;

/**
 * The default server the app starts from: its name, its connection and the app version sent
 * with the first requests.
 */
public class DefaultConfig {
	private String serverName;
	private JSServerConnection serverConnection;
	private String appVersion;

	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public JSServerConnection getServerConnection() {
		return serverConnection;
	}
	public void setServerConnection(JSServerConnection serverConnection) {
		this.serverConnection = serverConnection;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
