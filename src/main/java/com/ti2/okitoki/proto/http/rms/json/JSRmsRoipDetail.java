/*
 * Gson target for one gateway. It maps the snake_case keys gw_id, gw_name and agency_code to
 * longer Java field names.
 */
package com.ti2.okitoki.proto.http.rms.json;

import com.google.gson.annotations.SerializedName;

/**
 * A ROIP gateway of a room.
 */
public class JSRmsRoipDetail {
	/**
	 * The JSON key and the field name differ. The field can be renamed freely, but changing the
	 * annotation breaks parsing.
	 */
	@SerializedName("gw_id")
	public int roipGatewayId;
	@SerializedName("gw_name")
	public String roipGatewayName;
	/**
	 * roipAgencyCode is a primitive int; an absent key reads as 0.
	 */
	@SerializedName("agency_code")
	public int roipAgencyCode;
	/**
	 * status is a plain int with no named values here; an absent key reads as 0.
	 */
	@SerializedName("status")
	public int status;

	public int getRoipGatewayId() {
		return roipGatewayId;
	}

	public String getRoipGatewayName() {
		return roipGatewayName;
	}

	public int getRoipAgencyCode() {
		return roipAgencyCode;
	}

	public int getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return "JSRmsRoipDetail{" +
			"roipGatewayId=" + roipGatewayId +
			", roipGatewayName=" + roipGatewayName +
			", roipAgencyCode=" + roipAgencyCode +
			", status=" + status +
			'}';
	}
}
