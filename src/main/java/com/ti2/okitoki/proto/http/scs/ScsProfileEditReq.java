/*
 * Wraps the SCS profile paths: each method picks an HTTP method and path, builds a body or query,
 * and calls the inherited send with MCS::putHeaderAuth. withFiles builds the JSON body for edit
 * and, from the same package, for the join request, adding base64 pictures after the main entry.
 * Methods that encode text or read files catch every exception, print it and return -1; the others
 * let exceptions from send through.
 */
package com.ti2.okitoki.proto.http.scs;

import android.content.Context;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.okitoki.proto.http.ProtoInvoker;
import com.ti2.okitoki.proto.http.mcs.MCS;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.okitoki.proto.JSProfileValue;
import com.ti2.okitoki.proto.http.scs.json.JSScsProfileListElement;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Profile reads and edits on the SCS.
 */
public class ScsProfileEditReq extends ProtoInvoker {

	public ScsProfileEditReq(Context context) {
		super(context);
	}

	public int getMyProfile(int id, HttpListener listener) {
		return send(id, listener, "GET", "/scs/profile/my", null, MCS::putHeaderAuth);
	}

	/**
	 * By iuid, or by mdn when the iuid is 0.
	 */
	public int getFriendProfile(int id, HttpListener listener, long iuid, String mdn) {
		try {
			// A null mdn leaves ?iuid=42 alone; an mdn of "+15550100" adds &mdn=%2B15550100, since
			// + has to be encoded.
			String path = "/scs/profile/friend?iuid=" + iuid + ((mdn != null) ? "&mdn=" + URLEncoder.encode(mdn, "UTF-8") : "");
			return send(id, listener, "GET", path, null, MCS::putHeaderAuth);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * A null element asks for every friend.
	 */
	public int getFriendsProfile(int id, HttpListener listener, JSScsProfileListElement value) {
		// A null value is replaced by the literal text {} so send gets a body in every case.
		return send(id, listener, "POST", "/scs/profile/friends", (value != null) ? value : "{}", MCS::putHeaderAuth);
	}

	public int updateProfile(int id, HttpListener listener, JSProfileValue value) {
		return send(id, listener, "POST", "/scs/profile/update", value, MCS::putHeaderAuth);
	}

	/**
	 * Changes one field (type, e.g. "nickname") to its value in the profile.
	 */
	public int updatePartial(int id, HttpListener listener, String type, JSProfileValue value) {
		return send(id, listener, "POST", "/scs/profile/partial?type=" + type, value, MCS::putHeaderAuth);
	}

	/**
	 * The profile JSON with the face and thumbnail pictures, base64, when given.
	 */
	public int edit(int id, HttpListener listener, String profileJson, File faceFile, File thumbFile) {
		try {
			// profileJson is parsed with JSUtil.json2Object before it goes into the map, so the
			// map holds the parsed value rather than the text.
			return send(id, listener, "POST", "/scs/profile/edit", withFiles("profile", JSUtil.json2Object(profileJson, Object.class), faceFile, thumbFile), MCS::putHeaderAuth);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * LinkedHashMap keeps the key order: the main key, then image, then thumbnail. Each file is
	 * read whole into memory, and a read error propagates to the caller, which turns it into -1.
	 */
	static String withFiles(String key, Object value, File faceFile, File thumbFile) throws Exception {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put(key, value);
		if (faceFile != null) {
			body.put("image", Base64.getEncoder().encodeToString(Files.readAllBytes(faceFile.toPath())));
		}
		if (thumbFile != null) {
			body.put("thumbnail", Base64.getEncoder().encodeToString(Files.readAllBytes(thumbFile.toPath())));
		}
		return JSUtil.json2String(body);
	}
}
