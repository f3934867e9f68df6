package com.ti2.okitoki.proto;

import com.google.gson.annotations.SerializedName;

/**
 * An event notice in the login reply; forceStop 1 stops the app after showing it.
 */
public class JSEventNotice {
	@SerializedName("force-stop")
	public Integer forceStop;
	@SerializedName("title")
	public String title;
	@SerializedName("text")
	public String text;

	public Integer getForceStop() {
		return forceStop;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return "JSEventNotice{" +
			"forceStop=" + forceStop +
			", title=" + title +
			", text=" + text +
			'}';
	}
}
