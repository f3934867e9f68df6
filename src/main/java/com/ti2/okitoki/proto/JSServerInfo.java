package com.ti2.okitoki.proto;

import com.google.gson.annotations.SerializedName;
import com.ti2.mvp.proto.model.json.JSServerConnection;
import java.util.List;

/**
 * A server the login reply names, with the connections (protocol, ip, port) it is reached by.
 */
public class JSServerInfo {
	@SerializedName("name")
	public String name;
	@SerializedName("connections")
	public List<JSServerConnection> connectionList;

	public String getName() {
		return name;
	}

	public List<JSServerConnection> getConnectionList() {
		return connectionList;
	}

	@Override
	public String toString() {
		return "JSServerInfo{" +
			"name=" + name +
			", connectionList=" + connectionList +
			'}';
	}
}
