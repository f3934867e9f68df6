package com.ti2.okitoki.proto.http.scs.json;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A contact sync request or reply: the list type and its contacts.
 */
public class JSScsOemListElement {
	@SerializedName("type")
	public int type;
	@SerializedName("list")
	public List<JSScsContactValue> list;

	public JSScsOemListElement(int type, List<JSScsContactValue> list) {
		this.type = type;
		this.list = list;
	}

	public List<JSScsContactValue> getList() {
		return list;
	}

	@Override
	public String toString() {
		return "JSScsOemListElement{" +
			"type=" + type +
			", list=" + list +
			'}';
	}
}
