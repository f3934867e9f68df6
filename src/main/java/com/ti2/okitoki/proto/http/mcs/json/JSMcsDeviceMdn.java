/*
 * Request body that pairs a device id with a device type. Both are set once by the constructor and
 * sent under the hyphenated keys device-id and device-type.
 */
package com.ti2.okitoki.proto.http.mcs.json;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the number that belongs to a device.
 */
public class JSMcsDeviceMdn {
	@SerializedName("device-id")
	public String deviceId;
	@SerializedName("device-type")
	public String deviceType;

	/**
	 * Both values are stored exactly as given; null is accepted and passed on to the serializer.
	 */
	public JSMcsDeviceMdn(String deviceId, String deviceType) {
		this.deviceId = deviceId;
		this.deviceType = deviceType;
	}

	@Override
	public String toString() {
		// Prints both fields; a null one shows as the text null.
		return "JSMcsDeviceMdn{" +
			"deviceId=" + deviceId +
			", deviceType=" + deviceType +
			'}';
	}
}
