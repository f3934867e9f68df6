/*
 * Holds the page addresses from the login reply, one string per hyphenated JSON key, as Gson fills
 * them. It offers getters and a toString for logs.
 */
package com.ti2.okitoki.proto;

import com.google.gson.annotations.SerializedName;

/**
 * The web pages the login server names (agreement, privacy, third party, ad, location, open source).
 */
public class JSUrlInfo {
	/**
	 * Each field holds the text exactly as the reply gives it, or null when its key is absent.
	 */
	@SerializedName("agreement-info")
	public String agreementInfo;
	@SerializedName("privacy-info")
	public String privacyInfo;
	@SerializedName("third-info")
	public String thirdInfo;
	@SerializedName("ad-info")
	public String adInfo;
	@SerializedName("location-info")
	public String locationInfo;
	@SerializedName("oss-info")
	public String ossInfo;
	/**
	 * The two privacy variants have separate keys and separate getters, and neither field falls
	 * back to privacyInfo.
	 */
	@SerializedName("privacy-op-info")
	public String privacyOpInfo;
	@SerializedName("privacy-md-info")
	public String privacyMdInfo;

	public String getAgreementInfo() {
		return agreementInfo;
	}

	public String getPrivacyInfo() {
		return privacyInfo;
	}

	public String getThirdInfo() {
		return thirdInfo;
	}

	public String getAdInfo() {
		return adInfo;
	}

	public String getLocationInfo() {
		return locationInfo;
	}

	public String getOssInfo() {
		return ossInfo;
	}

	public String getPrivacyOpInfo() {
		return privacyOpInfo;
	}

	public String getPrivacyMdInfo() {
		return privacyMdInfo;
	}

	/**
	 * Prints every field, null ones included.
	 */
	@Override
	public String toString() {
		return "JSUrlInfo{" +
			"agreementInfo=" + agreementInfo +
			", privacyInfo=" + privacyInfo +
			", thirdInfo=" + thirdInfo +
			", adInfo=" + adInfo +
			", locationInfo=" + locationInfo +
			", ossInfo=" + ossInfo +
			", privacyOpInfo=" + privacyOpInfo +
			", privacyMdInfo=" + privacyMdInfo +
			'}';
	}
}
