/*
 * Checks JSUtil's JSON mapping both ways: a server connection serializes to exactly the asserted
 * keys and order and parses back to the same port, and a user parses from its wire keys, with iuid
 * read as a long.
 */
package com.ti2.mvp.proto.common;

import static org.junit.Assert.assertEquals;

import com.ti2.mvp.proto.model.json.JSServerConnection;
import com.ti2.mvp.proto.model.json.JSUser;

import org.junit.Test;

public class JSUtilTest {

	@Test
	public void roundTripFollowsSerializedNames() {
		JSServerConnection conn = new JSServerConnection();
		conn.setProtocol("tcp");
		conn.setIp("127.0.0.1");
		conn.setPort(9000);
		String json = JSUtil.json2String(conn);
		assertEquals("{\"protocol\":\"tcp\",\"ip\":\"127.0.0.1\",\"port\":9000}", json);
		assertEquals(9000, JSUtil.json2Object(json, JSServerConnection.class).getPort());

		JSUser user = JSUtil.json2Object("{\"iuid\":42,\"name\":\"Kim\",\"mdn\":\"0101\"}", JSUser.class);
		assertEquals(42L, user.getIuid());
		assertEquals("Kim", user.getName());
		assertEquals("0101", user.getMdn());
	}
}
