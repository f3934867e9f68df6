/*
 * Gson-mapped operation settings read from the server. The class has only getters, so values
 * arrive through deserialization or the public fields.
 */
package com.ti2.okitoki.proto.session.scf.json;

import com.google.gson.annotations.SerializedName;

/**
 * Operation settings pushed by the server: the latest app version, and the location use and cycles.
 */
public class JSScfOpeInfo {
	@SerializedName("version")
	public String version;
	@SerializedName("download_url")
	public String downloadUrl;
	/**
	 * forceUpdate is a primitive int, so an absent force_update reads as 0. The three lc_ fields
	 * are Integer and stay null when absent, so callers must check them before unboxing.
	 */
	@SerializedName("force_update")
	public int forceUpdate;
	@SerializedName("lc_use_yn")
	public Integer locationUseYn;
	@SerializedName("lc_collect_cycle")
	public Integer locationCollectCycle;
	@SerializedName("lc_report_cycle")
	public Integer locationReportCycle;

	public String getVersion() {
		return version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getForceUpdate() {
		return forceUpdate;
	}

	public Integer getLocationUseYn() {
		return locationUseYn;
	}

	public Integer getLocationCollectCycle() {
		return locationCollectCycle;
	}

	public Integer getLocationReportCycle() {
		return locationReportCycle;
	}

	@Override
	public String toString() {
		return "JSScfOpeInfo{" +
			"version=" + version +
			", downloadUrl=" + downloadUrl +
			", forceUpdate=" + forceUpdate +
			", locationUseYn=" + locationUseYn +
			", locationCollectCycle=" + locationCollectCycle +
			", locationReportCycle=" + locationReportCycle +
			'}';
	}
}
