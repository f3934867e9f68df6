/*
 * A latitude and longitude pair that Gson serializes as the poi of a location event; both values
 * are fixed by the constructor.
 */
package com.ti2.okitoki.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

/**
 * A place sent with a location event.
 */
public class JSScfPoi {
	@SerializedName("latitude")
	public double latitude;
	@SerializedName("longitude")
	public double longitude;

	public JSScfPoi(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
