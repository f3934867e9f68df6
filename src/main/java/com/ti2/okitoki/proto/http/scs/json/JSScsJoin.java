/*
 * Pairs a JSUserDevice and a JSProfileValue under the keys device and profile; ScsJoinReq passes
 * the pair to withFiles as the value under the join key.
 */
package com.ti2.okitoki.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;
import com.ti2.okitoki.proto.JSProfileValue;
import com.ti2.okitoki.proto.JSUserDevice;

/**
 * A join request: the device and the profile.
 */
public class JSScsJoin {
	@SerializedName("device")
	public JSUserDevice device;
	@SerializedName("profile")
	public JSProfileValue profile;

	public JSScsJoin(JSUserDevice device, JSProfileValue profile) {
		this.device = device;
		this.profile = profile;
	}

	@Override
	public String toString() {
		return "JSScsJoin{" +
			"device=" + device +
			", profile=" + profile +
			'}';
	}
}
